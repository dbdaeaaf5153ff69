/*
 * Carries one transaction as twenty string fields, with paired getters and setters and no logic
 * between them. Nothing is parsed, validated or defaulted, so every field reads null until set,
 * and amounts, dates and codes keep whatever text they were given. Their format is settled by the
 * code that fills and reads the bean.
 */
package com.quadalio.hjf.common.bean;

/**
 * 刷卡&&扫码
 */
public class MPosCodeTransBean {

    private String acqId;
    /**
     * Amount is text, so a caller doing arithmetic must parse it and choose the units itself.
     */
    private String amount;
    private String authCode;
    private String batchNo;
    /**
     * The channel merchant and terminal fields sit beside merchId and termId. Both sets are stored
     * separately, and nothing here maps one to the other.
     */
    private String channelMerchId;
    private String channelMerchName;
    private String channelTermId;
    /**
     * Held as a plain string, and this class neither computes it nor checks it against the other
     * fields.
     */
    private String mac;
    private String merchId;
    private String orderNo;
    /**
     * respCode and respDesc are kept as given, and nothing here decides from them whether the
     * transaction succeeded.
     */
    private String respCode;
    private String respDesc;
    private String rrn;
    private String settleDate;
    private String termId;
    private String traceNo;
    private String transCode;
    /**
     * Date and time are split into two strings and settleDate is a third, so any combined
     * timestamp must be built by the caller.
     */
    private String transDate;
    private String transTime;
    /**
     * Stored unchanged, with no check that it is a well-formed URL.
     */
    private String orderUrl;

    public String getAcqId() {
        return acqId;
    }

    public String getAmount() {
        return amount;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getChannelMerchId() {
        return channelMerchId;
    }

    public String getChannelMerchName() {
        return channelMerchName;
    }

    public String getChannelTermId() {
        return channelTermId;
    }

    public String getMac() {
        return mac;
    }

    public String getMerchId() {
        return merchId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public String getRrn() {
        return rrn;
    }

    public String getSettleDate() {
        return settleDate;
    }

    public String getTermId() {
        return termId;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public String getTransCode() {
        return transCode;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setAcqId(String acqId) {
        this.acqId = acqId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setChannelMerchId(String channelMerchId) {
        this.channelMerchId = channelMerchId;
    }

    public void setChannelMerchName(String channelMerchName) {
        this.channelMerchName = channelMerchName;
    }

    public void setChannelTermId(String channelTermId) {
        this.channelTermId = channelTermId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setTransCode(String transCode) {
        this.transCode = transCode;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }
}

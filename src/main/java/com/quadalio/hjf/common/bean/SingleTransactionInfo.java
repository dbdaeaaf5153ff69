/*
 * Holds one transaction record as twenty-six string fields, each with a plain getter and setter
 * and no logic between them. The record covers amounts and fee, merchant and terminal identifiers,
 * card and batch numbers, response code and description, settlement amount, type and status, and
 * the transaction date, time, name and code. Every value, including the numeric ones, is kept as
 * text, so any parsing or arithmetic is left to callers. Unset fields stay null.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field changes that value, and instances serialized before the
 * change then fail to deserialize.
 */
public class SingleTransactionInfo implements Serializable {

    /**
     * amount, factAmount, fee and settleAmount are all strings with no format enforced here.
     * Summing or comparing them needs parsing first, and string comparison would rank "10.00"
     * below "9.00".
     */
    private String amount;
    private String authCode;
    private String batchNo;
    private String cardNo;
    private String factAmount;
    private String fee;
    private String id;
    private String issId;
    private String merchId;
    private String merchName;
    private String merchOrderNo;
    /**
     * A separate field from merchOrderNo. Both are independent strings, and setting one never
     * touches the other.
     */
    private String order;
    private String respCode;
    private String respDesc;
    private String respId;
    private String rrn;
    private String settleAmount;
    private String settleStatus;
    private String settleType;
    private String termId;
    private String traceNo;
    private String transCode;
    /**
     * transDate and transTime are stored apart, and no format is imposed on either. Building a
     * full timestamp means joining and parsing both.
     */
    private String transDate;
    private String transName;
    private String transTime;
    /**
     * Held as text like every other field. This class never interprets the flag.
     */
    private String validFlag;

    public String getAmount() {
        return amount;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getFactAmount() {
        return factAmount;
    }

    public String getFee() {
        return fee;
    }

    public String getId() {
        return id;
    }

    public String getIssId() {
        return issId;
    }

    public String getMerchId() {
        return merchId;
    }

    public String getMerchName() {
        return merchName;
    }

    public String getMerchOrderNo() {
        return merchOrderNo;
    }

    public String getOrder() {
        return order;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public String getRespId() {
        return respId;
    }

    public String getRrn() {
        return rrn;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public String getSettleStatus() {
        return settleStatus;
    }

    public String getSettleType() {
        return settleType;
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

    public String getTransName() {
        return transName;
    }

    public String getTransTime() {
        return transTime;
    }

    public String getValidFlag() {
        return validFlag;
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

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setFactAmount(String factAmount) {
        this.factAmount = factAmount;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIssId(String issId) {
        this.issId = issId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public void setMerchOrderNo(String merchOrderNo) {
        this.merchOrderNo = merchOrderNo;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }

    public void setRespId(String respId) {
        this.respId = respId;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = settleAmount;
    }

    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    public void setSettleType(String settleType) {
        this.settleType = settleType;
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

    public void setTransName(String transName) {
        this.transName = transName;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }
}

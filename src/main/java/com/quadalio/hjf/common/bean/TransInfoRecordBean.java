/*
 * Holds one transaction record as a serializable bean. amount, settleAmount and transAmount are
 * doubles, and the eighteen other fields are strings covering card, channel, terminal, response,
 * settlement and timing details. No value is computed from another: each getter returns exactly
 * what its setter last stored.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the fields. Changing a field
 * type, such as turning a double into a String, makes earlier serialized records unreadable.
 */
public class TransInfoRecordBean implements Serializable{
    /**
     * An unset double reads as 0.0, not null, so a zero amount cannot be told apart from a missing
     * one. Unset string fields, by contrast, stay null.
     */
    private double amount;
    private String authCode;
    private String bankCardType;
    private String cardNo;
    private String channelMerchantNo;
    private String channelTermId;
    private String inputMode;
    private String payType;
    private String respCode;
    private String respDesc;
    private String rrn;
    /**
     * Doubles hold most decimal fractions only approximately. Adding 0.1 and 0.2 gives
     * 0.30000000000000004, so amounts should be rounded or formatted before they are displayed or
     * compared.
     */
    private double settleAmount;
    private String settleStatus;
    private String termId;
    private String traceNo;
    /**
     * Kept apart from amount and settleAmount. Setting any one of the three leaves the other two
     * unchanged.
     */
    private double transAmount;
    /**
     * transDate and transTime are separate strings with no format enforced, so callers must
     * combine them to order records by time.
     */
    private String transDate;
    private String transFlag;
    private String transName;
    private String transTime;
    private String validFlag;

    public double getAmount() {
        return amount;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getChannelMerchantNo() {
        return channelMerchantNo;
    }

    public String getChannelTermId() {
        return channelTermId;
    }

    public String getInputMode() {
        return inputMode;
    }

    public String getPayType() {
        return payType;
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

    public double getSettleAmount() {
        return settleAmount;
    }

    public String getSettleStatus() {
        return settleStatus;
    }

    public String getTermId() {
        return termId;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public double getTransAmount() {
        return transAmount;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getTransFlag() {
        return transFlag;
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

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setChannelMerchantNo(String channelMerchantNo) {
        this.channelMerchantNo = channelMerchantNo;
    }

    public void setChannelTermId(String channelTermId) {
        this.channelTermId = channelTermId;
    }

    public void setInputMode(String inputMode) {
        this.inputMode = inputMode;
    }

    public void setPayType(String payType) {
        this.payType = payType;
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

    public void setSettleAmount(double settleAmount) {
        this.settleAmount = settleAmount;
    }

    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setTransAmount(double transAmount) {
        this.transAmount = transAmount;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setTransFlag(String transFlag) {
        this.transFlag = transFlag;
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

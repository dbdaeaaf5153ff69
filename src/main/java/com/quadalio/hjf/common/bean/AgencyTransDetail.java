/*
 * Serializable record of one transaction: flow, order and merchant numbers, channel and terminal
 * details, amounts, fee, rate and status texts, all stored as strings behind plain getters and
 * setters. No setter checks or converts its value, so a caller that needs numbers must parse the
 * amount, fee and rate strings itself.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, Java derives one from the class shape, so adding or removing
 * fields changes that id and objects serialized before the change no longer deserialize.
 */
public class AgencyTransDetail implements Serializable {

    /**
     * The ten fields from here through transStatus have no initializer and read as null until set,
     * while the fields below start with a default.
     */
    private String appSettleStatus;
    private String chnMerchNo;
    private String flowNo;
    private String id;
    private String merchNo;
    private String orderNo;
    private String termSn;
    private String transChn;
    private String transCode;
    private String transStatus;
    /**
     * Text fields start as "", so reading one before it is set gives an empty string rather than
     * null.
     */
    private String chnMerchName = "";
    private String directAgentName = "";
    /**
     * Money and rate fields start as "0"; being strings, they keep whatever format the setter was
     * given, for example "12.50" stays "12.50".
     */
    private String merchFee = "0";
    private String merchRate = "0";
    private String payCardType = "";
    private String profitAmount = "0";
    private String settleDesc = "";
    private String transAmount = "0";
    private String transResDesc = "";
    private String transTime = "";

    public String getAppSettleStatus() {
        return this.appSettleStatus;
    }

    public String getChnMerchName() {
        return this.chnMerchName;
    }

    public String getChnMerchNo() {
        return this.chnMerchNo;
    }

    public String getDirectAgentName() {
        return this.directAgentName;
    }

    public String getFlowNo() {
        return this.flowNo;
    }

    public String getId() {
        return this.id;
    }

    public String getMerchFee() {
        return this.merchFee;
    }

    public String getMerchNo() {
        return this.merchNo;
    }

    public String getMerchRate() {
        return this.merchRate;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getPayCardType() {
        return this.payCardType;
    }

    public String getProfitAmount() {
        return this.profitAmount;
    }

    public String getSettleDesc() {
        return this.settleDesc;
    }

    public String getTermSn() {
        return this.termSn;
    }

    public String getTransAmount() {
        return this.transAmount;
    }

    public String getTransChn() {
        return this.transChn;
    }

    public String getTransCode() {
        return this.transCode;
    }

    public String getTransResDesc() {
        return this.transResDesc;
    }

    public String getTransStatus() {
        return this.transStatus;
    }

    /**
     * transTime is a plain string defaulting to "", so no date format is enforced here.
     */
    public String getTransTime() {
        return this.transTime;
    }

    public void setAppSettleStatus(String appSettleStatus) {
        this.appSettleStatus = appSettleStatus;
    }

    public void setChnMerchName(String chnMerchName) {
        this.chnMerchName = chnMerchName;
    }

    public void setChnMerchNo(String chnMerchNo) {
        this.chnMerchNo = chnMerchNo;
    }

    public void setDirectAgentName(String directAgentName) {
        this.directAgentName = directAgentName;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMerchFee(String merchFee) {
        this.merchFee = merchFee;
    }

    public void setMerchNo(String merchNo) {
        this.merchNo = merchNo;
    }

    public void setMerchRate(String merchRate) {
        this.merchRate = merchRate;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayCardType(String payCardType) {
        this.payCardType = payCardType;
    }

    public void setProfitAmount(String profitAmount) {
        this.profitAmount = profitAmount;
    }

    public void setSettleDesc(String settleDesc) {
        this.settleDesc = settleDesc;
    }

    public void setTermSn(String termSn) {
        this.termSn = termSn;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public void setTransChn(String transChn) {
        this.transChn = transChn;
    }

    public void setTransCode(String transCode) {
        this.transCode = transCode;
    }

    public void setTransResDesc(String transResDesc) {
        this.transResDesc = transResDesc;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }
}

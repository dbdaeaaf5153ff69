/*
 * Describes one expense record as ten string fields: identifiers, operation and payment times, a
 * payment amount and status, and three separate charge values. Each accessor only reads or writes
 * its field, so times and money stay unparsed text, and any field that is not set reads as null.
 */
package com.quadalio.hjf.common.bean;

public class ExpenseDetails {
    private String merchId;
    /**
     * optNo and optTime are kept apart from payTime, so an operation and its payment can carry
     * different times.
     */
    private String optNo;
    private String optTime;
    private String payAmount;
    private String payStatus;
    private String payTime;
    /**
     * The three charge fields are stored independently. Nothing here sums them or ties them to
     * payAmount, so a caller that needs a total must compute it.
     */
    private String posCharge;
    private String simCharge;
    private String sn;
    private String vipCharge;

    public String getMerchId() {
        return merchId;
    }

    public String getOptNo() {
        return optNo;
    }

    public String getOptTime() {
        return optTime;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPosCharge() {
        return posCharge;
    }

    public String getSimCharge() {
        return simCharge;
    }

    public String getSn() {
        return sn;
    }

    public String getVipCharge() {
        return vipCharge;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public void setOptNo(String optNo) {
        this.optNo = optNo;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPosCharge(String posCharge) {
        this.posCharge = posCharge;
    }

    public void setSimCharge(String simCharge) {
        this.simCharge = simCharge;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setVipCharge(String vipCharge) {
        this.vipCharge = vipCharge;
    }
}

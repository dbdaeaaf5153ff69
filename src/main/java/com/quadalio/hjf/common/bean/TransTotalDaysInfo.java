/*
 * Holds one transaction row as eleven serializable string fields: time, merchant, order number,
 * profit and transaction amounts, terminal serial, channel, code and status. Every field starts as
 * "" or, for the two amounts, "0.00". Getters therefore return a non-null value unless a setter
 * was passed null.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class TransTotalDaysInfo implements Serializable {

    private String createTime = "";
    private String merchName = "";
    private String merchNo = "";
    private String orderNo = "";
    /**
     * profitAmount and transAmount default to "0.00" rather than "", so a row shows zero amounts
     * even before any amount is set.
     */
    private String profitAmount = "0.00";
    private String termSn = "";
    private String transAmount = "0.00";
    private String transChn = "";
    private String transChnName = "";
    private String transCode = "";
    /**
     * No check ties transStatus or transCode to a fixed set of values. Any string a setter
     * receives is stored as is.
     */
    private String transStatus = "";

    public String getCreateTime() {
        return createTime;
    }

    public String getMerchName() {
        return merchName;
    }

    public String getMerchNo() {
        return merchNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProfitAmount() {
        return profitAmount;
    }

    public String getTermSn() {
        return termSn;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public String getTransChn() {
        return transChn;
    }

    public String getTransChnName() {
        return transChnName;
    }

    public String getTransCode() {
        return transCode;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public void setMerchNo(String merchNo) {
        this.merchNo = merchNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProfitAmount(String profitAmount) {
        this.profitAmount = profitAmount;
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

    public void setTransChnName(String transChnName) {
        this.transChnName = transChnName;
    }

    public void setTransCode(String transCode) {
        this.transCode = transCode;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }
}

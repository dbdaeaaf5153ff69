/*
 * Serializable record of one withdrawal flow: account and bank account details, merchant and
 * channel identifiers, times, amounts, status codes and a failure reason, plus an isChecked flag.
 * Every member is a plain getter or setter with no validation, so callers must do all conversion
 * and consistency checks. Amounts come in two forms, strings for amount and receiveAmount and
 * doubles for merchSettleAmount and transAmount, so code that combines them has to parse one side.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class CanOprateWithdrawFlow implements Serializable {

    private String accountUuid;
    private String amount;
    private String bankAccountName;
    private String bankAccountNoMask;
    /**
     * bankAccountType, businessType and remitStatus are ints that read 0 when never set, so a 0
     * cannot be told apart from an unset value.
     */
    private int bankAccountType;
    private String bankName;
    private int businessType;
    private String chnMerchName;
    private String chnMerchNo;
    private String createTime;
    /**
     * flowId is a long that starts at 0 and is kept separately from the string flowNo and
     * reqFlowNo; nothing here ties them together.
     */
    private long flowId;
    private String flowNo;
    /**
     * The double amounts start at 0.0 and use binary floating point, so a decimal like 0.1 is held
     * only as its nearest double, and 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double merchSettleAmount = 0.0d;
    private String payMethod;
    /**
     * receiveAmount is a string separate from the double amounts; no relation between it and
     * transAmount is computed here.
     */
    private String receiveAmount;
    private int remitStatus;
    private String reqFlowNo;
    private double transAmount = 0.0d;
    private String transChn;
    private String transTime;
    /**
     * isChecked starts false and is read with isChecked and written with setChecked, so bean-style
     * access names this property checked.
     */
    private boolean isChecked = false;
    /**
     * withdrawFailedReason, like every other object field here without an initializer, is null
     * until set.
     */
    private String withdrawFailedReason;

    public String getAccountUuid() {
        return this.accountUuid;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getBankAccountName() {
        return this.bankAccountName;
    }

    public String getBankAccountNoMask() {
        return this.bankAccountNoMask;
    }

    public int getBankAccountType() {
        return this.bankAccountType;
    }

    public String getBankName() {
        return this.bankName;
    }

    public int getBusinessType() {
        return this.businessType;
    }

    public String getChnMerchName() {
        return this.chnMerchName;
    }

    public String getChnMerchNo() {
        return this.chnMerchNo;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public long getFlowId() {
        return this.flowId;
    }

    public String getFlowNo() {
        return this.flowNo;
    }

    public double getMerchSettleAmount() {
        return this.merchSettleAmount;
    }

    public String getPayMethod() {
        return this.payMethod;
    }

    public String getReceiveAmount() {
        return this.receiveAmount;
    }

    public int getRemitStatus() {
        return this.remitStatus;
    }

    public String getReqFlowNo() {
        return this.reqFlowNo;
    }

    public double getTransAmount() {
        return this.transAmount;
    }

    public String getTransChn() {
        return this.transChn;
    }

    public String getTransTime() {
        return this.transTime;
    }

    public String getWithdrawFailedReason() {
        return this.withdrawFailedReason;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public void setBankAccountNoMask(String bankAccountNoMask) {
        this.bankAccountNoMask = bankAccountNoMask;
    }

    public void setBankAccountType(int bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setChnMerchName(String chnMerchName) {
        this.chnMerchName = chnMerchName;
    }

    public void setChnMerchNo(String chnMerchNo) {
        this.chnMerchNo = chnMerchNo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFlowId(long flowId) {
        this.flowId = flowId;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public void setMerchSettleAmount(double merchSettleAmount) {
        this.merchSettleAmount = merchSettleAmount;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setReceiveAmount(String receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public void setRemitStatus(int remitStatus) {
        this.remitStatus = remitStatus;
    }

    public void setReqFlowNo(String reqFlowNo) {
        this.reqFlowNo = reqFlowNo;
    }

    public void setTransAmount(double transAmount) {
        this.transAmount = transAmount;
    }

    public void setTransChn(String transChn) {
        this.transChn = transChn;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public void setWithdrawFailedReason(String withdrawFailedReason) {
        this.withdrawFailedReason = withdrawFailedReason;
    }
}

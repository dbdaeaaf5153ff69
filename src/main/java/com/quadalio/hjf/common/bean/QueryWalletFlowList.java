/*
 * A serializable record of one wallet flow entry. It holds a time, a direction, a post type,
 * source and target wallet types with their balances, an amount, a flow number and a uuid. The
 * four type fields are ints and the rest are strings, and all are set and read through plain
 * accessors without checks.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class QueryWalletFlowList implements Serializable {

    private String createTime;//交易时间
    /**
     * The int fields default to 0 when never set, so a 0 read back cannot show whether the value
     * was set or absent; the string fields default to null instead.
     */
    private int debitType;//借贷方向
    /**
     * The amount and both balances are strings, so values such as "100.00" are kept exactly as
     * supplied, with no scale or sign handling.
     */
    private String flowAmount;//流水金额
    private int postType;//过账类型
    /**
     * The source and target wallet types are independent ints; nothing here checks that they
     * differ or fall within any range.
     */
    private int sourceAccountWalletType;//来源账户类型
    private String sourceWalletBalance;//来源账户金额
    private int targetAccountWalletType;//目标账户类型
    private String targetWalletBalance;//目标账户金额
    private String walletFlowNo;//流水订单号
    private String walletFlowUuid;//流水主键

    public String getCreateTime() {
        return createTime;
    }

    /**
     * This returns the raw int code; interpreting it is left to callers.
     */
    public int getDebitType() {
        return debitType;
    }

    public String getFlowAmount() {
        return flowAmount;
    }

    public int getPostType() {
        return postType;
    }

    public int getSourceAccountWalletType() {
        return sourceAccountWalletType;
    }

    public String getSourceWalletBalance() {
        return sourceWalletBalance;
    }

    public int getTargetAccountWalletType() {
        return targetAccountWalletType;
    }

    public String getTargetWalletBalance() {
        return targetWalletBalance;
    }

    public String getWalletFlowNo() {
        return walletFlowNo;
    }

    public String getWalletFlowUuid() {
        return walletFlowUuid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Any int is accepted, including negative values.
     */
    public void setDebitType(int debitType) {
        this.debitType = debitType;
    }

    public void setFlowAmount(String flowAmount) {
        this.flowAmount = flowAmount;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setSourceAccountWalletType(int sourceAccountWalletType) {
        this.sourceAccountWalletType = sourceAccountWalletType;
    }

    public void setSourceWalletBalance(String sourceWalletBalance) {
        this.sourceWalletBalance = sourceWalletBalance;
    }

    public void setTargetAccountWalletType(int targetAccountWalletType) {
        this.targetAccountWalletType = targetAccountWalletType;
    }

    public void setTargetWalletBalance(String targetWalletBalance) {
        this.targetWalletBalance = targetWalletBalance;
    }

    public void setWalletFlowNo(String walletFlowNo) {
        this.walletFlowNo = walletFlowNo;
    }

    /**
     * The uuid and flow number are separate strings, and neither is checked for uniqueness here.
     */
    public void setWalletFlowUuid(String walletFlowUuid) {
        this.walletFlowUuid = walletFlowUuid;
    }
}

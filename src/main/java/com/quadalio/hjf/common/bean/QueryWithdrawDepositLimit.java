/*
 * A plain holder for four withdrawal limit strings: an available amount, a maximum, a minimum and
 * a total. The getters and setters pass them through unchanged.
 */
package com.quadalio.hjf.common.bean;

public class QueryWithdrawDepositLimit {
    /**
     * The getters appear before the field declarations, which Java permits; each returns null
     * until its setter runs.
     */
    public String getAvailableAmount() {
        return availableAmount;
    }

    public String getMaxWithdrawDepositAmount() {
        return maxWithdrawDepositAmount;
    }

    public String getMinWithdrawDepositAmount() {
        return minWithdrawDepositAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * Nothing checks that the minimum is at most the maximum, or that the available amount is at
     * most the total; callers must compare the parsed values themselves.
     */
    private String availableAmount;
    private String maxWithdrawDepositAmount;
    private String minWithdrawDepositAmount;

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setMaxWithdrawDepositAmount(String maxWithdrawDepositAmount) {
        this.maxWithdrawDepositAmount = maxWithdrawDepositAmount;
    }

    public void setMinWithdrawDepositAmount(String minWithdrawDepositAmount) {
        this.minWithdrawDepositAmount = minWithdrawDepositAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Though declared last, totalAmount behaves like the other three fields.
     */
    private String totalAmount;
}

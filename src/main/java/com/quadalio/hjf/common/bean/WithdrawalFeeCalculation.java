/*
 * Pairs an amount with its fee amount, both kept as strings. The class only stores them and does
 * no fee arithmetic itself.
 */
package com.quadalio.hjf.common.bean;

public class WithdrawalFeeCalculation {

    private String amount;
    private String feeAmount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }
}

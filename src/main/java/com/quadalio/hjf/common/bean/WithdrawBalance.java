/*
 * Carries two amounts, total settled and total transacted, as strings with getters and setters. No
 * parsing or arithmetic happens here, so whatever formatting the strings have passes through
 * unchanged.
 */
package com.quadalio.hjf.common.bean;

public class WithdrawBalance {

    private String totalSettleAmt;
    private String totalTransAmt;

    public String getTotalSettleAmt() {
        return totalSettleAmt;
    }

    public void setTotalSettleAmt(String totalSettleAmt) {
        this.totalSettleAmt = totalSettleAmt;
    }

    public String getTotalTransAmt() {
        return totalTransAmt;
    }

    public void setTotalTransAmt(String totalTransAmt) {
        this.totalTransAmt = totalTransAmt;
    }
}

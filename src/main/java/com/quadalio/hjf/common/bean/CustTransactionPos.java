/*
 * Mirrors the code-plate transaction holder for POS data with three string fields and no defaults.
 * Each getter yields null until its setter has run, and nothing is converted or validated.
 */
package com.quadalio.hjf.common.bean;

/**
 * pos交易数据
 */
public class CustTransactionPos {
    private String posAcount;
    private String posAmount;
    private String posFee;

    public String getPosAcount() {
        return posAcount;
    }

    public String getPosAmount() {
        return posAmount;
    }

    public String getPosFee() {
        return posFee;
    }

    public void setPosAcount(String posAcount) {
        this.posAcount = posAcount;
    }

    public void setPosAmount(String posAmount) {
        this.posAmount = posAmount;
    }

    public void setPosFee(String posFee) {
        this.posFee = posFee;
    }
}

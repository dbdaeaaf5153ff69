/*
 * Carries three text values for code-plate transactions, each stored and returned unchanged. None
 * has an initial value, so a getter returns null until its setter is called.
 */
package com.quadalio.hjf.common.bean;

/**
 * 立码牌的交易数据
 */
public class CustTransactionCode {
    private String codeAcount;
    private String codeAmount;
    private String codeFee;

    public String getCodeAcount() {
        return codeAcount;
    }

    public String getCodeAmount() {
        return codeAmount;
    }

    public String getCodeFee() {
        return codeFee;
    }

    public void setCodeAcount(String codeAcount) {
        this.codeAcount = codeAcount;
    }

    public void setCodeAmount(String codeAmount) {
        this.codeAmount = codeAmount;
    }

    public void setCodeFee(String codeFee) {
        this.codeFee = codeFee;
    }
}

/*
 * Holds a bank name, a bank type code and a card type as three strings, each null until set; no
 * setter validates the values or links them to each other.
 */
package com.quadalio.hjf.common.bean;

public class BankCardInf {

    private String bankCardType;
    private String bankName;
    private String bankTypeCode;

    public String getBankCardType() {
        return this.bankCardType;
    }

    public String getBankName() {
        return this.bankName;
    }

    public String getBankTypeCode() {
        return this.bankTypeCode;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankTypeCode(String bankTypeCode) {
        this.bankTypeCode = bankTypeCode;
    }
}

/*
 * Describes a card bin entry: bank code and name, bin value and length, card name, number prefix,
 * card number length, card type, status and type code. All ten are held as strings, with plain
 * accessors and no checks.
 */
package com.quadalio.hjf.common.bean;

public class CardBin {

    private String bankCode;
    private String bankName;
    /**
     * The bin and card number lengths are strings, so numeric use such as comparing against a card
     * number needs parsing, e.g. "6" becomes 6; nothing checks that the length of cardBinValue
     * matches cardBinLength.
     */
    private String cardBinLength;
    private String cardBinValue;
    private String cardName;
    private String cardNoBefore;
    private String cardNoLength;
    private String cardType;
    /**
     * status and typeCode are free-form strings, and every field stays null until its setter is
     * called.
     */
    private String status;
    private String typeCode;

    public String getBankCode() {
        return this.bankCode;
    }

    public String getBankName() {
        return this.bankName;
    }

    public String getCardBinLength() {
        return this.cardBinLength;
    }

    public String getCardBinValue() {
        return this.cardBinValue;
    }

    public String getCardName() {
        return this.cardName;
    }

    public String getCardNoBefore() {
        return this.cardNoBefore;
    }

    public String getCardNoLength() {
        return this.cardNoLength;
    }

    public String getCardType() {
        return this.cardType;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTypeCode() {
        return this.typeCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardBinLength(String cardBinLength) {
        this.cardBinLength = cardBinLength;
    }

    public void setCardBinValue(String cardBinValue) {
        this.cardBinValue = cardBinValue;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNoBefore(String cardNoBefore) {
        this.cardNoBefore = cardNoBefore;
    }

    public void setCardNoLength(String cardNoLength) {
        this.cardNoLength = cardNoLength;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}

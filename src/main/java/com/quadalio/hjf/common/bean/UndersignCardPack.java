/*
 * Holds one card record as seven strings: the bank name, card id, card number, card status, card
 * type, channel and mobile number. Each has a plain getter and setter, with no validation, and
 * unset fields stay null.
 */
package com.quadalio.hjf.common.bean;

public class UndersignCardPack {

    private String bankName;//'银行名称',
    private String cardId;//'卡id',
    private String cardNo;//'卡号',
    /**
     * cardStatus and cardType take any string, with no fixed set of values checked here.
     */
    private String cardStatus;
    private String cardType;
    private String channel;//'通道',
    private String mobile;//'手机',


    public String getBankName() {
        return bankName;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public String getChannel() {
        return channel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

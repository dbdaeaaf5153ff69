/*
 * A mutable holder for fifteen string values that make up one transaction request, all null until
 * set. It has no validation, defaulting or conversion. A caller builds it with the no-argument
 * constructor, fills the wanted fields through their setters, and reads them back through the
 * getters. No field depends on another, so the setters may be called in any order, and a later
 * call simply replaces an earlier value.
 */
package com.quadalio.hjf.common.bean;

/**
 * @Describe 交易参数对象
 *
 */
public class QRCodePayTransParams {

    /**
     * Every field is a String, including the amount, dates and identifiers, so whatever text a
     * setter receives is exactly what the matching getter returns.
     */
    private String transCode;
    private String loginId;
    private String token;
    private String orderNum;
    private String orderTitle;
    private String orderDesc;
    private String orderValidDate;
    private String attachContent;
    /**
     * The amount is kept as text, so its format and scale are whatever the caller supplies;
     * nothing here parses, rounds or checks that it is numeric.
     */
    private String amount;
    private String currency;
    private String sellCardRRN;
    private String acquirerRRN;
    private String cardTermCode;
    private String cardTermId;
    private String userId;

    /**
     * This is the only constructor and it sets nothing, so every value reaches the object through
     * a setter, and any field never set stays null.
     */
    public QRCodePayTransParams() {
    }

    public String getAcquirerRRN() {
        return acquirerRRN;
    }

    public String getAmount() {
        return amount;
    }

    public String getAttachContent() {
        return attachContent;
    }

    public String getCardTermCode() {
        return cardTermCode;
    }

    public String getCardTermId() {
        return cardTermId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getOrderValidDate() {
        return orderValidDate;
    }

    public String getSellCardRRN() {
        return sellCardRRN;
    }

    public String getToken() {
        return token;
    }

    public String getTransCode() {
        return transCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setAcquirerRRN(String acquirerRRN) {
        this.acquirerRRN = acquirerRRN;
    }

    /**
     * The value is stored without any check, so null, empty or non-numeric text is kept exactly as
     * given.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAttachContent(String attachContent) {
        this.attachContent = attachContent;
    }

    public void setCardTermCode(String cardTermCode) {
        this.cardTermCode = cardTermCode;
    }

    public void setCardTermId(String cardTermId) {
        this.cardTermId = cardTermId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setOrderValidDate(String orderValidDate) {
        this.orderValidDate = orderValidDate;
    }

    public void setSellCardRRN(String sellCardRRN) {
        this.sellCardRRN = sellCardRRN;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTransCode(String transCode) {
        this.transCode = transCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

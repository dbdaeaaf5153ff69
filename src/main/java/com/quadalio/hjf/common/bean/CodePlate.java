/*
 * Holds one entry of a code-plate application list as seven text fields with plain getters and
 * setters. No value is parsed, checked or defaulted, so every field stays null until its setter
 * runs, and amounts and flags come in and go out as raw strings.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

/**
 * 立码牌申请列表数据
 */
public class CodePlate implements Serializable {
    /**
     * Kept as text, so any numeric formatting or conversion is left to the code reading it.
     */
    private String amount;
    /**
     * A string rather than a boolean, so callers compare its text themselves.
     */
    private String isRegularAmount;
    private String merchantNo;
    private String openStatus;
    private String qrcodeName;
    private String qrcodeSn;
    private String qrcodeUrl;

    public String getAmount() {
        return amount;
    }

    public String getIsRegularAmount() {
        return isRegularAmount;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public String getQrcodeName() {
        return qrcodeName;
    }

    public String getQrcodeSn() {
        return qrcodeSn;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setIsRegularAmount(String isRegularAmount) {
        this.isRegularAmount = isRegularAmount;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public void setQrcodeName(String qrcodeName) {
        this.qrcodeName = qrcodeName;
    }

    public void setQrcodeSn(String qrcodeSn) {
        this.qrcodeSn = qrcodeSn;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }
}

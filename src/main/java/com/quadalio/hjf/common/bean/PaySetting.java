/*
 * Holds a payment method's id and its channel code, merchant number and merchant name behind plain
 * getters and setters.
 */
package com.quadalio.hjf.common.bean;

public class PaySetting {

    private String id;
    private String payMethod;
    /**
     * The three channel fields start as empty strings, while id and payMethod start as null. An
     * unset channel value therefore reads as "", though a setter can still store null.
     */
    private String channelCode="";
    private String channelMerchantNo="";
    private String channelMerchantName="";

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelMerchantName() {
        return channelMerchantName;
    }

    public void setChannelMerchantName(String channelMerchantName) {
        this.channelMerchantName = channelMerchantName;
    }

    public String getChannelMerchantNo() {
        return channelMerchantNo;
    }

    public void setChannelMerchantNo(String channelMerchantNo) {
        this.channelMerchantNo = channelMerchantNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

}

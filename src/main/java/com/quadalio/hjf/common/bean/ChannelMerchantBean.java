/*
 * Serializable holder of a channel merchant's number and name plus a separate epos channel
 * merchant name, all three strings with plain accessors.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class ChannelMerchantBean implements Serializable {

    private String channelMerchantName;
    private String channelMerchantNo;
    /**
     * eposChannelMerchantName is stored independently of channelMerchantName, since nothing here
     * copies one to the other, and all three fields are null until set.
     */
    private String eposChannelMerchantName;

    public String getChannelMerchantName() {
        return this.channelMerchantName;
    }

    public String getChannelMerchantNo() {
        return this.channelMerchantNo;
    }

    public String getEposChannelMerchantName() {
        return this.eposChannelMerchantName;
    }

    public void setChannelMerchantName(String channelMerchantName) {
        this.channelMerchantName = channelMerchantName;
    }

    public void setChannelMerchantNo(String channelMerchantNo) {
        this.channelMerchantNo = channelMerchantNo;
    }

    public void setEposChannelMerchantName(String eposChannelMerchantName) {
        this.eposChannelMerchantName = eposChannelMerchantName;
    }
}

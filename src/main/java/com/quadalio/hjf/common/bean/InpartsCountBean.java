/*
 * Holds counts for one channel, identified by its code and name: an allowed count, a
 * successful-entry count and a total count. The counts are ints that default to 0, and nothing
 * keeps them consistent, so a success count above the total is accepted.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

/**
 * 通道匹配
 */
public class InpartsCountBean implements Serializable {

    /**
     * Being a plain int, a missing value and a real zero look the same here.
     */
    private int allowCount;
    private String channelCode;
    private String channelName;
    private int enterSuccessCount;
    private int totalCount;

    public int getAllowCount() {
        return allowCount;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getEnterSuccessCount() {
        return enterSuccessCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setAllowCount(int allowCount) {
        this.allowCount = allowCount;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setEnterSuccessCount(int enterSuccessCount) {
        this.enterSuccessCount = enterSuccessCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

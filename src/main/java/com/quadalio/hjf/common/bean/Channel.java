/*
 * Channel code and name pair. It is Serializable, so it can be passed as an Intent extra.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class Channel implements Serializable {

    private String channelCode;
    private String channelName;

    /**
     * Leaves both fields null until the setters run; the two-argument form sets code and name
     * together.
     */
    public Channel() {
    }

    public Channel(String channelCode, String channelName) {
        this.channelCode = channelCode;
        this.channelName = channelName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}

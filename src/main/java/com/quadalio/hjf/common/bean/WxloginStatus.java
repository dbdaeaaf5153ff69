/*
 * Read-only holder for three strings: the WeChat authorization status, the status of binding to
 * another device, and a mobile number.
 */
package com.quadalio.hjf.common.bean;

public class WxloginStatus {
    private String wechatAuthStatus;
    private String bindOtherDeviceStatus;
    private String mobile;

    public String getWechatAuthStatus() {
        return wechatAuthStatus;
    }

    public String getBindOtherDeviceStatus() {
        return bindOtherDeviceStatus;
    }

    public String getMobile() {
        return mobile;
    }
}

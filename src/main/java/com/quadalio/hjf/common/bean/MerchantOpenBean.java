/*
 * Code and message pair with no data or success flag; both fields start null.
 */
package com.quadalio.hjf.common.bean;

public class MerchantOpenBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

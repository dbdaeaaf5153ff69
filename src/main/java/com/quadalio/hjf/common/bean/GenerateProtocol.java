/*
 * Holds a boolean code, a message and a sign URL. code defaults to false and both strings default
 * to empty text, so an unset instance reads as code false with blank text.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class GenerateProtocol implements Serializable {
    private boolean code;
    private String message = "";
    private String signUrl = "";

    public String getMessage() {
        return this.message;
    }

    public String getSignUrl() {
        return this.signUrl;
    }

    public boolean isCode() {
        return this.code;
    }

    public void setCode(boolean code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }
}

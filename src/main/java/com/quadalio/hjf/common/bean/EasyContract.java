/*
 * Holds a single URL string for a contract, which is null until setAgreeUrl is called.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class EasyContract implements Serializable {

    private String agreeUrl;

    public String getAgreeUrl() {
        return agreeUrl;
    }

    public void setAgreeUrl(String agreeUrl) {
        this.agreeUrl = agreeUrl;
    }
}

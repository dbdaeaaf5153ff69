/*
 * Holds one token string and exposes it through a getter only.
 */
package com.quadalio.hjf.common.bean;

public class Token {
    private String token;

    public String getToken() {
        return token;
    }
}

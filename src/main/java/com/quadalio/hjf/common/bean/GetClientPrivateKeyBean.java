/*
 * Read-only holder for the answer that carries the client key: status code, message, success flag
 * and a nested data object. It has no setters, so only reflection-based deserialization such as
 * Gson fills it.
 */
package com.quadalio.hjf.common.bean;

public class GetClientPrivateKeyBean {
    private String code;
    private String message;
    private boolean success;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        // The client key, SM4-encrypted with the key the app sent as masterKey
        private String key;

        public String getKey() {
            return key;
        }
    }
}

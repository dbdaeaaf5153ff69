/*
 * Plain holder for the response envelope: code, message, data string and success flag.
 */
package com.quadalio.hjf.common.bean;

/**
 * The backend's answer: code "00000" is success, data is SM2-encrypted JSON (or empty/"true").
 */
public class CommonData {
    private String code;
    private String message;
    private String data;
    /**
     * Kept apart from code; nothing in this class keeps the two in step, so a caller decides which
     * one it checks.
     */
    private boolean success;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

/*
 * Holds a response code, a message and a success flag, with getMessage replacing the stored
 * message for two fixed codes.
 */
package com.quadalio.hjf.common.bean;

public class BaseNetCode {

    private String code;
    private String message;
    private boolean success;

    public String getCode() {
        return this.code;
    }

    // Session-expired codes get a fixed "please log in again" message
    public String getMessage() {
        // equals is called on the literals, so a null code skips the override and returns the
        // stored message.
        if ("B0301".equals(this.code) || "B2907".equals(this.code)) {
            return "登录信息已失效，请重新登录";
        }
        return this.message;
    }

    /**
     * success is a primitive boolean boxed on return, so it reads false when never set; setSuccess
     * unboxes its argument, so passing null throws NullPointerException.
     */
    public Boolean isSuccess() {
        return this.success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}

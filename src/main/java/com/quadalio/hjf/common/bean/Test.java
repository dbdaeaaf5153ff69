/*
 * Holds a code, a message, a success flag and a nested result carrying a token, plus its own Gson
 * instance used by test() to read a Test from JSON text.
 */
package com.quadalio.hjf.common.bean;

import com.google.gson.Gson;

public class Test {
    private String code;
    private String message;
    private Test2 result;
    private boolean success;

    /**
     * Each Test builds its own Gson on construction. The setter can replace it, and test() parses
     * with whatever instance is current.
     */
    Gson gson = new Gson();

    public String getCode() {
        return this.code;
    }

    public Gson getGson() {
        return this.gson;
    }

    public String getMessage() {
        return this.message;
    }

    public Test2 getResult() {
        return this.result;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(Test2 result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Package-private. It parses the given text with the instance's gson into a new Test, then
     * reads the token of that object's result without keeping it.
     */
    void test() {
        Test test = this.gson.fromJson("", Test.class);
        test.getResult().getToken();
    }

    /**
     * A non-static inner class, so each Test2 instance needs an enclosing Test instance to be
     * created.
     */
    public class Test2 {
        String token;

        public Test2() {
        }

        public String getToken() {
            return this.token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}

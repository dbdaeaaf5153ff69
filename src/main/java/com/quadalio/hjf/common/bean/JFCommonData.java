/*
 * Bundles an int code, the cnmsg and enmsg strings, and a nested JFBean carrying o and token. code
 * defaults to 0 and data to null, so reading getData().getToken() needs a null check on data
 * first.
 */
package com.quadalio.hjf.common.bean;

public class JFCommonData {
    private String cnmsg;
    private int code;
    private JFBean data;
    private String enmsg;

    /**
     * This is a non-static inner class, so creating one needs an enclosing JFCommonData instance.
     * Its two fields are package-private.
     */
    public class JFBean {
        String o;
        String token;

        public JFBean() {
        }

        public String getO() {
            return this.o;
        }

        public String getToken() {
            return this.token;
        }

        public void setO(String o) {
            this.o = o;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public String getCnmsg() {
        return this.cnmsg;
    }

    public int getCode() {
        return this.code;
    }

    public JFBean getData() {
        return this.data;
    }

    public String getEnmsg() {
        return this.enmsg;
    }

    public void setCnmsg(String cnmsg) {
        this.cnmsg = cnmsg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(JFBean data) {
        this.data = data;
    }

    public void setEnmsg(String enmsg) {
        this.enmsg = enmsg;
    }
}

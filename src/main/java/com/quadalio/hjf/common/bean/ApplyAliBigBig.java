/*
 * Holds a report status with a result code and message, all strings that start as "" rather than
 * null.
 */
package com.quadalio.hjf.common.bean;

public class ApplyAliBigBig {

    /**
     * The field name starts with a capital letter, but the accessors are getAlReportStatus and
     * setAlReportStatus, so bean-style access sees the property as alReportStatus.
     */
    private String AlReportStatus = "";
    private String resCode = "";
    private String resMsg = "";

    public String getAlReportStatus() {
        return this.AlReportStatus;
    }

    public String getResCode() {
        return this.resCode;
    }

    public String getResMsg() {
        return this.resMsg;
    }

    public void setAlReportStatus(String alReportStatus) {
        this.AlReportStatus = alReportStatus;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }
}

/*
 * Holds expiry details for one certificate as seven strings: type, start and end dates, remaining
 * days, a remark, and an audit operation and opinion. The accessors pass values through unchanged,
 * and toString prints every field in declaration order.
 */
package com.quadalio.hjf.common.bean;

/**
 * 证件到期信息
 */

public class ExpirseInfo {

    private String certType;
    private String certStartDate;
    private String certEndDate;
    /**
     * Stored as supplied rather than derived from certEndDate, so the two can disagree if they are
     * set separately.
     */
    private String remainingDays;
    private String remark;
    private String auditOperation;
    private String auditOpinion;

    public String getAuditOperation() {
        return auditOperation;
    }

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public String getCertEndDate() {
        return certEndDate;
    }

    public String getCertStartDate() {
        return certStartDate;
    }

    public String getCertType() {
        return certType;
    }

    public String getRemainingDays() {
        return remainingDays;
    }

    public String getRemark() {
        return remark;
    }

    public void setAuditOperation(String auditOperation) {
        this.auditOperation = auditOperation;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    public void setCertEndDate(String certEndDate) {
        this.certEndDate = certEndDate;
    }

    public void setCertStartDate(String certStartDate) {
        this.certStartDate = certStartDate;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setRemainingDays(String remainingDays) {
        this.remainingDays = remainingDays;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Builds a single line of the form ExpirseInfo{certType='…', certStartDate='…', …}. A null
     * field prints as the word null inside its quotes, for example certType='null', so an unset
     * field cannot be told apart from the text "null".
     */
    @Override
    public String toString() {
        return "ExpirseInfo{" +
                "certType='" + certType + '\'' +
                ", certStartDate='" + certStartDate + '\'' +
                ", certEndDate='" + certEndDate + '\'' +
                ", remainingDays='" + remainingDays + '\'' +
                ", remark='" + remark + '\'' +
                ", auditOperation='" + auditOperation + '\'' +
                ", auditOpinion='" + auditOpinion + '\'' +
                '}';
    }
}

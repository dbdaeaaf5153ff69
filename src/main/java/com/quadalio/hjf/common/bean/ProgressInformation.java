/*
 * Holds an audit operation and its opinion text as two String fields with plain accessors, no
 * defaults and no validation.
 */
package com.quadalio.hjf.common.bean;

public class ProgressInformation {

    private String auditOperation;
    private String auditOpinion;

    public String getAuditOperation() {
        return auditOperation;
    }

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public void setAuditOperation(String auditOperation) {
        this.auditOperation = auditOperation;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }
}

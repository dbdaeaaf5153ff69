/*
 * Holds an audit operation and an audit opinion as two strings, both null until set, with plain
 * getters and setters.
 */
package com.quadalio.hjf.common.bean;

public class ApplyProgressQuery {

    private String auditOperation;
    private String auditOpinion;

    public String getAuditOperation() {
        return this.auditOperation;
    }

    public String getAuditOpinion() {
        return this.auditOpinion;
    }

    public void setAuditOperation(String auditOperation) {
        this.auditOperation = auditOperation;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }
}

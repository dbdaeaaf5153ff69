/*
 * Holds two strings for the e-signing state, agreeStatus and legalTelMask. Both are stored exactly
 * as given and read null until their setters run.
 */
package com.quadalio.hjf.common.bean;

/**
 * 电子签约参数
 */
public class EasyStatus {
    private String agreeStatus;
    private String legalTelMask;

    public String getAgreeStatus() {
        return agreeStatus;
    }

    public String getLegalTelMask() {
        return legalTelMask;
    }

    public void setAgreeStatus(String agreeStatus) {
        this.agreeStatus = agreeStatus;
    }

    public void setLegalTelMask(String legalTelMask) {
        this.legalTelMask = legalTelMask;
    }
}

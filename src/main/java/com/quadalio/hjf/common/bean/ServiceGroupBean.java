/*
 * Carries the contact and identity details of one service group: the merchant's number and name, a
 * group id, and the company's number, name, phone and email. All seven values are plain strings
 * with getters and setters. Nothing is checked or defaulted, so any field never set stays null.
 */
package com.quadalio.hjf.common.bean;

//客服群信息
public class ServiceGroupBean {
    private String companyEmail;
    private String companyName;
    private String companyNo;
    private String companyTel;
    private String groupId;
    private String merchName;
    private String merchNo;

    public String getCompanyEmail() {
        return this.companyEmail;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getCompanyNo() {
        return this.companyNo;
    }

    public String getCompanyTel() {
        return this.companyTel;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getMerchName() {
        return this.merchName;
    }

    public String getMerchNo() {
        return this.merchNo;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public void setMerchNo(String merchNo) {
        this.merchNo = merchNo;
    }

    @Override
    public String toString() {
        // Lists the fields in a different order from their declaration, starting with merchNo. A
        // null field prints inside its quotes, e.g. an unset merchNo gives merchNo='null'.
        return "ServiceGroupBean{merchNo='" + this.merchNo + '\'' + ", merchName='" + this.merchName + '\'' + ", groupId='" + this.groupId + '\'' + ", companyNo='" + this.companyNo + '\'' + ", companyName='" + this.companyName + '\'' + ", companyTel='" + this.companyTel + '\'' + ", companyEmail='" + this.companyEmail + '\'' + '}';
    }
}

/*
 * Serializable, cloneable row that pairs a sub-agent's number and name with a policy, plus a
 * checked flag. clone gives a copy whose fields can be changed without touching the original.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class PolicySubAgent implements Serializable, Cloneable {

    private Long id;
    private String userNo;
    private String userName;
    private String policyNo;
    private String policyName;
    private String markPolicySame;
    /**
     * Starts false, and neither constructor sets it.
     */
    private boolean isChecked;

    public PolicySubAgent() {
    }

    /**
     * policyName and markPolicySame stay null here, and isChecked stays false.
     */
    public PolicySubAgent(Long id, String userNo, String userName, String policyNo) {
        this.id = id;
        this.userNo = userNo;
        this.userName = userName;
        this.policyNo = policyNo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getMarkPolicySame() {
        return markPolicySame;
    }

    public void setMarkPolicySame(String markPolicySame) {
        this.markPolicySame = markPolicySame;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * super.clone copies each field. All fields are Strings, a Long or a boolean, so changing a
     * copy's fields, such as its checked flag, never alters the original.
     */
    @Override
    public PolicySubAgent clone() {
        try {
            return (PolicySubAgent) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen here, because the class implements Cloneable. The exception is
            // rethrown unchecked so that clone() does not have to declare it.
            throw new RuntimeException(e);
        }
    }
}

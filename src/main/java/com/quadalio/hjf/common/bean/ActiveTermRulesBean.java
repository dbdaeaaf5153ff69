/*
 * Holds two policy identities, each a name plus a number, and two lists of ActivePolicy entries,
 * all behind plain getters and setters with no validation. Every field starts null. Each setter
 * stores the given reference as is, so a list passed in stays shared with the caller and later
 * changes to it show through the getter.
 */
package com.quadalio.hjf.common.bean;

import java.util.List;

public class ActiveTermRulesBean {

    private String activePolicyName;
    private String activePolicyNo;
    /**
     * Both rule lists hold the same ActivePolicy type, and nothing in this class tells their
     * entries apart, so only the list a caller reads decides which rule set it gets.
     */
    private List<ActivePolicy> activePolicyRuleList;
    private List<ActivePolicy> cashPolicyRuleList;
    private String reachPolicyName;
    private String reachPolicyNo;

    public String getActivePolicyName() {
        return this.activePolicyName;
    }

    public String getActivePolicyNo() {
        return this.activePolicyNo;
    }

    public List<ActivePolicy> getActivePolicyRuleList() {
        return this.activePolicyRuleList;
    }

    public List<ActivePolicy> getCashPolicyRuleList() {
        return this.cashPolicyRuleList;
    }

    public String getReachPolicyName() {
        return this.reachPolicyName;
    }

    public String getReachPolicyNo() {
        return this.reachPolicyNo;
    }

    public void setActivePolicyName(String mActivePolicyName) {
        this.activePolicyName = mActivePolicyName;
    }

    public void setActivePolicyNo(String mActivePolicyNo) {
        this.activePolicyNo = mActivePolicyNo;
    }

    public void setActivePolicyRuleList(List<ActivePolicy> mActivePolicyRuleList) {
        this.activePolicyRuleList = mActivePolicyRuleList;
    }

    public void setCashPolicyRuleList(List<ActivePolicy> mCashPolicyRuleList) {
        this.cashPolicyRuleList = mCashPolicyRuleList;
    }

    public void setReachPolicyName(String mReachPolicyName) {
        this.reachPolicyName = mReachPolicyName;
    }

    public void setReachPolicyNo(String mReachPolicyNo) {
        this.reachPolicyNo = mReachPolicyNo;
    }
}

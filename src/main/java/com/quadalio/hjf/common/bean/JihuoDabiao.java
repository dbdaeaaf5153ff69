/*
 * Pair of policy number and policy name. It is Serializable, so it can be passed as an Intent
 * extra.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class JihuoDabiao implements Serializable {

    private String policyNo;
    private String policyName;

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
}

/*
 * Pairs a channel code with its fee list and two flags, checked and enabled, behind plain
 * accessors. It is Serializable, and its list elements, PolicyFeeBean, are Serializable too.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;
import java.util.List;

public class PolicyCheckBean implements Serializable {
    private String channelCode;
    /**
     * A new instance starts unchecked but enabled; feeList stays null until set.
     */
    private boolean isChecked = false;
    private boolean isEnable = true;
    private List<PolicyFeeBean> feeList;

    public String getChannelCode() {
        return channelCode;
    }

    public List<PolicyFeeBean> getFeeList() {
        return feeList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setFeeList(List<PolicyFeeBean> feeList) {
        this.feeList = feeList;
    }
}

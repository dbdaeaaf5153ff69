/*
 * Holds one policy record together with the list of PolicyFeeBean entries that belong to it. The
 * record has a number, description, version, creation time, owner number and type, channel and a
 * selection flag. All members are plain accessors except toString, which builds a one-line text of
 * most fields.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;
import java.util.List;

public class PolicyMGT implements Serializable {
    private String id;
    private String createTime;
    /**
     * 策略编号
     */
    private String policyNo;
    /**
     * 策略描述
     */
    private String policyDesc;
    /**
     * 版本号
     */
    private String version;
    /**
     * 用户编号
     */
    private String userNo;
    /**
     * isSelected starts false; channelCode and every other field start null.
     */
    private boolean isSelected;
    private String userType;
    private String channelCode;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getPolicyDesc() {
        return policyDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public List<PolicyFeeBean> getRateDTOList() {
        return rateDTOList;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The getter and setter pass the list reference through unchanged, so edits made through
     * getRateDTOList() change this policy's list.
     */
    private List<PolicyFeeBean> rateDTOList;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPolicyDesc(String policyDesc) {
        this.policyDesc = policyDesc;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public void setRateDTOList(List<PolicyFeeBean> rateDTOList) {
        this.rateDTOList = rateDTOList;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Omits isSelected and channelCode, and prints createTime and rateDTOList without quotes.
        // The list uses its own toString, and each PolicyFeeBean element, which does not override
        // toString, shows as class name and hash code. A null field prints as null, for example
        // id='null' for an unset id.
        return "PolicyMGT{" +
                "id='" + id + '\'' +
                ", createTime=" + createTime +
                ", policyNo='" + policyNo + '\'' +
                ", policyDesc='" + policyDesc + '\'' +
                ", version='" + version + '\'' +
                ", userNo='" + userNo + '\'' +
                ", userType='" + userType + '\'' +
                ", rateDTOList=" + rateDTOList +
                '}';
    }
}

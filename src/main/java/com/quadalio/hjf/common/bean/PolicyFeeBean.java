/*
 * Holds one fee-rate entry: template and merchant numbers, channel, rate ratio, bank codes and
 * names, a nested PolicyPersonalFee, policy name and number, and several int and boolean flags.
 * Beyond plain accessors it adds two behaviours. clone() gives a copy whose nested
 * PolicyPersonalFee is replaced by that object's own clone. compareTo() orders entries by rateType
 * alone, so sorting a list of them groups entries by rate type. It is Serializable, as is
 * PolicyCheckBean, which holds lists of it.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class PolicyFeeBean implements Serializable, Cloneable, Comparable<PolicyFeeBean> {
    private int id;
    /**
     * 费率策略编号
     */
    private String templateNo = "";
    /**
     * 商户号
     */
    private String merchantNo = "";
    /**
     * 费率类型
     */
    private int templateType = 0;
    /**
     * Unlike the string fields around it, channelCode, policyName and policyNo have no default and
     * read as null until set. templateNo, merchantNo, rateRatio, bankCodes and bankNames start as
     * empty strings.
     */
    private String channelCode;
    /**
     * 费率比例
     */
    private String rateRatio = "";

    /**
     * 银行简码
     */
    private String bankCodes = "";
    /**
     * 银行中文名字，与简码相对应，用，隔开
     */
    private String bankNames = "";
    /**
     * This is the only field that is neither a primitive nor a String. clone() replaces it in the
     * copy with the result of its own clone() instead of sharing the reference.
     */
    private PolicyPersonalFee rateInfoDTO;
    private String policyName;
    private String policyNo;
    private int rateType = 0;
    private int validStatus;

    /**
     * New entries start unchecked and enabled, with both new-rate flags false.
     */
    private boolean isChecked = false;
    private boolean isEnable = true;
    //是否是新费率
    private boolean isNewRate = false;
    private boolean isNewRate_ADD = false;//判断是新增费率还是继承费率的新增

    public String getBankCodes() {
        return bankCodes;
    }

    public String getBankNames() {
        return bankNames;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public int getId() {
        return id;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getPolicyName() {
        return policyName;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public PolicyPersonalFee getRateInfoDTO() {
        return rateInfoDTO;
    }

    public String getRateRatio() {
        return rateRatio;
    }

    public int getRateType() {
        return rateType;
    }

    public String getTemplateNo() {
        return templateNo;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getValidStatus() {
        return validStatus;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isNewRate() {
        return isNewRate;
    }

    public boolean isNewRate_ADD() {
        return isNewRate_ADD;
    }

    public void setBankCodes(String bankCodes) {
        this.bankCodes = bankCodes;
    }

    public void setBankNames(String bankNames) {
        this.bankNames = bankNames;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setNewRate(boolean newRate) {
        isNewRate = newRate;
    }

    public void setNewRate_ADD(boolean newRate_ADD) {
        isNewRate_ADD = newRate_ADD;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public void setRateInfoDTO(PolicyPersonalFee rateInfoDTO) {
        this.rateInfoDTO = rateInfoDTO;
    }

    public void setRateRatio(String rateRatio) {
        this.rateRatio = rateRatio;
    }

    public void setRateType(int rateType) {
        this.rateType = rateType;
    }

    public void setTemplateNo(String templateNo) {
        this.templateNo = templateNo;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setValidStatus(int validStatus) {
        this.validStatus = validStatus;
    }

    @Override
    public PolicyFeeBean clone() {
        PolicyFeeBean target;
        try {
            // Object.clone copies every field as is. Primitives and Strings need nothing more,
            // since Strings are immutable. The CloneNotSupportedException branch cannot be reached
            // because the class implements Cloneable; the exception is only rethrown unchecked to
            // satisfy the compiler.
            target = (PolicyFeeBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        // Only the nested fee needs its own copy; a null one stays null instead of causing a
        // NullPointerException.
        target.rateInfoDTO = this.rateInfoDTO == null ? null : this.rateInfoDTO.clone();
        return target;
    }

    @Override
    public int compareTo(PolicyFeeBean policyFeeBean) {
        // Orders by rateType ascending only: rateType 1 against 3 gives a negative value. Two
        // entries with the same rateType compare as 0 whatever else differs, so a stable sort such
        // as Collections.sort keeps their earlier order. Passing null throws NullPointerException.
        return Integer.compare(this.rateType, policyFeeBean.rateType);
    }
}

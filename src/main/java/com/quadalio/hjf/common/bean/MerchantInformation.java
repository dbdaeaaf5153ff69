/*
 * Holds one merchant's profile from a merchant lookup as a plain serializable bean. Each field has
 * a getter that returns it unchanged and a setter that stores the argument as given, with no
 * validation, defaults or derived values. Yes/no and status values are kept as strings rather than
 * booleans, so callers compare the text themselves. The only primitive is wechatAuthStatus, an
 * int; every other field starts as null until set.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

/**
 * 商户服务查询 - load
 * */
public class MerchantInformation implements Serializable {

	/**
	 * No field is final and none is set in a constructor, so an instance built with the default
	 * constructor has every string null until a setter fills it.
	 */
	private String accessNode;// 接入节点
	private String accountName;// 结算账户
	private String agentId;// 代理商ID
	private String alipayRemark;// 支付宝备注
	private String alipayStatus;// 支付宝状态
	private String channelRegStatus;// 渠道注册状态
	private String checkRemark;// 商户备注
	private String comments;// 备注
	private String directAgentNo;// 直接代理号
	private String enterpriseMerchantType;// 商户类型
	private String gradeMerchLevel;// 商户等级
	/**
	 * Like the other is* fields, this is a String, not a boolean; what text means yes is decided
	 * by whoever fills the bean, and nothing here checks it.
	 */
	private String isAllowComparison;// 是否可以比较
	private String isEnterpriseLimit;// 是否企业限制
	private String isGestured;// 是否手势密码
	private String isInitialPwd;// 是否初始密码
	private String isMobileAuth;// 是否手机号认证
	private String isRegistered;// 是否注册
	private String isRegisteredUser;// 是否注册用户
	private String isTerminal;// 是否终端
	private String legalName;// 法定名称
	private String legalSettlement;// 法定结算
	/**
	 * The license start and end times are plain strings; nothing here parses them or checks that
	 * the start comes before the end.
	 */
	private String licenseEndTime;// 营业结束时间
	private String licenseNo;// 营业许可证号码
	private String licenseStartTime;// 营业开始时间
	private String lifeFlag;// 生命标志
	/**
	 * mcc and mccName are set separately, so nothing keeps the name matching the code;
	 * MerchantZMCC holds the same pair.
	 */
	private String mcc;// 商户类别代码
	private String mccName;// 商户类别名称
	private String merchAddr;// 商户地址
	private String merchId;// 商户ID
	private String merchName;// 商户名称
	private String mobile;// 手机号码
	private String realName;// 真实姓名
	private String settleType;// 结算类型
	private String signStatus;// 签约状态
	private String storeCheckMark;// 门店审核备注
	private String storeCheckStatus;// 门店审核状态
	/**
	 * Unlike its neighbours this is an int, so an unset value reads as 0 rather than null, and
	 * that cannot be told apart from a stored status of 0.
	 */
	private int wechatAuthStatus;// 微信认证状态
	/**
	 * The pay status stays a String while the auth status above is an int, so comparing the two
	 * needs a conversion.
	 */
	private String wechatPayStatus;// 微信支付状态
	private String wxRemark;// 微信备注

	/**
	 * Getters return the stored reference directly; a null comes back as null and is never
	 * replaced by an empty string.
	 */
	public String getAccessNode() {
		return accessNode;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAgentId() {
		return agentId;
	}
	
	public String getAlipayRemark() {
		return alipayRemark;
	}

	public String getAlipayStatus() {
		return alipayStatus;
	}

	public String getChannelRegStatus() {
		return channelRegStatus;
	}

	public String getCheckRemark() {
		return checkRemark;
	}

	public String getComments() {
		return comments;
	}

	public String getDirectAgentNo() {
		return directAgentNo;
	}

	public String getEnterpriseMerchantType() {
		return enterpriseMerchantType;
	}

	public String getGradeMerchLevel() {
		return gradeMerchLevel;
	}

	public String getIsAllowComparison() {
		return isAllowComparison;
	}

	public String getIsEnterpriseLimit() {
		return isEnterpriseLimit;
	}

	public String getIsGestured() {
		return isGestured;
	}

	public String getIsInitialPwd() {
		return isInitialPwd;
	}

	public String getIsMobileAuth() {
		return isMobileAuth;
	}

	public String getIsRegistered() {
		return isRegistered;
	}

	public String getIsRegisteredUser() {
		return isRegisteredUser;
	}

	public String getIsTerminal() {
		return isTerminal;
	}

	public String getLegalName() {
		return legalName;
	}

	public String getLegalSettlement() {
		return legalSettlement;
	}

	public String getLicenseEndTime() {
		return licenseEndTime;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public String getLicenseStartTime() {
		return licenseStartTime;
	}
	
	public String getLifeFlag() {
		return lifeFlag;
	}

	public String getMcc() {
		return mcc;
	}

	public String getMccName() {
		return mccName;
	}

	public String getMerchAddr() {
		return merchAddr;
	}

	public String getMerchId() {
		return merchId;
	}

	public String getMerchName() {
		return merchName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getRealName() {
		return realName;
	}

	public String getSettleType() {
		return settleType;
	}

	public String getSignStatus() {
		return signStatus;
	}

	public String getStoreCheckMark() {
		return storeCheckMark;
	}

	public String getStoreCheckStatus() {
		return storeCheckStatus;
	}
	
	/**
	 * Returns the raw int; an instance whose setter was never called reports 0 here.
	 */
	public int getWechatAuthStatus() {
		return wechatAuthStatus;
	}

	public String getWechatPayStatus() {
		return wechatPayStatus;
	}

	public String getWxRemark() {
		return wxRemark;
	}

	/**
	 * Setters overwrite the field with whatever is passed, including null or an empty string, and
	 * keep no record of the previous value.
	 */
	public void setAccessNode(String accessNode) {
		this.accessNode = accessNode;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public void setAlipayRemark(String alipayRemark) {
		this.alipayRemark = alipayRemark;
	}

	public void setAlipayStatus(String alipayStatus) {
		this.alipayStatus = alipayStatus;
	}

	public void setChannelRegStatus(String channelRegStatus) {
		this.channelRegStatus = channelRegStatus;
	}

	public void setCheckRemark(String checkRemark) {
		this.checkRemark = checkRemark;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setDirectAgentNo(String directAgentNo) {
		this.directAgentNo = directAgentNo;
	}

	public void setEnterpriseMerchantType(String enterpriseMerchantType) {
		this.enterpriseMerchantType = enterpriseMerchantType;
	}

	public void setGradeMerchLevel(String gradeMerchLevel) {
		this.gradeMerchLevel = gradeMerchLevel;
	}

	public void setIsAllowComparison(String isAllowComparison) {
		this.isAllowComparison = isAllowComparison;
	}

	public void setIsEnterpriseLimit(String isEnterpriseLimit) {
		this.isEnterpriseLimit = isEnterpriseLimit;
	}

	public void setIsGestured(String isGestured) {
		this.isGestured = isGestured;
	}

	public void setIsInitialPwd(String isInitialPwd) {
		this.isInitialPwd = isInitialPwd;
	}

	public void setIsMobileAuth(String isMobileAuth) {
		this.isMobileAuth = isMobileAuth;
	}

	public void setIsRegistered(String isRegistered) {
		this.isRegistered = isRegistered;
	}

	public void setIsRegisteredUser(String isRegisteredUser) {
		this.isRegisteredUser = isRegisteredUser;
	}

	public void setIsTerminal(String isTerminal) {
		this.isTerminal = isTerminal;
	}

	public void setLegalName(String legalName) {
		this.legalName = legalName;
	}

	public void setLegalSettlement(String legalSettlement) {
		this.legalSettlement = legalSettlement;
	}

	public void setLicenseEndTime(String licenseEndTime) {
		this.licenseEndTime = licenseEndTime;
	}

	/**
	 * Stored verbatim; no format or length check is applied to the license number.
	 */
	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public void setLicenseStartTime(String licenseStartTime) {
		this.licenseStartTime = licenseStartTime;
	}
	
	public void setLifeFlag(String lifeFlag) {
		this.lifeFlag = lifeFlag;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public void setMccName(String mccName) {
		this.mccName = mccName;
	}

	public void setMerchAddr(String merchAddr) {
		this.merchAddr = merchAddr;
	}

	/**
	 * Nothing ties merchId to directAgentNo or agentId, which are set independently.
	 */
	public void setMerchId(String merchId) {
		this.merchId = merchId;
	}

	public void setMerchName(String merchName) {
		this.merchName = merchName;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSettleType(String settleType) {
		this.settleType = settleType;
	}

	public void setSignStatus(String signStatus) {
		this.signStatus = signStatus;
	}

	public void setStoreCheckMark(String storeCheckMark) {
		this.storeCheckMark = storeCheckMark;
	}

	public void setStoreCheckStatus(String storeCheckStatus) {
		this.storeCheckStatus = storeCheckStatus;
	}
	
	/**
	 * Accepts any int, negative included; no range is enforced.
	 */
	public void setWechatAuthStatus(int wechatAuthStatus) {
		this.wechatAuthStatus = wechatAuthStatus;
	}

	public void setWechatPayStatus(String wechatPayStatus) {
		this.wechatPayStatus = wechatPayStatus;
	}

	/**
	 * The class defines no equals, hashCode or toString, so two instances holding the same values
	 * are unequal under equals.
	 */
	public void setWxRemark(String wxRemark) {
		this.wxRemark = wxRemark;
	}

	
}

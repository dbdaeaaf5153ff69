/*
 * Records a merchant's opening and authorisation state across payment channels, plus channel
 * identifiers and the last report response. It is a serializable bean whose getters and setters
 * store and return values unchanged. Open statuses are ints that start at 0 and the two auth
 * statuses are booleans that start false. Five channel and report strings start as empty strings
 * instead of null.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class MerchantMGT implements Serializable {

	/**
	 * This is a boolean, read through isAlipayAuthStatus rather than a get method; an unset
	 * instance reports false.
	 */
	private boolean alipayAuthStatus; // 支付宝认证状态
	private String alipayIndustryOpenReason;// 支付宝行业开通理由
	/**
	 * Int statuses default to 0, so an unset status and a status of 0 read the same.
	 */
	private int alipayIndustryOpenStatus; // 支付宝行业开通状态
	private int alipayOpenStatus; // 支付宝开通状态
	/**
	 * Because of the empty-string defaults on these fields, the getters return "" until set, but
	 * setChannelCode and the other setters accept null and will then return it.
	 */
	private String channelCode = ""; // 渠道编号
	private String chlMerchantName = ""; // 渠道商户名称
	private String chlMerchantNo = ""; // 渠道商户号
	/**
	 * Fields with no initializer, such as this one, start as null.
	 */
	private String chnTransTermNo;// 商户终端id
	private String createTime;// 创建时间
	private int eposOpenStatus; // EPOS开通状态
	private String id; // ID
	private String isMicro;// 是否小微
	/**
	 * The report code and message are set independently; nothing keeps them from describing
	 * different responses.
	 */
	private String reportRespCode = ""; // 上报请求响应码
	private String reportRespMsg = ""; // 上报请求响应消息
	private String unionMessage;// 银联消息
	private int unionpayOpenStatus; //银联开通状态
	/**
	 * This is also a boolean, unlike the int field of the same name in MerchantInformation, so
	 * copying between the two needs a conversion.
	 */
	private boolean wechatAuthStatus; // 微信认证状态
	private int wechatOpenStatus; // 微信开通状态

	public String getAlipayIndustryOpenReason() {
		return alipayIndustryOpenReason;
	}

	public int getAlipayIndustryOpenStatus() {
		return alipayIndustryOpenStatus;
	}

	public int getAlipayOpenStatus() {
		return alipayOpenStatus;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public String getChlMerchantName() {
		return chlMerchantName;
	}

	public String getChlMerchantNo() {
		return chlMerchantNo;
	}

	public String getChnTransTermNo() {
		return chnTransTermNo;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getEposOpenStatus() {
		return eposOpenStatus;
	}

	public String getId() {
		return id;
	}

	public String getIsMicro() {
		return isMicro;
	}

	public String getReportRespCode() {
		return reportRespCode;
	}

	public String getReportRespMsg() {
		return reportRespMsg;
	}

	public String getUnionMessage() {
		return unionMessage;
	}
	
	public int getUnionpayOpenStatus() {
		return unionpayOpenStatus;
	}
	
	public int getWechatOpenStatus() {
		return wechatOpenStatus;
	}
	
	/**
	 * The getter uses the is prefix, the JavaBeans form for a primitive boolean property.
	 */
	public boolean isAlipayAuthStatus() {
		return alipayAuthStatus;
	}

	public boolean isWechatAuthStatus() {
		return wechatAuthStatus;
	}

	public void setAlipayAuthStatus(boolean alipayAuthStatus) {
		this.alipayAuthStatus = alipayAuthStatus;
	}

	public void setAlipayIndustryOpenReason(String alipayIndustryOpenReason) {
		this.alipayIndustryOpenReason = alipayIndustryOpenReason;
	}

	public void setAlipayIndustryOpenStatus(int alipayIndustryOpenStatus) {
		this.alipayIndustryOpenStatus = alipayIndustryOpenStatus;
	}

	public void setAlipayOpenStatus(int alipayOpenStatus) {
		this.alipayOpenStatus = alipayOpenStatus;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setChlMerchantName(String chlMerchantName) {
		this.chlMerchantName = chlMerchantName;
	}

	public void setChlMerchantNo(String chlMerchantNo) {
		this.chlMerchantNo = chlMerchantNo;
	}

	public void setChnTransTermNo(String chnTransTermNo) {
		this.chnTransTermNo = chnTransTermNo;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setEposOpenStatus(int eposOpenStatus) {
		this.eposOpenStatus = eposOpenStatus;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsMicro(String isMicro) {
		this.isMicro = isMicro;
	}
	
	public void setReportRespCode(String reportRespCode) {
		this.reportRespCode = reportRespCode;
	}

	public void setReportRespMsg(String reportRespMsg) {
		this.reportRespMsg = reportRespMsg;
	}

	public void setUnionMessage(String unionMessage) {
		this.unionMessage = unionMessage;
	}
	
	public void setUnionpayOpenStatus(int unionpayOpenStatus) {
		this.unionpayOpenStatus = unionpayOpenStatus;
	}

	public void setWechatAuthStatus(boolean wechatAuthStatus) {
		this.wechatAuthStatus = wechatAuthStatus;
	}
	
	public void setWechatOpenStatus(int wechatOpenStatus) {
		this.wechatOpenStatus = wechatOpenStatus;
	}
	
}

/*
 * Carries one transaction's data as plain strings, grouped by the numbered section comments into
 * header, response, card, chip data and other fields. It only stores and returns values: no setter
 * checks format or length, and no getter derives anything, so unset fields read as null. Header
 * and response fields sit side by side in the same object.
 */
package com.quadalio.hjf.common.bean;

public class MPosTransBean {

	// 1.通信头部
	private String acqId;
	private String issId;
	// 交易代码
	private String transCode;
	// 商户代码
	private String merchId;
	/**
	 * The channel-side merchant and terminal identifiers and the channel merchant name are
	 * separate from merchId and termId; nothing here keeps them in step.
	 */
	private String channelMerchId;
	private String channelTermId;
	private String channelMerchName;
	// 终端代码
	private String termId;
	// 交易日期时间
	private String transDate;
	private String transTime;
	// 交易币种
	private String ccyCode;
	// 交易金额
	private String amount;
	private String rrn;
	private String traceNo;
	/**
	 * Separate from transDate; the bean does not derive one from the other.
	 */
	private String settleDate;

	// 2.交易响应信息
	private String respCode;
	/**
	 * respDesc is free text set alongside respCode; nothing checks that the two match.
	 */
	private String respDesc;
	private String authCode;
	private String batchNo;

	// 3.刷卡信息
	// 卡号
	private String cardNo;
	// 有效期
	private String cardExpDate;
	// 卡片类型
	private String cardType;
	// 卡片序列号
	private String cardSn;
	// 5.芯片数据
	private String icData;

	// 6.其他
	private String secureCtrl;
	private String condCode;

	/**
	 * Stored and returned as given; no code here computes it or checks it against the other
	 * fields.
	 */
	private String mac;

	public String getAcqId() {
		return acqId;
	}

	public String getAmount() {
		return amount;
	}

	public String getAuthCode() {
		return authCode;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public String getCardExpDate() {
		return cardExpDate;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCardSn() {
		return cardSn;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCcyCode() {
		return ccyCode;
	}

	public String getChannelMerchId() {
		return channelMerchId;
	}

	public String getChannelMerchName() {
		return channelMerchName;
	}

	public String getChannelTermId() {
		return channelTermId;
	}

	public String getCondCode() {
		return condCode;
	}

	public String getIcData() {
		return icData;
	}

	public String getIssId() {
		return issId;
	}

	public String getMac() {
		return mac;
	}

	public String getMerchId() {
		return merchId;
	}

	public String getRespCode() {
		return respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public String getRrn() {
		return rrn;
	}

	public String getSecureCtrl() {
		return secureCtrl;
	}

	public String getSettleDate() {
		return settleDate;
	}

	public String getTermId() {
		return termId;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public String getTransCode() {
		return transCode;
	}

	public String getTransDate() {
		return transDate;
	}

	public String getTransTime() {
		return transTime;
	}

	public void setAcqId(String acqId) {
		this.acqId = acqId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public void setCardExpDate(String cardExpDate) {
		this.cardExpDate = cardExpDate;
	}

	/**
	 * Overwrites any earlier value, and null is accepted.
	 */
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardSn(String cardSn) {
		this.cardSn = cardSn;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCcyCode(String ccyCode) {
		this.ccyCode = ccyCode;
	}

	public void setChannelMerchId(String channelMerchId) {
		this.channelMerchId = channelMerchId;
	}

	public void setChannelMerchName(String channelMerchName) {
		this.channelMerchName = channelMerchName;
	}

	public void setChannelTermId(String channelTermId) {
		this.channelTermId = channelTermId;
	}

	public void setCondCode(String condCode) {
		this.condCode = condCode;
	}

	public void setIcData(String icData) {
		this.icData = icData;
	}

	public void setIssId(String issId) {
		this.issId = issId;
	}

	/**
	 * Only stores the value; setting other fields afterwards does not change or clear it.
	 */
	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setMerchId(String merchId) {
		this.merchId = merchId;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	public void setRrn(String rrn) {
		this.rrn = rrn;
	}

	public void setSecureCtrl(String secureCtrl) {
		this.secureCtrl = secureCtrl;
	}

	public void setSettleDate(String settleDate) {
		this.settleDate = settleDate;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	public void setTransCode(String transCode) {
		this.transCode = transCode;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

}

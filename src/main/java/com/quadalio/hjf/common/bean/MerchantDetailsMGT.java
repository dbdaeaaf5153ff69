/*
 * Bundles a merchant's signing order and its bank card record into one Serializable holder, each
 * kept as an instance of a non-static inner class. The signing order tracks per-channel opening
 * status, failure message and Mcc fields, plus identifiers, timestamps and images. The bank card
 * holds account, branch, bank and channel change fields. Creating either inner bean needs an
 * existing outer instance, as in outer.new MerchantBankCard(), and serializing one also serializes
 * the outer instance it is bound to, because Java keeps a hidden reference to it.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;
import java.util.List;

public class MerchantDetailsMGT implements Serializable{
	
	/**
	 * Null until set; the outer bean never creates its inner beans itself.
	 */
	private MerchantSignOrder merchantSignOrder;
	private MerchantBankCard merchantBankCard;
	
	
	public MerchantBankCard getMerchantBankCard() {
		return merchantBankCard;
	}
	public MerchantSignOrder getMerchantSignOrder() {
		return merchantSignOrder;
	}
	public void setMerchantBankCard(MerchantBankCard merchantBankCard) {
		this.merchantBankCard = merchantBankCard;
	}
	public void setMerchantSignOrder(MerchantSignOrder merchantSignOrder) {
		this.merchantSignOrder = merchantSignOrder;
	}
	
	/**
	 * Opening status and message come in matching pairs for UnionPay, Alipay, WeChat and EPOS,
	 * while the Mcc code and name pairs exist only for Alipay, WeChat and UnionPay.
	 */
	public class MerchantSignOrder implements Serializable{
		
		/**
		 * Starts as an empty string rather than null, so getChlMerchantNo returns "" on a fresh
		 * bean.
		 */
		private String chlMerchantNo="";
		private String reportRespCode;
		private String reportRespMsg;
		private String categoryName;
		private String chlMerchantName;
		private String merchantOperateName; //经营名称
		private String merchantAbbr; //简称
		private String category; //经营类型
		private String sceneDesc;
		private String channelCode; //渠道标识
		private String isMicro;
		/**
		 * Like chlMerchantNo and settleTime, this defaults to an empty string; bankCardId below
		 * has no default and starts null.
		 */
		private String coBankCardId = "";//联合运营账户
		private String bankCardId;
		/**
		 * Status strings are stored as given; no code here maps them to states or requires a
		 * failure message to accompany a failed status.
		 */
		private String unionpayOpenStatus;//银联开通状态
		private String alipayOpenStatus;//支付宝开通状态
		private String wechatOpenStatus;//微信开通状态
		private String eposOpenStatus;
		private String wechatMessage; //微信开通失败的提示
		private String alipayMessage; //支付宝开通失败的提示
		private String unionMessage; //银联开通失败的提示
		private String eposMessage; //EPOS开通失败的提示
		/**
		 * Each ...Mcc value sits beside its ...MccName; neither is looked up from the other, so
		 * the two can disagree if set separately.
		 */
		private String alipayMcc;
		private String alipayMccName;
		private String wechatMcc;
		private String wechatMccName;
		private String unionMcc;
		private String unionMccName;
		public String getAlipayMcc() {
			return alipayMcc;
		}
		public String getAlipayMccName() {
			return alipayMccName;
		}		
		public String getWechatMcc() {
			return wechatMcc;
		}
		public String getWechatMccName() {
			return wechatMccName;
		}		
		public String getUnionMcc() {
			return unionMcc;
		}
		public String getUnionMccName() {
			return unionMccName;
		}
		public void setAlipayMcc(String alipayMcc) {
			this.alipayMcc = alipayMcc;
		}
		public void setAlipayMccName(String alipayMccName) {
			this.alipayMccName = alipayMccName;
		}
		public void setWechatMcc(String wechatMcc) {
			this.wechatMcc = wechatMcc;
		}
		public void setWechatMccName(String wechatMccName) {
			this.wechatMccName = wechatMccName;
		}
		public void setUnionMcc(String unionMcc) {
			this.unionMcc = unionMcc;
		}
		public void setUnionMccName(String unionMccName) {
			this.unionMccName = unionMccName;
		}
		/**
		 * Declared after the first accessors, but part of the same object state as the fields
		 * above.
		 */
		private String verifyNo;// 商户审核编号
		private String createTime;
		/**
		 * Defaults to an empty string, so getSettleTime returns null only after null is set
		 * explicitly.
		 */
		private String settleTime = "";//商户签约到账时间
		private String chlSigningUrl;
		/**
		 * Stored and returned as the same reference, not copied.
		 */
		private List<Image> imageList;
		
		
		public String getAlipayMessage() {
			return alipayMessage;
		}
		public String getChannelCode() {
			return channelCode;
		}
		public String getUnionMessage() {
			return unionMessage;
		}
		public String getEposMessage() {
			return eposMessage;
		}
		public void setChannelCode(String channelCode) {
			this.channelCode = channelCode;
		}
		public void setAlipayMessage(String alipayMessage) {
			this.alipayMessage = alipayMessage;
		}
		public String getWechatMessage() {
			return wechatMessage;
		}
		public void setWechatMessage(String wechatMessage) {
			this.wechatMessage = wechatMessage;
		}
		public void setUnionMessage(String unionMessage) {
			this.unionMessage = unionMessage;
		}
		public void setEposMessage(String eposMessage) {
			this.eposMessage = eposMessage;
		}
		public String getChlMerchantNo() {
			return chlMerchantNo;
		}
		public String getVerifyNo() {
			return verifyNo;
		}
		public String getUnionpayOpenStatus() {
			return unionpayOpenStatus;
		}
		public String getAlipayOpenStatus() {
			return alipayOpenStatus;
		}
		public String getWechatOpenStatus() {
			return wechatOpenStatus;
		}
		public String getEposOpenStatus() {
			return eposOpenStatus;
		}
		public void setUnionpayOpenStatus(String unionpayOpenStatus) {
			this.unionpayOpenStatus = unionpayOpenStatus;
		}
		public void setAlipayOpenStatus(String alipayOpenStatus) {
			this.alipayOpenStatus = alipayOpenStatus;
		}
		public void setVerifyNo(String verifyNo) {
			this.verifyNo = verifyNo;
		}
		public void setWechatOpenStatus(String wechatOpenStatus) {
			this.wechatOpenStatus = wechatOpenStatus;
		}
		public void setEposOpenStatus(String eposOpenStatus) {
			this.eposOpenStatus = eposOpenStatus;
		}
		public String getReportRespCode() {
			return reportRespCode;
		}
		public String getReportRespMsg() {
			return reportRespMsg;
		}
		public String getMerchantOperateName() {
			return merchantOperateName;
		}
		public String getCategory() {
			return category;
		}
		public String getSceneDesc() {
			return sceneDesc;
		}
		public String getIsMicro() {
			return isMicro;
		}
		public String getChlMerchantName() {
			return chlMerchantName;
		}
		public List<Image> getImageList() {
			return imageList;
		}
		public String getMerchantAbbr() {
			return merchantAbbr;
		}
		public String getBankCardId() {
			return bankCardId;
		}
		public String getCoBankCardId() {
			return coBankCardId;
		}
		public String getCategoryName() {
			return categoryName;
		}
		public String getChlSigningUrl() {
			return chlSigningUrl;
		}
		public String getCreateTime() {
			return createTime;
		}
		public void setChlSigningUrl(String chlSigningUrl) {
			this.chlSigningUrl = chlSigningUrl;
		}
		public void setReportRespCode(String reportRespCode) {
			this.reportRespCode = reportRespCode;
		}
		public void setReportRespMsg(String reportRespMsg) {
			this.reportRespMsg = reportRespMsg;
		}
		public void setMerchantOperateName(String merchantOperateName) {
			this.merchantOperateName = merchantOperateName;
		}
		public void setCategory(String category) {
			this.category = category;
		}
		public void setSceneDesc(String sceneDesc) {
			this.sceneDesc = sceneDesc;
		}
		public void setIsMicro(String isMicro) {
			this.isMicro = isMicro;
		}
		public void setChlMerchantName(String chlMerchantName) {
			this.chlMerchantName = chlMerchantName;
		}
		/**
		 * Passing null replaces the empty-string default, after which getChlMerchantNo returns
		 * null.
		 */
		public void setChlMerchantNo(String chlMerchantNo) {
			this.chlMerchantNo = chlMerchantNo;
		}
		public void setMerchantAbbr(String merchantAbbr) {
			this.merchantAbbr = merchantAbbr;
		}
		public void setBankCardId(String bankCardId) {
			this.bankCardId = bankCardId;
		}
		/**
		 * As with chlMerchantNo, null here overrides the empty-string default.
		 */
		public void setCoBankCardId(String coBankCardId) {
			this.coBankCardId = coBankCardId;
		}
		public void setImageList(List<Image> imageList) {
			this.imageList = imageList;
		}
		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		public String getSettleTime() {
			return settleTime;
		}
		/**
		 * Any value, including null, replaces the empty-string default.
		 */
		public void setSettleTime(String settleTime) {
			this.settleTime = settleTime;
		}
		
		
		
	}
	
	
	/**
	 * Account, bank and branch fields are stored as given. The class itself does no masking and
	 * returns the stored account number string unchanged.
	 */
	public class MerchantBankCard implements Serializable{
		
		private String bankAccountNoMask; //账号
		private String bankAccountName; //账户名称
		private String bankBranch;//银行支行
		private String bankName;//银行名称
		/**
		 * Both are free-form strings; nothing ties a message to a particular status value.
		 */
		private String changeChannelStatus;
		private String channelRespMsg;
		public String getBankAccountNoMask() {
			return bankAccountNoMask;
		}
		public String getBankAccountName() {
			return bankAccountName;
		}
		public String getBankBranch() {
			return bankBranch;
		}
		public String getBankName() {
			return bankName;
		}
		public String getChangeChannelStatus() {
			return changeChannelStatus;
		}
		public String getChannelRespMsg() {
			return channelRespMsg;
		}
		public void setBankAccountNoMask(String bankAccountNoMask) {
			this.bankAccountNoMask = bankAccountNoMask;
		}
		public void setBankAccountName(String bankAccountName) {
			this.bankAccountName = bankAccountName;
		}
		public void setBankBranch(String bankBranch) {
			this.bankBranch = bankBranch;
		}
		public void setBankName(String bankName) {
			this.bankName = bankName;
		}
		public void setChangeChannelStatus(String changeChannelStatus) {
			this.changeChannelStatus = changeChannelStatus;
		}
		public void setChannelRespMsg(String channelRespMsg) {
			this.channelRespMsg = channelRespMsg;
		}
		
	}
}

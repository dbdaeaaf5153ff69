/*
 * A plain holder for fifteen string fields describing one transaction's status. These fields are
 * amounts, order and merchant identifiers, a channel code, response code and message, and status,
 * pay-time and settle-date values. The setters store values as given and the getters return them
 * unchanged. Unlike QueryAccountWallet, no getter replaces an empty value, so unset fields come
 * back as null. There is no explicit constructor, so the default one leaves every field null.
 */
package com.quadalio.hjf.common.bean;

/**
 * @Describe 查询交易状态
 */
public class QueryTransStatus {

    /**
     * The amounts stored here (merchantFee, orderAmount and receiveAmount) are text, so any sum or
     * comparison between them needs parsing by the caller.
     */
    private String merchantFee;
    private String orderAmount;
    private String orderNo;
    /**
     * orderStatus, returnStatus and revokeStatus are separate strings with nothing linking them,
     * so each must be checked on its own and compared as text, not as numbers.
     */
    private String orderStatus;
    private String payTime;
    private String channelCode;
    private String respCode;
    private String respMsg;
    private String returnStatus;
    private String receiveAmount;
    private String revokeStatus;
    private String settleDate;
    /**
     * merchantCode and merchantNo are two independent fields; setting one never fills or checks
     * the other.
     */
    private String merchantCode;
    private String pushMsgType;
    private String merchantNo;


    /**
     * The accessors are grouped alphabetically rather than in field order; each one touches only
     * its own field.
     */
    public String getChannelCode() {
        return channelCode;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getMerchantFee() {
        return merchantFee;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPushMsgType() {
        return pushMsgType;
    }

    public String getReceiveAmount() {
        return receiveAmount;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public String getRevokeStatus() {
        return revokeStatus;
    }

    public String getSettleDate() {
        return settleDate;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMerchantFee(String merchantFee) {
        this.merchantFee = merchantFee;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPushMsgType(String pushMsgType) {
        this.pushMsgType = pushMsgType;
    }

    public void setReceiveAmount(String receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public void setRevokeStatus(String revokeStatus) {
        this.revokeStatus = revokeStatus;
    }

    /**
     * This is the last setter; like the others it stores null or empty input without any check.
     */
    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }
}

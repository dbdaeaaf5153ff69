/*
 * A serializable holder for a response made of seven strings: a response code and description, an
 * order link and number, and a channel merchant id, name and terminal id. Each field is written
 * and read only through its own setter and getter, with no validation. toString renders all seven
 * fields in declaration order for logging or inspection.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization; all fields are Strings,
 * which are themselves serializable.
 */
public class QrCodeSwept implements Serializable {
    private String respCode;//响应码
    private String respDesc;//响应描述
    private String orderUrl;//订单链接
    private String orderNo;//订单号
    private String channelMerchId;//通道商户编号
    private String channelMerchName;//通道商户名称
    private String channelTermId;//通道终端编号

    public String getChannelMerchId() {
        return channelMerchId;
    }

    public String getChannelMerchName() {
        return channelMerchName;
    }

    public String getChannelTermId() {
        return channelTermId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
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

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }

    /**
     * Fields are read directly here, with no defaulting, so the text reflects exactly what the
     * setters stored.
     */
    @Override
    public String toString() {
        // Each value is concatenated between single quotes, so a field set to "00" prints as
        // respCode='00', an empty field prints as '' and an unset field prints as 'null'.
        return "QrCodeSwept{" +
                "respCode='" + respCode + '\'' +
                ", respDesc='" + respDesc + '\'' +
                ", orderUrl='" + orderUrl + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", channelMerchId='" + channelMerchId + '\'' +
                ", channelMerchName='" + channelMerchName + '\'' +
                ", channelTermId='" + channelTermId + '\'' +
                '}';
    }

}

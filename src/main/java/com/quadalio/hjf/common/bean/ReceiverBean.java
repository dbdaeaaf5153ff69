/*
 * A plain holder for a response code and description, an amount, an order number and a merchant
 * number. The setters store these strings as given and the getters return them unchanged.
 */
package com.quadalio.hjf.common.bean;

public class ReceiverBean {
    private String respCode;
    private String respDesc;
    /**
     * The amount is stored as text, so callers parse it; null means it was never set.
     */
    private String amount;
    private String orderNo;
    private String merchantNo;//商户编号

    public String getAmount() {
        return amount;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }
}

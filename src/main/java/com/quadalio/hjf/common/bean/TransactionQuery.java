/*
 * Holds the details of one queried transaction: the card type, bank, card number and expiry,
 * status and error message, trace numbers, terminal id, and amount, code, name, date and time.
 * bankCardType is an int, and the other fifteen fields are strings. Every getter returns exactly
 * what its setter stored, with no checks or conversions.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing any field changes the derived version and breaks
 * reading earlier serialized instances.
 */
public class TransactionQuery  implements Serializable {

    /**
     * The only int field. It reads 0 when never set, so 0 cannot be told apart from an absent
     * value, whereas unset string fields are null.
     */
    private int bankCardType;
    private String bankChannelNo;
    private String bankName;
    private String cardExpDate;
    private String cardNo;
    private String errMsg;
    private String rrn;
    /**
     * status and errMsg are independent strings. Nothing here keeps them consistent, so an error
     * message can be present whatever the status says.
     */
    private String status;
    /**
     * sysTrace and traceNo are stored separately. Setting one never changes the other.
     */
    private String sysTrace;
    private String termId;
    private String traceNo;
    /**
     * The amount is text with no format enforced, so it needs parsing before arithmetic or numeric
     * comparison.
     */
    private String transAmount;
    private String transCode;
    private String transDate;
    private String transName;
    private String transTime;

    public int getBankCardType() {
        return bankCardType;
    }

    public String getBankChannelNo() {
        return bankChannelNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardExpDate() {
        return cardExpDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getRrn() {
        return rrn;
    }

    public String getStatus() {
        return status;
    }

    public String getSysTrace() {
        return sysTrace;
    }

    public String getTermId() {
        return termId;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public String getTransCode() {
        return transCode;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getTransName() {
        return transName;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setBankCardType(int bankCardType) {
        this.bankCardType = bankCardType;
    }

    public void setBankChannelNo(String bankChannelNo) {
        this.bankChannelNo = bankChannelNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardExpDate(String cardExpDate) {
        this.cardExpDate = cardExpDate;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSysTrace(String sysTrace) {
        this.sysTrace = sysTrace;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public void setTransCode(String transCode) {
        this.transCode = transCode;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setTransName(String transName) {
        this.transName = transName;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }
}

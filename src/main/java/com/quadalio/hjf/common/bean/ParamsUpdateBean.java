/*
 * Holds nine independent String fields, each with a plain getter and setter and no other logic.
 * None has a default, so any field not set reads as null. Nothing checks the format of transDate
 * and transTime, or that respCode and respDesc agree.
 */
package com.quadalio.hjf.common.bean;

//details for "参数更新"
public class ParamsUpdateBean {
    private String acqId;
    private String merchId;
    /**
     * respCode and respDesc are stored separately, and the bean never derives one from the other,
     * so a caller checking the outcome must read respCode itself.
     */
    private String respCode;
    private String respDesc;
    private String rrn;
    private String termId;
    private String traceNo;
    private String transDate;
    private String transTime;

    public String getAcqId() {
        return acqId;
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

    public String getTermId() {
        return termId;
    }

    public String getTraceNo() {
        return traceNo;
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

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }
}

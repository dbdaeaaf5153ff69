/*
 * Holds the fields of a sign-in exchange as plain strings, with the term key material nested in a
 * separate inner bean reached through termKeyInfo. Callers fill it through setters and read it
 * through getters. Nothing is parsed, checked or derived, so every field stays null until set and
 * keeps exactly the text it was given.
 */
package com.quadalio.hjf.common.bean;

public class MPosSignInBean {

	private String acqId;
	private String merchId;
	private String respCode;
	private String respDesc;
	private String rrn;
	private String termId;
	private String tmkFlag;
	private String traceNo;
	private String transCode;
	private String transDate;
	private String transTime;
	/**
	 * Null until setTermKeyInfo is called; the getter returns this same object, so changes made
	 * through the returned key bean are visible in this bean.
	 */
	private MPosSignInKeyBean termKeyInfo;
	
	/**
	 * Non-static inner class, so an instance can only be created against an existing outer bean,
	 * as in outer.new MPosSignInKeyBean(). Each key string sits beside its own check value string,
	 * but that pairing exists only in the field names: no code here compares, validates or derives
	 * one from the other.
	 */
	public class MPosSignInKeyBean {
		
		private String takKey;
		private String takChkValue;
		private String tdkKey;
		private String tdkChkValue;
		private String tmkKey;
		private String tmkChkValue;
		private String tpkKey;
		private String tpkChkValue;
		
		public String getTakChkValue() {
			return takChkValue;
		}
		public String getTakKey() {
			return takKey;
		}
		public String getTdkChkValue() {
			return tdkChkValue;
		}
		public String getTdkKey() {
			return tdkKey;
		}
		public String getTmkChkValue() {
			return tmkChkValue;
		}
		public String getTmkKey() {
			return tmkKey;
		}
		public String getTpkChkValue() {
			return tpkChkValue;
		}
		public String getTpkKey() {
			return tpkKey;
		}
		public void setTakChkValue(String takChkValue) {
			this.takChkValue = takChkValue;
		}
		public void setTakKey(String takKey) {
			this.takKey = takKey;
		}
		public void setTdkChkValue(String tdkChkValue) {
			this.tdkChkValue = tdkChkValue;
		}
		public void setTdkKey(String tdkKey) {
			this.tdkKey = tdkKey;
		}
		public void setTmkChkValue(String tmkChkValue) {
			this.tmkChkValue = tmkChkValue;
		}
		public void setTmkKey(String tmkKey) {
			this.tmkKey = tmkKey;
		}
		public void setTpkChkValue(String tpkChkValue) {
			this.tpkChkValue = tpkChkValue;
		}
		public void setTpkKey(String tpkKey) {
			this.tpkKey = tpkKey;
		}
		
	}
	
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
	public MPosSignInKeyBean getTermKeyInfo() {
		return termKeyInfo;
	}
	public String getTmkFlag() {
		return tmkFlag;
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
	/**
	 * Accepts any key bean, including one created against a different outer instance, and stores
	 * the reference without copying it.
	 */
	public void setTermKeyInfo(MPosSignInKeyBean termKeyInfo) {
		this.termKeyInfo = termKeyInfo;
	}
	public void setTmkFlag(String tmkFlag) {
		this.tmkFlag = tmkFlag;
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

/*
 * Collects extra merchant details, namely scope, email and address strings plus a list of
 * MerchantImage entries, all set and read through plain accessors.
 */
package com.quadalio.hjf.common.bean;

import java.util.List;

public class MerchantAddInfo {
	
	private String busiScope;
	private String email;
	private List<MerchantImage> imageList;
	private String licenseAddr;
	private String terminalAddr;
	
	public String getBusiScope() {
		return busiScope;
	}
	public String getEmail() {
		return email;
	}
	public List<MerchantImage> getImageList() {
		return imageList;
	}
	public String getLicenseAddr() {
		return licenseAddr;
	}
	public String getTerminalAddr() {
		return terminalAddr;
	}
	public void setBusiScope(String busiScope) {
		this.busiScope = busiScope;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * Stores the caller's list reference rather than a copy, so later additions or removals by the
	 * caller show up in getImageList.
	 */
	public void setImageList(List<MerchantImage> imageList) {
		this.imageList = imageList;
	}
	public void setLicenseAddr(String licenseAddr) {
		this.licenseAddr = licenseAddr;
	}
	public void setTerminalAddr(String terminalAddr) {
		this.terminalAddr = terminalAddr;
	}
	
	
}

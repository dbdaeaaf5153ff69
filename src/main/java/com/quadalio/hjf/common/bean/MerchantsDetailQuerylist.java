/*
 * Holds extra merchant detail (audit opinion, business scope, email, license address and images)
 * alongside a merchId, as a plain bean that does not implement Serializable.
 */
package com.quadalio.hjf.common.bean;

import java.util.List;

public class MerchantsDetailQuerylist {

	private String auditOpinion;// 审核意见
	private String busiScope;// 经营范围
	private String email;// 邮箱
	/**
	 * imageList is null until set; setImageList keeps the given list itself, so later changes to
	 * that list show through getImageList.
	 */
	private List<ImageI> imageList;// 图片列表
	private String licenseAddr;// 营业执照地址
	private String merchId;// 商户ID

	public String getAuditOpinion() {
		return auditOpinion;
	}

	public String getBusiScope() {
		return busiScope;
	}

	public String getEmail() {
		return email;
	}

	public List<ImageI> getImageList() {
		return imageList;
	}

	public String getLicenseAddr() {
		return licenseAddr;
	}

	public String getMerchId() {
		return merchId;
	}

	public void setAuditOpinion(String auditOpinion) {
		this.auditOpinion = auditOpinion;
	}

	public void setBusiScope(String busiScope) {
		this.busiScope = busiScope;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setImageList(List<ImageI> imageList) {
		this.imageList = imageList;
	}

	public void setLicenseAddr(String licenseAddr) {
		this.licenseAddr = licenseAddr;
	}

	public void setMerchId(String merchId) {
		this.merchId = merchId;
	}

}

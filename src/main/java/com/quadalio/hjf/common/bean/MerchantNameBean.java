/*
 * Holds one store's short name together with the ids that link it to its merchant material
 * records, as a serializable bean with plain getters and setters.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

/**
 * 门店名称
 * */
public class MerchantNameBean implements Serializable {

	/**
	 * This int has no initializer, so an unset mode reads as 0; the setter accepts any int.
	 */
	private int enterInMode;// 入驻模式
	private String enterMaterialBindId;// 商户材料绑定id
	private String id;// 门店id
	private String materialId;// 材料id
	private String merchantAbbr;// 门店名称

	public int getEnterInMode() {
		return enterInMode;
	}

	public String getEnterMaterialBindId() {
		return enterMaterialBindId;
	}

	public String getId() {
		return id;
	}

	public String getMaterialId() {
		return materialId;
	}

	public String getMerchantAbbr() {
		return merchantAbbr;
	}

	public void setEnterInMode(int enterInMode) {
		this.enterInMode = enterInMode;
	}

	public void setEnterMaterialBindId(String enterMaterialBindId) {
		this.enterMaterialBindId = enterMaterialBindId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public void setMerchantAbbr(String merchantAbbr) {
		this.merchantAbbr = merchantAbbr;
	}

}

/*
 * Groups a Merchant, its MerchantDetail and an Image list into one Serializable object.
 * Serializing it succeeds only if those referenced objects and the list are themselves
 * serializable at runtime.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;
import java.util.List;

public class MerchantBean implements Serializable{

	private Merchant merchant;
	private MerchantDetail merchantDetail;
	private List<Image> imageList;
	
	public List<Image> getImageList() {
		return imageList;
	}
	public Merchant getMerchant() {
		return merchant;
	}
	public MerchantDetail getMerchantDetail() {
		return merchantDetail;
	}
	public void setImageList(List<Image> imageList) {
		this.imageList = imageList;
	}
	public void setMerchant(Merchant merchant) {
		this.merchant = merchant;
	}
	public void setMerchantDetail(MerchantDetail merchantDetail) {
		this.merchantDetail = merchantDetail;
	}
	
	
	
}

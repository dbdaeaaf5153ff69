/*
 * Wraps a single merchant identifier string, null until setMerchId is called.
 */
package com.quadalio.hjf.common.bean;

public class MerOpenAccount {
	private String merchId;//商户编号

	public String getMerchId() {
		return merchId;
	}

	public void setMerchId(String merchId) {
		this.merchId = merchId;
	}

}

/*
 * Pairs a merchant category code with its name for registration; the two are set independently and
 * stored unchanged.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

/**
 * 注册 - 商户MCC
 * */
public class MerchantZMCC implements Serializable {

	private String mcc;// 商户类别代码
	private String mccName;// 商户类别名称

	public String getMcc() {
		return mcc;
	}

	public String getMccName() {
		return mccName;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public void setMccName(String mccName) {
		this.mccName = mccName;
	}

}

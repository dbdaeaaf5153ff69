/*
 * Pairs a rate policy name with a map of rate entries whose values are typed Object, so readers
 * must cast each value.
 */
package com.quadalio.hjf.common.bean;

import java.util.HashMap;

/**
 * 费率
 * */
public class MinePolicyMapBean {

	private HashMap<String, Object> rateMap;
	private String ratePolicyName;

	public HashMap<String, Object> getRateMap() {
		return rateMap;
	}

	public String getRatePolicyName() {
		return ratePolicyName;
	}

	public void setRateMap(HashMap<String, Object> rateMap) {
		this.rateMap = rateMap;
	}

	public void setRatePolicyName(String ratePolicyName) {
		this.ratePolicyName = ratePolicyName;
	}
}

/*
 * Carries a month's transaction and profit totals plus a list of per-day totals, with all amounts
 * held as strings.
 */
package com.quadalio.hjf.common.bean;

import java.util.List;

/**
 * 商户每日交易列表
 * */
public class MerchantTransDay {

	/**
	 * dayCounts is null until setDayCounts is called and has no empty-list default, so callers
	 * must check it before iterating.
	 */
	private List<DaysTrans> dayCounts;
	/**
	 * The monthly totals start as the string "0.0" and are stored, not computed from dayCounts, so
	 * the two can disagree.
	 */
	private String monthProfitAmountTotal = "0.0";// 当月分润总金额
	private String monthTransAmountTotal = "0.0";// 当月总交易金额

	public List<DaysTrans> getDayCounts() {
		return dayCounts;
	}

	public String getMonthProfitAmountTotal() {
		return monthProfitAmountTotal;
	}

	public String getMonthTransAmountTotal() {
		return monthTransAmountTotal;
	}

	public void setDayCounts(List<DaysTrans> dayCounts) {
		this.dayCounts = dayCounts;
	}

	public void setMonthProfitAmountTotal(String monthProfitAmountTotal) {
		this.monthProfitAmountTotal = monthProfitAmountTotal;
	}

	public void setMonthTransAmountTotal(String monthTransAmountTotal) {
		this.monthTransAmountTotal = monthTransAmountTotal;
	}

	/**
	 * 每日统计
	 * */
	public class DaysTrans {
		/**
		 * DaysTrans is a non-static inner class, so creating one needs an enclosing
		 * MerchantTransDay instance. Its fields are package-private and default to an empty date
		 * and "0.0" amounts.
		 */
		String date = "";// 日子（天）
		String dayTransAmountTotal = "0.0";// 当天总交易金额
		String dayProfitAmountTotal = "0.0";// 当天总交分润金额

		public String getDate() {
			return date;
		}

		public String getDayProfitAmountTotal() {
			return dayProfitAmountTotal;
		}

		public String getDayTransAmountTotal() {
			return dayTransAmountTotal;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setDayProfitAmountTotal(String dayProfitAmountTotal) {
			this.dayProfitAmountTotal = dayProfitAmountTotal;
		}

		public void setDayTransAmountTotal(String dayTransAmountTotal) {
			this.dayTransAmountTotal = dayTransAmountTotal;
		}

	}
}

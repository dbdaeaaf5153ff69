/*
 * Holds this month's and today's total amount and transaction count. All four values are kept as
 * strings, so counts and amounts both need parsing before any arithmetic. Unset values are null.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing the fields changes the derived
 * version and breaks reading older serialized data.
 */
public class TransAmount implements Serializable {

    private String monthTotalAmount;
    private String monthTotalCount;
    private String todayTotalAmount;
    private String todayTotalCount;

    public String getMonthTotalAmount() {
        return monthTotalAmount;
    }

    public String getMonthTotalCount() {
        return monthTotalCount;
    }

    public String getTodayTotalAmount() {
        return todayTotalAmount;
    }

    public String getTodayTotalCount() {
        return todayTotalCount;
    }

    public void setMonthTotalAmount(String monthTotalAmount) {
        this.monthTotalAmount = monthTotalAmount;
    }

    public void setMonthTotalCount(String monthTotalCount) {
        this.monthTotalCount = monthTotalCount;
    }

    public void setTodayTotalAmount(String todayTotalAmount) {
        this.todayTotalAmount = todayTotalAmount;
    }

    public void setTodayTotalCount(String todayTotalCount) {
        this.todayTotalCount = todayTotalCount;
    }
}

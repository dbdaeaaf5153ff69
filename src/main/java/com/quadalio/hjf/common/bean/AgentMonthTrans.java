/*
 * Serializable holder of a mobile number, a month's transaction amount total and its transaction
 * count total, all strings.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class AgentMonthTrans implements Serializable {

    private String mobile = "";
    /**
     * Both totals start as "0" and the mobile as "", so an unset instance reads as empty rather
     * than null; nothing keeps the two totals consistent.
     */
    private String monthTransAmountTotal = "0";
    private String monthTransTotal = "0";

    public String getMobile() {
        return this.mobile;
    }

    public String getMonthTransAmountTotal() {
        return this.monthTransAmountTotal;
    }

    public String getMonthTransTotal() {
        return this.monthTransTotal;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMonthTransAmountTotal(String monthTransAmountTotal) {
        this.monthTransAmountTotal = monthTransAmountTotal;
    }

    public void setMonthTransTotal(String monthTransTotal) {
        this.monthTransTotal = monthTransTotal;
    }
}

/*
 * Holds a month's profit and transaction totals alongside a list of per-day entries. Each day
 * entry has a date and that day's profit and transaction totals. Amount fields start as "0.00" and
 * the date as "", so their getters return those values until set. The month totals are stored
 * separately and are never summed from dayCounts, so keeping the two consistent is up to the
 * caller.
 */
package com.quadalio.hjf.common.bean;

import java.util.List;

public class TransTotalBean {

    /**
     * Null until setDayCounts is called, unlike the amount fields, which have defaults. The list
     * is stored and returned by reference, without copying.
     */
    private List<TransMOnthTotal> dayCounts;
    private String monthProfitAmountTotal = "0.00";
    private String monthTransAmountTotal = "0.00";

    public List<TransMOnthTotal> getDayCounts() {
        return dayCounts;
    }

    public String getMonthProfitAmountTotal() {
        return monthProfitAmountTotal;
    }

    public String getMonthTransAmountTotal() {
        return monthTransAmountTotal;
    }

    public void setDayCounts(List<TransMOnthTotal> dayCounts) {
        this.dayCounts = dayCounts;
    }

    public void setMonthProfitAmountTotal(String monthProfitAmountTotal) {
        this.monthProfitAmountTotal = monthProfitAmountTotal;
    }

    public void setMonthTransAmountTotal(String monthTransAmountTotal) {
        this.monthTransAmountTotal = monthTransAmountTotal;
    }

    /**
     * A non-static inner class, so each TransMOnthTotal must be created through an existing
     * TransTotalBean instance.
     */
    public class TransMOnthTotal {

        private String date = "";
        private String dayProfitAmountTotal = "0.00";
        private String dayTransAmountTotal = "0.00";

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

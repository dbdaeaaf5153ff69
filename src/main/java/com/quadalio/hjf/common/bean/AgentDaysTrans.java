/*
 * Serializable monthly transaction total plus a list of per-day entries, each holding a day number
 * and that day's total, all as strings.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;
import java.util.List;

public class AgentDaysTrans implements Serializable {

    /**
     * dayCounts is null until set, and the month total is not computed from it, so the two can
     * disagree.
     */
    private List<DayTrans> dayCounts;
    private String monthTransAmountTotal = "0";

    /**
     * DayTrans is a non-static inner class, so each instance needs an enclosing AgentDaysTrans,
     * created as outer.new DayTrans(), and serializing one also serializes its enclosing instance.
     */
    public class DayTrans implements Serializable {

        private String dayNum;
        private String transAmountTotal = "0";

        public DayTrans() {
        }

        public String getDayNum() {
            return this.dayNum;
        }

        public String getTransAmountTotal() {
            return this.transAmountTotal;
        }

        public void setDayNum(String dayNum) {
            this.dayNum = dayNum;
        }

        public void setTransAmountTotal(String transAmountTotal) {
            this.transAmountTotal = transAmountTotal;
        }
    }

    public List<DayTrans> getDayCounts() {
        return this.dayCounts;
    }

    public String getMonthTransAmountTotal() {
        return this.monthTransAmountTotal;
    }

    public void setDayCounts(List<DayTrans> dayCounts) {
        this.dayCounts = dayCounts;
    }

    public void setMonthTransAmountTotal(String monthTransAmountTotal) {
        this.monthTransAmountTotal = monthTransAmountTotal;
    }
}

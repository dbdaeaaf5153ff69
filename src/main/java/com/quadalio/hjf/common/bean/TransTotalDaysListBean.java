/*
 * Holds a day's totals, namely the amount, profit and transaction count, all as strings, together
 * with one DaysCount page of TransTotalDaysInfo rows. The totals default to "0.00" or "0" and are
 * stored apart from the rows, never computed from them. dayCounts stays null until it is set.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;
import java.util.List;

public class TransTotalDaysListBean implements Serializable {

    private DaysCount dayCounts;
    private String dayTransAmountTotal = "0.00";
    private String dayTransProfitTotal = "0.00";
    /**
     * Defaults to "0" rather than "0.00" because it is a count kept as text.
     */
    private String dayTransTotal = "0";


    public DaysCount getDayCounts() {
        return dayCounts;
    }

    public String getDayTransAmountTotal() {
        return dayTransAmountTotal;
    }

    public String getDayTransProfitTotal() {
        return dayTransProfitTotal;
    }

    public String getDayTransTotal() {
        return dayTransTotal;
    }

    public void setDayCounts(DaysCount dayCounts) {
        this.dayCounts = dayCounts;
    }

    public void setDayTransAmountTotal(String dayTransAmountTotal) {
        this.dayTransAmountTotal = dayTransAmountTotal;
    }

    public void setDayTransProfitTotal(String dayTransProfitTotal) {
        this.dayTransProfitTotal = dayTransProfitTotal;
    }

    public void setDayTransTotal(String dayTransTotal) {
        this.dayTransTotal = dayTransTotal;
    }

    /**
     * The paging numbers pageNo, pageSize, totalPage and totalRows are independent ints defaulting
     * to 0. No code here keeps them consistent, e.g. totalPage is not derived from totalRows and
     * pageSize. As a non-static inner class, a serialized DaysCount also carries its enclosing
     * TransTotalDaysListBean through the implicit outer reference.
     */
    public class DaysCount implements Serializable {
        private int pageNo;
        private int pageSize;
        /**
         * Null until setRows is called. The list is kept and returned by reference.
         */
        private List<TransTotalDaysInfo> rows;
        private int totalPage;
        private int totalRows;


        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<TransTotalDaysInfo> getRows() {
            return rows;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalRows() {
            return totalRows;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setRows(List<TransTotalDaysInfo> rows) {
            this.rows = rows;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setTotalRows(int totalRows) {
            this.totalRows = totalRows;
        }
    }

}

/*
 * Wraps one page of expense records: pageNo, pageSize, pageSizeCount and the ExpenseDetails list
 * for that page. The ints default to 0 and the list to null, so readers must check the list before
 * iterating.
 */
package com.quadalio.hjf.common.bean;

import java.util.List;

public class ExpenseDetailsBean {

    private int pageNo;
    private int pageSize;
    private int pageSizeCount;
    /**
     * The same list reference is stored and returned, so changes made through the getter affect
     * this bean.
     */
    private List<ExpenseDetails> queryExpenseDetailsList;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageSizeCount() {
        return pageSizeCount;
    }

    public List<ExpenseDetails> getQueryExpenseDetailsList() {
        return queryExpenseDetailsList;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageSizeCount(int pageSizeCount) {
        this.pageSizeCount = pageSizeCount;
    }

    public void setQueryExpenseDetailsList(List<ExpenseDetails> queryExpenseDetailsList) {
        this.queryExpenseDetailsList = queryExpenseDetailsList;
    }
}

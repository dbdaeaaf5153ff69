/*
 * One page of ExpendCode rows, together with the number of pages available.
 */
package com.quadalio.hjf.common.bean;

import java.util.ArrayList;
import java.util.List;

public class ExpendCodelListBean {

    private int totalPage;
    /**
     * Starts empty so a fresh bean can be iterated; setRows swaps in the given list as it is.
     */
    private List<ExpendCode> rows = new ArrayList<>();

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ExpendCode> getRows() {
        return rows;
    }

    public void setRows(List<ExpendCode> rows) {
        this.rows = rows;
    }
}

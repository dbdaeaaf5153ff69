/*
 * One page of PolicyMGT rows, together with the number of pages available.
 */
package com.quadalio.hjf.common.bean;

import java.util.ArrayList;
import java.util.List;

public class PolicyMGTBean {

    private int totalPage;
    /**
     * Starts empty so a fresh bean can be iterated; setRows swaps in the given list as it is.
     */
    private List<PolicyMGT> rows = new ArrayList<>();

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<PolicyMGT> getRows() {
        return rows;
    }

    public void setRows(List<PolicyMGT> rows) {
        this.rows = rows;
    }
}

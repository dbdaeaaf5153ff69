/*
 * One page of AllotInfo rows, together with the number of pages available.
 */
package com.quadalio.hjf.common.bean;

import java.util.ArrayList;
import java.util.List;

public class AllotListBean {

    private int totalPage;
    /**
     * Starts empty so a fresh bean can be iterated; setRows swaps in the given list as it is.
     */
    private List<AllotInfo> rows = new ArrayList<>();

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<AllotInfo> getRows() {
        return rows;
    }

    public void setRows(List<AllotInfo> rows) {
        this.rows = rows;
    }
}

/*
 * One page of AllotDetailInfo rows, together with the number of pages available.
 */
package com.quadalio.hjf.common.bean;

import java.util.ArrayList;
import java.util.List;

public class AllotDetailListBean {

    private int totalPage;
    /**
     * Starts empty so a fresh bean can be iterated; setRows swaps in the given list as it is.
     */
    private List<AllotDetailInfo> rows = new ArrayList<>();

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<AllotDetailInfo> getRows() {
        return rows;
    }

    public void setRows(List<AllotDetailInfo> rows) {
        this.rows = rows;
    }
}

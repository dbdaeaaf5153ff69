/*
 * Holds one page of transaction results: a page count and the TransInfo rows. rows starts as an
 * empty list, so a reader gets an empty list rather than null until setRows replaces it.
 */
package com.quadalio.hjf.common.bean;

import java.util.ArrayList;
import java.util.List;

public class TransInfoListBean {

    private int totalPage;
    private List<TransInfo> rows = new ArrayList<>();

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<TransInfo> getRows() {
        return rows;
    }

    public void setRows(List<TransInfo> rows) {
        this.rows = rows;
    }
}

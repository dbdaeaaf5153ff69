/*
 * Holds one page of terminal results: a page count and the TerminalInfo rows. rows starts as an
 * empty list, so a reader gets an empty list rather than null until setRows replaces it.
 */
package com.quadalio.hjf.common.bean;

import java.util.ArrayList;
import java.util.List;

public class TerminalListBean {

    private int totalPage;
    private List<TerminalInfo> rows = new ArrayList<>();

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<TerminalInfo> getRows() {
        return rows;
    }

    public void setRows(List<TerminalInfo> rows) {
        this.rows = rows;
    }
}

/*
 * One page of AgentMGT rows, together with the number of pages available.
 */
package com.quadalio.hjf.common.bean;

import java.util.ArrayList;
import java.util.List;

public class AgentMGTBean {

    private int totalPage;
    /**
     * Starts as an empty list, so a fresh bean can be iterated. setRows replaces the list itself
     * rather than copying it.
     */
    private List<AgentMGT> rows = new ArrayList<>();

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<AgentMGT> getRows() {
        return rows;
    }

    public void setRows(List<AgentMGT> rows) {
        this.rows = rows;
    }
}

/*
 * One page of ChannelPayBankInfoNet rows, together with the number of pages available.
 */
package com.quadalio.hjf.common.bean;

import java.util.ArrayList;
import java.util.List;

public class ChannelPayBankList {

    private int totalPage;
    /**
     * Starts empty so a fresh bean can be iterated; setRows swaps in the given list as it is.
     */
    private List<ChannelPayBankInfoNet> rows = new ArrayList<>();

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ChannelPayBankInfoNet> getRows() {
        return rows;
    }

    public void setRows(List<ChannelPayBankInfoNet> rows) {
        this.rows = rows;
    }
}

package com.quadalio.hjf.common.bean;

import java.util.ArrayList;
import java.util.List;

public class MerchantMGTBean {

    private int totalPage;
    private List<MerchantMGT> rows = new ArrayList<>();

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<MerchantMGT> getRows() {
        return rows;
    }

    public void setRows(List<MerchantMGT> rows) {
        this.rows = rows;
    }
}

/*
 * Wraps a list of TransactionQuery records. The list is null until set and is stored and returned
 * by reference, so changes made through the getter show up in this object.
 */
package com.quadalio.hjf.common.bean;

import java.util.List;

public class TransactionQueryList {

    private List<TransactionQuery> transList;

    public List<TransactionQuery> getTransList() {
        return transList;
    }

    public void setTransList(List<TransactionQuery> transList) {
        this.transList = transList;
    }
}

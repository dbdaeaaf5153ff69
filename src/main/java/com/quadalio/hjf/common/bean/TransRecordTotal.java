/*
 * Holds a total amount as a string and a total count as an int. The count reads 0 until it is set.
 */
package com.quadalio.hjf.common.bean;

public class TransRecordTotal {

    private String totalAmount;

    private int totalCount;

    public String getTotalAmount() {
        return totalAmount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

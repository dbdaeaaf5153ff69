/*
 * Holds four aggregate values as strings: a transaction count and the total profit, settlement and
 * transaction amounts. Nothing here derives one value from another, and unset fields are null.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class TransRecordTotalAmount  implements Serializable {

    /**
     * The count is a string here, unlike the int count in TransRecordTotal, so it must be parsed
     * before any numeric use.
     */
    private String countTrans;

    private String totalProfitAmount;

    private String totalSettleAmount;

    private String totalTransAmount;

    public String getCountTrans() {
        return countTrans;
    }

    public String getTotalProfitAmount() {
        return totalProfitAmount;
    }

    public String getTotalSettleAmount() {
        return totalSettleAmount;
    }

    public String getTotalTransAmount() {
        return totalTransAmount;
    }

    public void setCountTrans(String countTrans) {
        this.countTrans = countTrans;
    }

    public void setTotalProfitAmount(String totalProfitAmount) {
        this.totalProfitAmount = totalProfitAmount;
    }

    public void setTotalSettleAmount(String totalSettleAmount) {
        this.totalSettleAmount = totalSettleAmount;
    }

    public void setTotalTransAmount(String totalTransAmount) {
        this.totalTransAmount = totalTransAmount;
    }
}

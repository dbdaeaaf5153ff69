/*
 * Holds two separate lists of JihuoDabiao rules, activeCashRuleList and reachCashRuleList, which
 * share one element type. Both are null until set and are stored and returned by reference.
 */
package com.quadalio.hjf.common.bean;

import java.util.List;

public class JihuoDabiaoBean {

    private List<JihuoDabiao> activeCashRuleList;

    private List<JihuoDabiao> reachCashRuleList;

    public List<JihuoDabiao> getActiveCashRuleList() {
        return activeCashRuleList;
    }

    public List<JihuoDabiao> getReachCashRuleList() {
        return reachCashRuleList;
    }

    public void setActiveCashRuleList(List<JihuoDabiao> activeCashRuleList) {
        this.activeCashRuleList = activeCashRuleList;
    }

    public void setReachCashRuleList(List<JihuoDabiao> reachCashRuleList) {
        this.reachCashRuleList = reachCashRuleList;
    }
}

/*
 * Carries an account id, three balances and a string-keyed map of AgencyWalletBalance values, with
 * plain accessors and no checks.
 */
package com.quadalio.hjf.common.bean;

import java.util.HashMap;

public class AgencyBalanceBean {

    private String accountUuid = "";
    /**
     * Balances are strings that start as "0", and the id starts as "", so an unset bean reads as
     * zero balances instead of null; callers must parse these strings before doing arithmetic.
     */
    private String incentiveBalance = "0";
    private String profitBalance = "0";
    private String rewardBalance = "0";
    /**
     * Unlike the other fields, the map has no default and stays null until setWalletInfoMap is
     * called.
     */
    private HashMap<String, AgencyWalletBalance> walletInfoMap;

    public String getAccountUuid() {
        return this.accountUuid;
    }

    public String getIncentiveBalance() {
        return this.incentiveBalance;
    }

    public String getProfitBalance() {
        return this.profitBalance;
    }

    public String getRewardBalance() {
        return this.rewardBalance;
    }

    public HashMap<String, AgencyWalletBalance> getWalletInfoMap() {
        return this.walletInfoMap;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public void setIncentiveBalance(String incentiveBalance) {
        this.incentiveBalance = incentiveBalance;
    }

    public void setProfitBalance(String profitBalance) {
        this.profitBalance = profitBalance;
    }

    public void setRewardBalance(String rewardBalance) {
        this.rewardBalance = rewardBalance;
    }

    public void setWalletInfoMap(HashMap<String, AgencyWalletBalance> walletInfoMap) {
        this.walletInfoMap = walletInfoMap;
    }
}

/*
 * Holds a single field, the account name.
 */
package com.quadalio.hjf.common.bean;

public class MerchInfo {

    private String accountName;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}

/*
 * A serializable holder for sixteen wallet balance strings covering POS, QR-code, quick-pay,
 * virtual and union-pay accounts. It returns "0.00" for any balance that StringUtils.isEmpty
 * reports as empty. The setters store text as given. Each getter checks its field, writes "0.00"
 * back into the field when the check reports it empty, and then returns the field. Because of this
 * write-back, reading a balance changes the object's state, and what toString shows depends on
 * which getters have already run.
 */
package com.quadalio.hjf.common.bean;

import com.quadalio.hjf.util.StringUtils;

import java.io.Serializable;

/**
 * @Describe 查询钱包接口返回的对象，返回处理数据
 */
public class QueryAccountWallet implements Serializable {
    /**
     * All balances are strings, so no arithmetic or formatting happens here; a stored "5" is
     * returned as "5", not "5.00".
     */
    private String posWalletBalance;//POS钱包余额
    private String posWalletWithdrawBalance;//POS可提现金额
    private String qrCodeWalletWalletBalance;//二维码钱包余额 (二维码，快捷钱包)
    private String qrCodeWalletWithdrawBalance;//二维码钱包余额 可提现金额(二维码，快捷钱包)
    private String quickPayWalletWalletBalance;//快捷钱包余额
    private String quickPayWalletWithdrawBalance;//快捷钱包-可提现金额
    private String walletBalance;//虚拟钱包余额
    private String walletWithdrawBalance;//虚拟钱包可提现金额
    private String posT1Wallet;//pos T1账户余额
    private String posPreWallet;//pos T0账户金额
    private String qrCodeT1Wallet;//二维码T1账户余额
    private String qrCodePreWallet;//二维码T0账户金额
    private String unionT1Wallet;//银联T1账户金额
    private String unionPreWallet;//银联T0账户金额
    private String unionWalletBalance;//银联钱包余额

    /**
     * The same check-then-write-back pattern is used by every getter in this class, and only the
     * field name differs.
     */
    public String getPosPreWallet() {
        // Emptiness is decided by the project's own StringUtils.isEmpty, so exactly which inputs
        // become "0.00" follows that method.
        if (StringUtils.isEmpty(posPreWallet)) {
            // The default is assigned to the field rather than just returned. For example, after
            // setPosPreWallet is given a value the check reports empty, the first getPosPreWallet
            // call stores and returns "0.00", and later calls find "0.00" already in place.
            posPreWallet = "0.00";
        }
        return posPreWallet;
    }

    public String getPosT1Wallet() {
        if (StringUtils.isEmpty(posT1Wallet)) {
            posT1Wallet = "0.00";
        }
        return posT1Wallet;
    }

    /**
     * A non-empty stored value such as "12.5" passes the check untouched and is returned as
     * "12.5".
     */
    public String getPosWalletBalance() {
        if (StringUtils.isEmpty(posWalletBalance)) {
            posWalletBalance = "0.00";
        }
        return posWalletBalance;
    }

    public String getPosWalletWithdrawBalance() {
        if (StringUtils.isEmpty(posWalletWithdrawBalance)) {
            posWalletWithdrawBalance = "0.00";
        }
        return posWalletWithdrawBalance;
    }

    public String getQrCodePreWallet() {
        if (StringUtils.isEmpty(qrCodePreWallet)) {
            qrCodePreWallet = "0.00";
        }
        return qrCodePreWallet;
    }

    public String getQrCodeT1Wallet() {
        if (StringUtils.isEmpty(qrCodeT1Wallet)) {
            qrCodeT1Wallet = "0.00";
        }
        return qrCodeT1Wallet;
    }

    /**
     * The field name repeats "Wallet", and the getter and setter names follow it exactly, so
     * renaming either side must keep the pair matched for bean-style access.
     */
    public String getQrCodeWalletWalletBalance() {
        if (StringUtils.isEmpty(qrCodeWalletWalletBalance)) {
            qrCodeWalletWalletBalance = "0.00";
        }
        return qrCodeWalletWalletBalance;
    }

    public String getQrCodeWalletWithdrawBalance() {
        if (StringUtils.isEmpty(qrCodeWalletWithdrawBalance)) {
            qrCodeWalletWithdrawBalance = "0.00";
        }
        return qrCodeWalletWithdrawBalance;
    }

    public String getQuickPayWalletWalletBalance() {
        if (StringUtils.isEmpty(quickPayWalletWalletBalance)) {
            quickPayWalletWalletBalance = "0.00";
        }
        return quickPayWalletWalletBalance;
    }

    public String getQuickPayWalletWithdrawBalance() {
        if (StringUtils.isEmpty(quickPayWalletWithdrawBalance)) {
            quickPayWalletWithdrawBalance = "0.00";
        }
        return quickPayWalletWithdrawBalance;
    }

    public String getUnionPreWallet() {
        if (StringUtils.isEmpty(unionPreWallet)) {
            unionPreWallet = "0.00";
        }
        return unionPreWallet;
    }

    public String getUnionT1Wallet() {
        if (StringUtils.isEmpty(unionT1Wallet)) {
            unionT1Wallet = "0.00";
        }
        return unionT1Wallet;
    }

    /**
     * This and getUnionWalletWithdrawBalance below form the union-pay balance pair and default in
     * the same way as the others.
     */
    public String getUnionWalletBalance() {
        if (StringUtils.isEmpty(unionWalletBalance)) {
            unionWalletBalance = "0.00";
        }
        return unionWalletBalance;
    }

    /**
     * This getter reads unionWalletWithdrawBalance, which is declared further down; Java allows a
     * method to use a field declared later in the class.
     */
    public String getUnionWalletWithdrawBalance() {
        if (StringUtils.isEmpty(unionWalletWithdrawBalance)) {
            unionWalletWithdrawBalance = "0.00";
        }
        return unionWalletWithdrawBalance;
    }

    public String getWalletBalance() {
        if (StringUtils.isEmpty(walletBalance)) {
            walletBalance = "0.00";
        }
        return walletBalance;
    }

    /**
     * This is the last getter; it returns "0.00" in place of an empty walletWithdrawBalance, like
     * the rest.
     */
    public String getWalletWithdrawBalance() {
        if (StringUtils.isEmpty(walletWithdrawBalance)) {
            walletWithdrawBalance = "0.00";
        }
        return walletWithdrawBalance;
    }

    /**
     * The declaration sits after the getters but behaves like the other fields: it is null until
     * set and is defaulted by its getter.
     */
    private String unionWalletWithdrawBalance;//银联钱包可提现金额

    /**
     * The setters apply no default, so a setter can store an empty value again after a getter has
     * already replaced it, and the next getter call will reset it to "0.00".
     */
    public void setPosPreWallet(String posPreWallet) {
        this.posPreWallet = posPreWallet;
    }

    public void setPosT1Wallet(String posT1Wallet) {
        this.posT1Wallet = posT1Wallet;
    }

    public void setPosWalletBalance(String posWalletBalance) {
        this.posWalletBalance = posWalletBalance;
    }

    public void setPosWalletWithdrawBalance(String posWalletWithdrawBalance) {
        this.posWalletWithdrawBalance = posWalletWithdrawBalance;
    }

    public void setQrCodePreWallet(String qrCodePreWallet) {
        this.qrCodePreWallet = qrCodePreWallet;
    }

    public void setQrCodeT1Wallet(String qrCodeT1Wallet) {
        this.qrCodeT1Wallet = qrCodeT1Wallet;
    }

    public void setQrCodeWalletWalletBalance(String qrCodeWalletWalletBalance) {
        this.qrCodeWalletWalletBalance = qrCodeWalletWalletBalance;
    }

    public void setQrCodeWalletWithdrawBalance(String qrCodeWalletWithdrawBalance) {
        this.qrCodeWalletWithdrawBalance = qrCodeWalletWithdrawBalance;
    }

    public void setQuickPayWalletWalletBalance(String quickPayWalletWalletBalance) {
        this.quickPayWalletWalletBalance = quickPayWalletWalletBalance;
    }

    public void setQuickPayWalletWithdrawBalance(String quickPayWalletWithdrawBalance) {
        this.quickPayWalletWithdrawBalance = quickPayWalletWithdrawBalance;
    }

    public void setUnionPreWallet(String unionPreWallet) {
        this.unionPreWallet = unionPreWallet;
    }

    public void setUnionT1Wallet(String unionT1Wallet) {
        this.unionT1Wallet = unionT1Wallet;
    }

    public void setUnionWalletBalance(String unionWalletBalance) {
        this.unionWalletBalance = unionWalletBalance;
    }

    /**
     * The value is stored as given; only getUnionWalletWithdrawBalance substitutes "0.00".
     */
    public void setUnionWalletWithdrawBalance(String unionWalletWithdrawBalance) {
        this.unionWalletWithdrawBalance = unionWalletWithdrawBalance;
    }

    public void setWalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
    }

    public void setWalletWithdrawBalance(String walletWithdrawBalance) {
        this.walletWithdrawBalance = walletWithdrawBalance;
    }

    /**
     * This method reads the fields directly and bypasses the getters. Any field whose getter has
     * not yet run therefore prints its raw value, which may be null.
     */
    @Override
    public String toString() {
        // The listed fields are printed in declaration order, each between single quotes, so null
        // shows as 'null'.
        return "QueryAccountWallet{" +
                "posWalletBalance='" + posWalletBalance + '\'' +
                ", posWalletWithdrawBalance='" + posWalletWithdrawBalance + '\'' +
                ", qrCodeWalletWalletBalance='" + qrCodeWalletWalletBalance + '\'' +
                ", qrCodeWalletWithdrawBalance='" + qrCodeWalletWithdrawBalance + '\'' +
                ", quickPayWalletWalletBalance='" + quickPayWalletWalletBalance + '\'' +
                ", quickPayWalletWithdrawBalance='" + quickPayWalletWithdrawBalance + '\'' +
                ", walletBalance='" + walletBalance + '\'' +
                ", walletWithdrawBalance='" + walletWithdrawBalance + '\'' +
                ", posT1Wallet='" + posT1Wallet + '\'' +
                ", posPreWallet='" + posPreWallet + '\'' +
                ", qrCodeT1Wallet='" + qrCodeT1Wallet + '\'' +
                ", qrCodePreWallet='" + qrCodePreWallet + '\'' +
                ", unionT1Wallet='" + unionT1Wallet + '\'' +
                ", unionPreWallet='" + unionPreWallet + '\'' +
                ", unionWalletBalance='" + unionWalletBalance + '\'' +
                '}';
    }
}

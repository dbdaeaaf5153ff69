/*
 * Holds one fee setup as string-valued rates and single fees for each payment channel and
 * settlement mode, plus an integer rate type. Instances can be copied with clone and compared
 * value by value through equals. equals checks the card, QR, NFC, EPOS, WeChat, Alipay and
 * withdraw values, but not rateType or the pf, pay and reward wallet withdraw fields.
 */
package com.quadalio.hjf.common.bean

import org.apache.commons.lang3.builder.EqualsBuilder
import java.io.Serializable

class PolicyPersonalFee : Serializable, Cloneable {
    var rateType: Int = 0//政策类型
    var creditRate: String = ""
    var debitRate: String = ""
    var debitFeeMax: String = ""
    var wechatRate: String = ""
    var aliPayRate: String = ""
    var nfcCreditRate: String = ""
    var nfcDebitRate: String = ""
    var creditQrD0Rate: String = ""
    var debitQrD0Rate: String = ""
    var creditQrD0SingleFee: String = ""
    var debitQrD0SingleFee: String = ""
    var creditD0Rate: String = ""
    var debitD0Rate: String = ""
    var creditD0SingleFee: String = ""
    var debitD0SingleFee: String = ""
    var debitEposRate: String = ""
    var creditEposRate: String = ""
    var debitEposD0Rate: String = ""
    var debitEposD0SingleFee: String = ""
    var creditEposD0Rate: String = ""
    var creditEposD0SingleFee: String = ""
    var pfWalletPubWdRate: String = ""
    var pfWalletPubWdSingleFee: String = ""
    var pfWalletPriWdRate: String = ""
    var pfWalletPriWdSingleFee: String = ""
    var payWalletPubWdRate: String = ""
    var payWalletPubWdSingleFee: String = ""
    var payWalletPriWdRate: String = ""
    var payWalletPriWdSingleFee: String = ""
    var rewardWalletPriWdRate: String = ""
    var rewardWalletPriWdSingleFee: String = ""
    var rewardWalletPubWdRate: String = ""
    var rewardWalletPubWdSingleFee: String = ""
    /**
     * Unlike the other fee fields, the two withdraw values default to "0", so a fresh instance is
     * not equal to one whose withdraw values were set to an empty string.
     */
    var withdrawRate: String = "0"
    var withdrawSingleFee: String = "0"


    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        // The exact runtime class must match, so an instance of a subclass never equals a plain
        // PolicyPersonalFee, even with identical values.
        if (null == other || PolicyPersonalFee::class.java != other.javaClass) {
            return false
        }
        val policy: PolicyPersonalFee = other as PolicyPersonalFee
        // EqualsBuilder compares each pair with equals and stays false after the first mismatch.
        // Values are compared as text, so a creditRate of "0.6" and one of "0.60" are unequal.
        val builder: EqualsBuilder = EqualsBuilder()
        builder.append(this.aliPayRate, policy.aliPayRate)
        builder.append(this.creditD0Rate, policy.creditD0Rate)
        builder.append(this.creditD0SingleFee, policy.creditD0SingleFee)
        builder.append(this.creditEposD0Rate, policy.creditEposD0Rate)
        builder.append(this.creditEposD0SingleFee, policy.creditEposD0SingleFee)
        builder.append(this.creditEposRate, policy.creditEposRate)
        builder.append(this.creditQrD0Rate, policy.creditQrD0Rate)
        builder.append(this.creditQrD0SingleFee, policy.creditQrD0SingleFee)
        builder.append(this.creditRate, policy.creditRate)
        builder.append(this.debitD0Rate, policy.debitD0Rate)
        builder.append(this.debitD0SingleFee, policy.debitD0SingleFee)
        builder.append(this.debitEposD0Rate, policy.debitEposD0Rate)
        builder.append(this.debitEposD0SingleFee, policy.debitEposD0SingleFee)
        builder.append(this.debitEposRate, policy.debitEposRate)
        builder.append(this.debitFeeMax, policy.debitFeeMax)
        builder.append(this.debitQrD0Rate, policy.debitQrD0Rate)
        builder.append(this.debitQrD0SingleFee, policy.debitQrD0SingleFee)
        builder.append(this.debitRate, policy.debitRate)
        builder.append(this.nfcCreditRate, policy.nfcCreditRate)
        builder.append(this.nfcDebitRate, policy.nfcDebitRate)
        builder.append(this.wechatRate, policy.wechatRate)
        builder.append(this.withdrawRate, policy.withdrawRate)
        builder.append(this.withdrawSingleFee, policy.withdrawSingleFee)
        return builder.isEquals()
    }


    /**
     * Every field is an Int or a String, so the shallow field copy made by Object.clone shares no
     * mutable state with the original.
     */
    public override fun clone(): PolicyPersonalFee {
        try {
            return super.clone() as PolicyPersonalFee
        } catch (e: CloneNotSupportedException) {
            // Object.clone throws CloneNotSupportedException only for classes that do not
            // implement Cloneable, and here it is rethrown unchecked so callers need no try block.
            throw RuntimeException(e)
        }

    }
}

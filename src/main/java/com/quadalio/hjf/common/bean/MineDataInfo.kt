/*
 * Holds one summary record of direct and team counts, amounts and volumes as mutable text fields,
 * plus identifying fields for user, region, channel, batch and summary date. Each method parses
 * one direct field and its team counterpart as BigDecimal, adds them and returns the sum as plain
 * text without exponent notation. The methods only read fields and change nothing, so they can be
 * called in any order.
 */
package com.quadalio.hjf.common.bean

import java.math.BigDecimal

class MineDataInfo {

    var createTime: String = ""
    var createUserId: Int = 0
    var deleteStatus: Int = 0

    /**
     * Amount and volume fields start empty. The summing methods parse them with BigDecimal, which
     * throws NumberFormatException on an empty or non-numeric string, so both fields a method
     * reads must hold numeric text before it is called.
     */
    var directMarketActiveProfitAmt: String = ""

    /**
     * 直推机构商户数量
     */
    var directChnMerchCountNum: String = "0"
    /**
     * 直推机构活跃商户
     */
    var directChnMerchActiveCountNum: String = "0"
    var directMatureTransProfitAmt: String = ""
    var directOrgPaymentProfitAmt: String = ""
    var directOrgWithdrawProfitAmt: String = ""
    var directPosCreditVolume: String = ""
    var directPosDebitVolume: String = ""
    var directQrcodeAlipayVolume: String = ""
    var directQrcodeWechatVolume: String = ""
    var directTermActiveAwardProfitAmt: String = ""
    var directTermReachAwardProfitAmt: String = ""
    var directTransProfitAmt: String = ""
    var directTransVolumeAmt: String = ""
    var directUnionQrcodeVolume: String = ""

    /**
     * 直推商户数量
     */
    var directUserCountNum: String = "0"
    var id: Int = 0
    var regionNo: String = ""
    var channelCode: String = ""
    var summaryDate: String = ""
    var batchNo: String = ""
    var teamMarketActiveProfitAmt: String = ""
    /**
     * Each team field pairs with the direct field of the same suffix. Count fields default to "0",
     * so the count sums work even before any value is set.
     */
    var teamChnMerchCountNum: String = "0"
    var teamChnMerchActiveCountNum: String = "0"
    var teamMatureTransProfitAmt: String = ""
    var teamOrgPaymentProfitAmt: String = ""
    var teamOrgWithdrawProfitAmt: String = ""
    var teamPosCreditVolume: String = ""
    var teamPosDebitVolume: String = ""
    var teamQrcodeAlipayVolume: String = ""
    var teamQrcodeWechatVolume: String = ""
    var teamTermActiveAwardProfitAmt: String = ""
    var teamTermReachAwardProfitAmt: String = ""
    var teamTransProfitAmt: String = ""
    var teamTransVolumeAmt: String = ""
    var teamUnionQrcodeVolume: String = ""
    var teamUserCountNum: String = "0"
    var userId: Int = 0
    var userLevel: Int = 0
    var userNo: String = ""
    var userType: Int = 0

    /**
     * 活跃商户数量
     */
    fun activemerchantCount(): String {
        // BigDecimal adds exactly and keeps the larger scale, so "12" plus "3.50" gives "15.50".
        // toPlainString turns "1E+3" plus "0" into "1000" rather than exponent form.
        val i = BigDecimal(directChnMerchActiveCountNum).add(BigDecimal(teamChnMerchActiveCountNum)).toPlainString()
        return i
    }

    /**
     * 渠道商户数量
     */
    fun channelmerchanCount(): String {
        val i = BigDecimal(directChnMerchCountNum).add(BigDecimal(teamChnMerchCountNum)).toPlainString()
        return i
    }

    /**
     * Sums the direct and team market-active fields the same way, with no rounding.
     */
    fun activeAmount(): String {
        val i = BigDecimal(directMarketActiveProfitAmt).add(BigDecimal(teamMarketActiveProfitAmt)).toPlainString()
        return i
    }

    //终端达标奖励收益
    fun dabiaoAmount(): String {
        val i = BigDecimal(directTermReachAwardProfitAmt).add(BigDecimal(teamTermReachAwardProfitAmt)).toPlainString()
        return i
    }

    //代付收益
    fun daifuAmount(): String {
        val i = BigDecimal(directOrgPaymentProfitAmt).add(BigDecimal(teamOrgPaymentProfitAmt)).toPlainString()
        return i
    }

    //普通商户数量
    fun merchanCount(): String {
        val i = BigDecimal(directUserCountNum).add(BigDecimal(teamUserCountNum)).toPlainString()
        return i
    }

    //老商户交易收益
    fun oldProfitAmount(): String {
        val i = BigDecimal(directMatureTransProfitAmt).add(BigDecimal(teamMatureTransProfitAmt)).toPlainString()
        return i
    }

    //终端激活奖励收益
    fun terminalAmount(): String {
        val i = BigDecimal(directTermActiveAwardProfitAmt).add(BigDecimal(teamTermActiveAwardProfitAmt)).toPlainString()
        return i
    }

    //交易流水
    fun transAmount(): String {
        // Precision is kept across mixed scales, so "100.1" plus "0.25" gives "100.35".
        val i = BigDecimal(directTransVolumeAmt).add(BigDecimal(teamTransVolumeAmt)).toPlainString()
        return i
    }

    //交易收益
    fun transProfitAmount(): String {
        val i = BigDecimal(directTransProfitAmt).add(BigDecimal(teamTransProfitAmt)).toPlainString()
        return i
    }

    //提现收益
    fun withdrawAmount(): String {
        val i = BigDecimal(directOrgWithdrawProfitAmt).add(BigDecimal(teamOrgWithdrawProfitAmt)).toPlainString()
        return i
    }

}

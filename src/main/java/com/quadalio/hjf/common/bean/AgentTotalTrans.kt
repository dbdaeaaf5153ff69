/*
 * Transaction and earnings totals for cumulative, current, previous and chosen months, split by
 * card and QR channel, plus profit and cashback. Each is a decimal string defaulting to "0.00", so
 * an unfilled total reads as zero.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class AgentTotalTrans : Serializable {

    var totalVolumeAmt: String = "0.00"              //交易金额-累计
    var thisMonthTotalVolumeAmt: String = "0.00"     //交易金额-当月
    var lastMonthTotalVolumeAmt: String = "0.00"     //交易金额-上月
    /**
     * Holds the figure for whichever month was requested, not a fixed calendar month.
     */
    var monthTotalVolumeAmt: String = "0.00"         //交易金额-指定月
    var DebitMonthTransAmt: String = "0.00"           //借记卡月交易
    var creditMonthVolumeAmt: String = "0.00"         //信用卡月交易
    var wxQrMonthVolumeAmt: String = "0.00"          //微信二维码月交易金额
    var aliQrMonthVolumeAmt: String = "0.00"         //支付宝二维码月交易金额
    var unionYsfMonthVolumeAmt: String = "0.00"      //银联云闪付月交易金额
    var orgProfitAmt: String = "0.00"                //机构分润
    var orgCashbackAmt: String = "0.00"              //机构返现
    var myProfitAmt: String = "0.00"                 //我的分润
    var myCashbackAmt: String = "0.00"               //我的返现


}

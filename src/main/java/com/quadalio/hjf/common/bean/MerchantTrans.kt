/*
 * Holds transaction amount totals by period, card kind and payment channel, each a String starting
 * as "0.00" so an unset total still shows as zero.
 */
package com.quadalio.hjf.common.bean

/**
 *    desc   : 商家交易金额统计
 */
class MerchantTrans {
    var thisMonthTotalTransAmt = "0.00"
    var lastMonthTotalTransAmt = "0.00"
    var totalTransAmt = "0.00"
    var todayTotalTransAmt = "0.00"
    /**
     * Nothing here keeps the debit and credit figures summed to the totals above.
     */
    var debitCardTotalTransAmt = "0.00"
    var creditCardTotalTransAmt = "0.00"
    var wechatDebitTotalTransAmt = "0.00"
    var wechatCreditTotalTransAmt = "0.00"
    var unionpayDebitTotalTransAmt = "0.00"
    var unionpayCreditTotalTransAmt = "0.00"
    var alipayDebitTotalTransAmt = "0.00"
    var alipayCreditTotalTransAmt = "0.00"
    var posCardDebitTotalTransAmt = "0.00"
    var posCardCreditTotalTransAmt = "0.00"
}

/*
 * Balances plus today, last-day, monthly and total trade and profit figures, all held as strings.
 */
package com.quadalio.hjf.common.bean

/**
 * @desc 今日本月交易量
 */
class AgencyDayAndMonthBalance {
    var profitBalance = "0"
    var rewardBalance = "0"

    var todayTotalTransAmount = "0"
    var lastDayTransAmt = "0"
    var monthTotalTransAmount = "0"
    var transTotalAmt = "0"
    /**
     * Unlike its neighbours, this defaults to empty rather than "0".
     */
    var todayAddMerchant = ""
    var monthAddMerchant = "0"

    var todayTotalProfitAmount = "0"
    var lastDayProfitAmt = "0"
    var monthTotalProfitAmount = "0"
    var profitTotalAmt = "0"

}

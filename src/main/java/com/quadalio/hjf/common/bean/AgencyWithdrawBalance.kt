/*
 * Mutable holder for one withdrawable-balance record, every field a string defaulting to "0".
 */
package com.quadalio.hjf.common.bean

/**
 * 可提现余额
 */
class AgencyWithdrawBalance {
    var remitChannelNo:String="0"
    var remitChannelName:String="0"
    var balanceAmount:String="0"
    var minLimitAmount:String="0"
    var maxLimitAmount:String="0"
    var feeAmount:String="0"
}

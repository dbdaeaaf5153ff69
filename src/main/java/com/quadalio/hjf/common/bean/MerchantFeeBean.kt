/*
 * Holds one merchant's fee settings as nullable values, so an unset rate stays null rather than
 * zero or empty.
 */
package com.quadalio.hjf.common.bean

class MerchantFeeBean {

    var merchId: String? = null
    var dFeeRate: String? = null//借记卡费率
    var cFeeRate: String? = null //贷记卡费率
    var wxFeeRate: String? = null
    var ydFreeFeeRate: String? = null//云闪付
    var bbFeeRate: String? = null  //宝宝付费率
    var ycFreeFeeRate: String? = null
    var d0FeeRate: String? = null //d0费率
    var dFeeMax: Int? = null
    var d0SingleCashDrawal: String? = null //d0通道 手续费

}

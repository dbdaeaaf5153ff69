package com.quadalio.hjf.common.bean

/**
 * 提现手续费计算
 */
class AgencyWithdrawTax {
    var rate: String = "" //比例 不含%
    /**
     * Both fees are in hundredths; for example, "150" means 1.50.
     */
    var singleFee: String = "" //单笔费用 需除以100
    var taxFee: String = "" //计算后 需除以100
}

package com.quadalio.hjf.common.bean

/**
 * Counts are strings that default to "0", so parse them before doing arithmetic.
 */
class MerchantAccount {
    var totalCount: String = "0"//商户总数
    var todayMerchAddCount: String = "0"//今日新增商户数
    var thisMonthMerchAddCount: String = "0"//本月新增商户数(含本月)
    var lastMonthMerchAddCount: String = "0"//上月新增商户数 (自然月)
}

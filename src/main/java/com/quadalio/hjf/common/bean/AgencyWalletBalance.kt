package com.quadalio.hjf.common.bean

/**
 * 代理商钱包余额
 */
class AgencyWalletBalance {
    var walletUuid = ""//钱包编码
    var walletTypeCode = ""//钱包类型
    /**
     * Amounts are strings defaulting to "0", so parse them before doing any arithmetic.
     */
    var unionD0Wallet = "0"//聚合钱包(仅D0)
    var unionT1Wallet = "0"//聚合钱包(仅T+1)
}

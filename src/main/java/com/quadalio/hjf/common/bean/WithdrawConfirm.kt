package com.quadalio.hjf.common.bean

import java.io.Serializable

/**
 * Every field has a non-null default, so an unset value reads as empty, zero or false.
 */
class WithdrawConfirm : Serializable {
    var isChecked: Boolean = false
    var accountType: String = ""//账户类型
    /**
     * Held as a Double, whereas WithdrawFlow keeps amounts as strings.
     */
    var settleAmount: Double = 0.0//提款金额
    var transChn: String = ""//提款通道
    var transCount: String = ""//提款笔数
    var merchNo: String = ""//商户编号
    var chnMerchNo: String = ""//渠道商户编号
    var bankName: String = ""//银行名称
    var bankBranchName: String = ""//银行支行名称
    var bankAccountName: String = ""//银行账户名称
    var bankAccountNoMask: String = ""//银行账户掩码
    var settleBankName: String = ""//结算银行名称
    var settleAccountName: String = ""//结算户名
    var settleCardNo: String = ""//结算卡号
    var chnMerchWalletType: String = ""//钱包类型
    var chnMerchWalletUuid: String = ""//钱包id
    var transIds: List<Long> = ArrayList()//提款订单Id列表
}

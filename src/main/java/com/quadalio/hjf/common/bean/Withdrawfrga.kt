package com.quadalio.hjf.common.bean

class Withdrawfrga {
    var chlMerchantNo:String=""//渠道商商户编号
    var chlMerchantName:String=""//渠道商商户名称
    var chlMerchantShortName:String=""//渠道商户简称
    var totalSettleAmt:String=""//累计结算金额
    var t1AccAmt:String=""//累计t1交易账户金额
    var withdrawalAmt:String=""//可提现金额
    /**
     * Only frozenAmt starts at "0.00"; the other amounts default to empty.
     */
    var frozenAmt:String="0.00"//冻结金额
    var frozenReason:String=""//冻结原因
}

package com.quadalio.hjf.common.bean

/**
 * Amounts are strings defaulting to "0", and times are Long defaulting to 0. cashBackStatus and
 * cashTargetStatus default to null, unlike cashBackFlag.
 */
class Servicefee {
    var serviceAmt: String? = "0"//服务费
    var cashBackFlag: String? = "0"//返现处理状态
    var cashBackStatus: String? = null//返现处理状态
    var cashTargetStatus: String? = null//达标处理状态
    var orderStatus: String? = "0"//订单状态
    var payTime: Long? = 0//支付时间
    var createTime: Long? = 0//创建时间
    var merchId: String? = null//商户账号
    var activateTargetCumulateDeadline: Long? = 0//达标截至时间
    var activateTargetCumulateAmount: String? = "0"//累计交易
    var transAmountCumulate: String? = "0"//累计交易达标金额
    var cashAmount: String? = "0"//返现金额
    var orderRemark: String? = null//订单备注
    var cashTargetTime: Long? = 0//达标时间
    var cashBackTime: Long? = 0//返现时间
    var serviceOrderNo: String? = null//订单编号
    var sn: String? = null//机具sn
}

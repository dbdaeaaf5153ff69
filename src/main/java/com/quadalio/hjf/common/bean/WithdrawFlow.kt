package com.quadalio.hjf.common.bean

import java.io.Serializable

/**
 * Amounts are strings defaulting to "0.00"; no arithmetic is done on them here.
 */
class WithdrawFlow : Serializable{
    var id: String = ""//记录id
    /**
     * orderNo and accountType are the only nullable fields here.
     */
    var orderNo: String? = null//订单号
    var merchNo: String = ""//商户编号
    var channelCode: String = ""//渠道商

    var withdrawAmount: String = "0.00"//提款金额
    var feeAmount: String = "0.00"//手续费
    var receivedAmount: String = "0.00"//到账金额

    var bankAccountName: String = ""//银行户名
    var bankAccountNoMask: String = ""//银行账号
    var bankName: String = ""//银行名称

    var chnMerchNo: String = ""//渠道商户号
    var chnMerchName: String = ""//渠道商户名称
    /**
     * -1 is the default before any status is set.
     */
    var withdrawStatus: Int = -1//状态
    var createTime: String = ""//提款时间
    var settlePeriod: String =""//结算周期
    var failHandleMode:String=""//处理方式
    var failHandleStatus:String=""//处理状态
    var failHandleRemark:String=""//备注信息
    var accountType:String?=null//提款类型
    var reexchangeFlowNo:String=""//重新兑换流水号
    var origFlowNo:String=""//原流水号
    var resDesc:String=""//描述
    var transCount:Int=0//提款笔数
}

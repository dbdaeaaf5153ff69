/*
 * Holds the details of one transaction as mutable properties, each with a non-null default, so a
 * partly filled record never returns null. It implements Serializable, and each property type
 * here, String or Int, is itself serializable.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

/**
 *<pre>
 *     desc   : 订单详情
 *</pre>
 */

class TransInfo : Serializable {
    var id: String = ""
    var merchNo: String = ""
    var merchantName: String = ""
    var transChn: String = ""//支付渠道
    var transChnName: String = ""//支付渠道
    var transCode: String = ""
    /**
     * The amount is stored as text with a "0.00" default, so it can be shown as given but must be
     * parsed before any arithmetic.
     */
    var transAmount: String = "0.00"
    var transTime: String = ""
    var appSettleStatus: String = ""
    var settleMethod: String = ""
    var flowNo: String = ""
    var chnMerchName: String = ""
    var chlMerchantNo: String = ""
    var orderNo: String = ""
    var orderType: String = ""//订单类型
    var transCodeName: String = ""
    var transStatus: String = ""
    var transResDesc: String = ""
    var feeType: String = ""
    var feeTypeDesc: String = ""
    var payCardType: String = ""
    var terminalSn: String = ""
    var payMethod: String =""
    var payCardNoMask: String =""
    var bankName: String =""
    var teamFlag: Int = 0
}

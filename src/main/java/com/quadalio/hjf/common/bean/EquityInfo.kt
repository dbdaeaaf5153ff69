/*
 * Holds one order record tied to a merchant, agent and terminal; amounts and times are strings,
 * statuses are Int codes starting at 0, and strings start empty.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class EquityInfo : Serializable {
    var id = ""
    var merchantId = ""
    var merchantNo = ""
    var chlMerchantId = ""
    var chlMerchantNo = ""
    var agentNo = ""
    var terminalSn = ""
    var terminalNo = ""
    var orderType = 0
    var originPayAmt = ""
    var actualPayAmt = ""
    var payStatus = 0
    var payTime = ""
    var payReason = ""
    var renewalStatus = 0
    var cycleDay = ""
    var activate = 0
    var chlActiveNo = ""
    var settleStatus = 0
    var isNeedIdentityVert = 0
    var createTime = ""
    var settle_time=""
}

/*
 * Holds one transaction detail record in which every field is text that defaults to empty,
 * including the amounts and the rate. Any formatting or number parsing is therefore left to the
 * code that reads it. It is Serializable, so a record can be passed around whole.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class AgencyTransTotalDetail : Serializable {
    var id = ""
    var merchantNo = ""
    var merchantName = ""
    var terminalSn = ""
    var finishTime = ""
    var transAmount = ""
    var settleAmount = ""
    var profitAmount = ""
    var feeTypeDesc = ""
    var transRate = ""
    var payCardType = "" // 卡类型
    var payMethod = "" // 交易类型
    var agentNo = ""
    var agentName = ""
    var channelCode = ""
    var channelName = ""
    var rrn = ""
    var flowNo = ""
    var transStatus = ""
    var transDesc = ""
    var directTeamName = ""
    var transCodeName = ""
    var chnMerchNo = ""
    var chnMerchName = ""
}

/*
 * Holds one merchant terminal's channel binding and report record; id, merchantId and both status
 * fields are Ints starting at 0, and the rest are Strings starting empty.
 */
package com.quadalio.hjf.common.bean

/**
 *    desc   : 商家终端
 */
class MerchantsTerminalQuery {
    var id = 0
    var merchantId = 0
    var unionSnBindStatus = 0
    var unionSnReportStatus = 0
    var chlMerchantNo = ""
    var chlMerchName = ""
    var chlMerchShortName = ""
    var terminalNo = ""
    var agentNo = ""
    var merchantNo = ""
    var termSn = ""
    var tradeTradeMainKey = ""
    var reportFailReason = ""
    var remarkMessage = ""
    var channelCode = ""
    var channelName = ""
    var bindTime = ""
    var modelName = ""
    var orderNo = ""
}

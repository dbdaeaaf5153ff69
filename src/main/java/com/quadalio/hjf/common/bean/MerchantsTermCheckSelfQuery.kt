/*
 * Holds one terminal self-check record; orderType is an Int starting at 0, and every other field
 * is a String starting empty.
 */
package com.quadalio.hjf.common.bean

/**
 *    desc   : 商家终端自查
 */
class MerchantsTermCheckSelfQuery {
    var orderType = 0
    var merchantNo = ""
    var chlMerchantNo = ""
    var agentNo = ""
    var terminalSn = ""
    var terminalNo = ""
    /**
     * Amounts and times are text, so comparing or ordering them needs parsing first.
     */
    var originPayAmt = ""
    var payStatus = ""
    var validBeginTime = ""
    var validEndTime = ""
    var cycleDay = ""
    var chlActiveNo = ""
    var settleStatus = ""
    var renewalStatus = ""
    var isNeedIdentityVert = ""
    var orderNo = ""
    var batchNo = ""
    var channelCode = ""
    var channelName = ""
    var checkFinishTime = ""
    var checkSelfStatus = ""
}

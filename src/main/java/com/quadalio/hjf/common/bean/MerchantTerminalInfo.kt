/*
 * Holds the details of one terminal; every field is a mutable String starting as "", so an unset
 * field reads as empty text rather than null.
 */
package com.quadalio.hjf.common.bean

/**
 *    desc   : 终端详情
 */
class MerchantTerminalInfo {
    var terminalSn: String = ""
    var modelName: String = ""
    var useStatus: String = ""
    var merchantNo: String = ""
    var merchantName: String = ""
    var agentNo: String = ""
    var createTime: String = ""
    var bindTime: String = ""
    var serviceFee: String = ""
    var simSwitch: String = ""
    /**
     * The fee, period and day values are kept as text, so any arithmetic on them must parse them
     * first.
     */
    var simFee: String = ""
    var simPeriod: String = ""
    var simFreeDay: String = ""
    var firstSimPeriodDay: String = ""
    var secondSimPeriodDay: String = ""
    var thirdSimPeriodDay: String = ""
    var fourthSimPeriodDay: String = ""
    var firstSimFee: String = ""
    var secondSimFee: String = ""
    var thirdSimFee: String = ""
    var fourthSimFee: String = ""
}

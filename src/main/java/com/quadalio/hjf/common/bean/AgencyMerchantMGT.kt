/*
 * Holds one row of a merchant list as mutable fields with defaults. Amount totals are kept as text
 * preset to "0.00", and the class is Serializable.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class AgencyMerchantMGT : Serializable {
    var id: Long = 0
    var merchantName: String = ""
    var merchantNo: String = ""
    var createTime: String = ""
    var loginAccount: String = ""
    var directAgentNo: String = ""
    var directTeamName: String = ""
    var authStatus: String = ""
    var authMsg: String = ""
    /**
     * Starts as an empty list rather than null, so it can be iterated without a check.
     */
    var policyNames = arrayListOf<String>()
    var thisMonthTotalTransAmt = "0.00"
    var lastMonthTotalTransAmt = "0.00"
    var totalTransAmt = "0.00"
    var todayTotalTransAmt = "0.00"
    var customerId = ""

    //客户级别
    var grade = ""
    var validStatus = 1//划拨商户认证状态
    var hasEnterBind: Int = 0
}

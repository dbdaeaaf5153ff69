/*
 * Stores a merchant's authorisation result together with its identifying and status fields as a
 * serializable holder.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class MerchanAuth : Serializable {
    var authMsg: String = ""
    var authStatus: String = ""
    var agentNo: String = ""
    var branchNo: String = ""
    var bankCardId: String = ""
    var createTime: String = ""
    var createUserId: String = ""
    var customerId: String = ""
    var defaultMerchant: String = ""
    var deleteStatus: String = ""
    var directAgentNo: String = ""
    var grade: String = ""
    /**
     * Every field is a String, ids and statuses included, and defaults to an empty string, so an
     * unset value reads as "" rather than null.
     */
    var id: String = ""
    var merchantNo: String = ""
    var merchantName: String = ""
    var merchantType: String = ""
    var positionSwitchStatus: String = ""
    var regionNo: String = ""
    var riskGrade: String = ""
    var validStatus: String = ""
}

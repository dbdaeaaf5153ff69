/*
 * Summary of one transfer batch: total and failed counts, operation type, source and target agent,
 * acting user, and timestamps kept as strings.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class AllotInfo : Serializable {

    var count: Int = 0
    var failedCount: Int = 0
    var optType: Int = 0

    var batchNo: String = ""
    var origAgentId: String = ""
    var batchStatus: String = ""
    var origAgentName: String = ""
    var origAgentNo: String = ""
    var targAgentId: String = ""
    var targAgentNo: String = ""
    var targAgentName: String = ""
    var userId: String = ""
    var userName: String = ""
    var userType: String = ""
    var userNo: String = ""
    var createTime: String = ""
    var lastModifyTime: String = ""

    /**
     * Stored as an Int flag, not a Boolean, and it defaults to 0.
     */
    var isCallback: Int = 0//是否可回拨

}

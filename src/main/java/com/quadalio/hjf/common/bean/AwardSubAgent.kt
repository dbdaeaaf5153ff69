/*
 * Sub-agent entry holding two boolean flags, a name and a number.
 */
package com.quadalio.hjf.common.bean

class AwardSubAgent {
    var isChecked: Boolean = false
    var openSt: Boolean = false
    var agentName: String = ""
    var agentNo: String = ""
}

/*
 * Serializable holder of two status strings and an audit remark.
 */
package com.quadalio.hjf.common.bean

class CancelStatusBean : java.io.Serializable {
    var cancelStatus: String = ""
    var cancelCheckStatus: String = ""
    var auditRemark: String = ""
}

/*
 * Mutable record whose fields all start empty; unlike its neighbours, not Serializable.
 */
package com.quadalio.hjf.common.bean

class ExpendCode {
    var id = ""
    var extensionName = ""
    var ratePolicyId = ""
    var createTime = ""
}

/*
 * Holds the state of a merchant-info change; allowFlag starts false.
 */
package com.quadalio.hjf.common.bean

/**
 *    desc   : 商家信息修改
 */
class MerchinfoUpdateBean {
    var allowFlag = false
    var auditStatus = 0
    var remark = ""
    var auditRemark = ""
    var nextAllowModifyDate = ""
}

/*
 * Immutable business-licence reading result with an optional file id and fake flag; success stays
 * false unless the creator sets it.
 */
package com.quadalio.hjf.common.bean

data class LicenseOCR(
    val regNum: String,//统一社会信用代码
    val bussinessTimeLimit: String?,
    val name: String,//企业名称
    val address: String?,//营业场所
    val business: String?,//经营范围
    val type: String?,//类型
    val person: String,//法定代表人
    val capital: String?,//注册资本(币种与汇率)
    val establishDate: String?,//成立日期
    val validPeriod: String?,//营业期限
    val  fileId:String?,
    val   isFake:Boolean?,
    val success: Boolean = false
)

package com.quadalio.hjf.common.bean

/**
 * 封装返回的身份证信息
 */
class IdCardInfo(
    /**
     * 地址
     */
    var address: String,

    /**
     * 姓名
     */
    var name: String,

    /**
     * 民族
     */
    var nationality: String,

    /**
     * 身份证号
     */
    var num: String,

    /**
     * 性别
     */
    var sex: String = "",

    /**
     * 生日
     */
    var birth: String,

    /**
     * 签发日期
     */
    var startDate: String,

    /**
     * 到期日期
     */
    var endDate: String,

    /**
     * 签发机关
     */
    var issue: String,

    /**
     * 图片是否是复印的
     */
    var isFake: Boolean,

    /**
     * 接口处理是否正常
     */
    var success: Boolean,

    /**
     * 证件扫描返回的文件id
     */
    var fileId: String,
    var id: String
)

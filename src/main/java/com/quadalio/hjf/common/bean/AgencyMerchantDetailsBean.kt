/*
 * Holds one merchant's details as mutable fields with defaults, so an instance is usable before
 * any field is set. It is Serializable, so it can be passed around whole. It also nests two record
 * shapes, one for channel merchants and one for terminal reports, which the outer class does not
 * reference.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class AgencyMerchantDetailsBean : Serializable {
    var merchantNo = ""// 商户号

    var merchantName = ""// 商户名字

    var registerPhoneNo = ""// 申请人手机号
    var userName = ""// 申请人姓名
    var loginAccount = ""// 登录账号
    var directTeamName = "" // 直属团队名字
    var riskGrade = 0 // 风险评级
    var grade: String? = null // 评级
    var authStatus = 0 // 实名认证状态
    var authMsg: String? = null // 实名认证信息
    /**
     * These two status fields start at 1 rather than 0, so an unset record reads as status 1.
     */
    var positionSwitchStatus = 1 //服务商定位上传状态
    var validStatus = 1//划拨商户认证状态
    /**
     * Unlike the other integer fields, this one is nullable with no default, so "not given" stays
     * distinct from any number.
     */
    var defaultMerchant: Int? = null

    class ChannelMer : Serializable {
        var channelCode = ""
        var channelName = ""
        var chlMerchantNo = ""
        var chlMerchantShortName = ""
        var chlMerchantName = ""
        var reportRespCode = ""
        var reportRespMsg = ""
        var unionPayOpenStatus = ""
        var unionPayReportMsg = ""
        var wechatOpenStatus = ""
        var wechatMessage = ""
        var alipayOpenStatus = ""
        var alipayMessage = ""
        var createTime = ""
        var policyNameDesc = ""
    }

    class TerminalReport{
        var terminalSn = ""
        var terminalNo = ""
        var chlMerchantNo = ""
        var bindTime = ""
        var bindStatus = ""
        var bindReasonMsg = ""
        var activeStatus = ""
        var activeTime = ""
        var unionReportStatus = ""
        var unionReportReason = ""
    }
}

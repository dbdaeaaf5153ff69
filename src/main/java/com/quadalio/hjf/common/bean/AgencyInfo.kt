/*
 * Agency profile with login and company identity, plus status codes for the settlement channel,
 * reporting, protocol signing, electronic signature and authorization, and the toG and toS report
 * pages.
 */
package com.quadalio.hjf.common.bean

/**
 * @desc 机构信息
 */
class AgencyInfo {
    var loginMobile : String = ""
    var companyName : String = ""
    var legalName : String = ""
    var userNo: String = ""
    var settleChannel: String = ""//Y 表示已配置，不能修改通道信息
    var orgReportStatus: String = ""//上送状态：3-商户上送审核中；6-商户审核不通过；8-商户审核通过
    var signProtocolStatus: String = ""//是否已签署标准授权服务协议：M：没有签署，需要签署;S：已签署
    var deviceProtocolStatus: String = ""//是否已签署标准金融服务协议：M：没有签署，需要签署;S：已签署
    var dlgSignStatus: String = ""//电子签名状态：Y-已签名；N-未签名
    var dlgAuthStatus: String = ""//电子授权状态 ：Y-已授权；N-未授权
    /**
     * The one-level sign and auth status fields list no code values here.
     */
    var dlgOneLevelSignStatus: String = ""
    var dlgOneLevelAuthStatus: String = ""

    var toGReportStatus : String = ""//功能介绍为Y才进入toGReport页面，在进入页面判断
    var toGReportMessage : String = ""
    var toSReportStatus : String = ""//功能介绍为Y才进入toSReport页面，在进入页面判断
    var toSReportMessage : String = ""
}

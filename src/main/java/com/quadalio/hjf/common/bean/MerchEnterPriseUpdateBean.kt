/*
 * Holds the data for a merchant update request: top-level merchant, channel and audit fields, plus
 * one optional nested report object that carries licence, legal-person and image details. Every
 * class here is Serializable, so the whole graph can be serialized together.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class MerchEnterPriseUpdateBean : Serializable {
    var merchantNo: String = ""
    var chlMerchantNo: String = ""
    var channelCode: String = ""
    var auditStatus: String = "" //审核状态
    var auditRemark: String = "" //审核备注
    var requestId: String = ""
    /**
     * Nullable and null by default, unlike the string fields, which start as empty strings, so
     * readers must check it before use.
     */
    var merchReportReqDTO: MerchReportReqDTO? = null
    var modifyType: String = ""

    /**
     * A nested (not inner) class, so it can be created without an outer bean instance.
     */
    class MerchReportReqDTO : Serializable {
        var merchantNo: String = ""
        var chnMerchNo: String = ""
        var channelCode: String = ""
        var accountType: String = ""
        var shortName: String = ""
        var unionMcc: String = ""//商户类型 / 行业
        var unionMccName: String = ""//商户类型 / 行业
        //企业信息
        var licenseName: String = ""//公司名
        var licenseNo: String = ""//企业证件号
        var licenseAddr: String = ""//营业地址
        var licenseStartDate: String = ""//证照开始时间
        var licenseEndDate: String = ""//证照结束时间
        //法人信息
        var legalName: String = ""//法人姓名
        var legalCertNo: String = ""//证件号
        var legalTelMask: String = ""//手机号
        var legalTelCipher: String = ""//手机号
        //图片信息
        var imageJsonList: MutableList<ImageJsonList> = mutableListOf()
        //结算信息
        var isLegalSettle: Int = 0//法人独立结算
        //小微信息
        var isMicro: Int = 0//小微信息
    }

    /**
     * Each instance describes a single image entry, despite the plural name; instances are stored
     * in the report object's image list, which starts empty.
     */
    class ImageJsonList : Serializable {
        var imageType: String = ""//图片类型
        var id: String = ""// 附件id
        var imagePath: String = ""// 图片附件路径
    }
}

/*
 * Holds the data collected while enrolling a business merchant: company and licence details, the
 * legal representative's identity, business category, region codes with display names, and
 * location. It is Serializable, and every field is a mutable var, so it can be filled in one field
 * at a time.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

/**
 *
 * 封装企业入网流程中所需要的入网信息
 *
 */
class EnterPriseNet : Serializable {
    var companyName = ""//企业商户名称
    var merchantGrade = ""//商户等级
    var licenseNo = ""//营业执照编号
    var licenseName = ""//营业执照名称
    var licenseAddr = ""//营业执照地址
    var licenseOperateRange = ""//经营范围
    var licenseStartDate = ""//营业执照生效日
    var licenseEndDate = ""//营业执照到期日
    var legalName: String? = ""//法人姓名
    var legalCertNo: String? = ""//法人身份证号
    /**
     * Unlike the other legal* fields, this starts as null instead of an empty string, so callers
     * must handle both null and empty.
     */
    var legalSex: String? = null//法人性别
    var legalAddr: String? = ""//法人证件地址
    var legalCertStartDate: String? = ""//法人证件生效日期
    var legalCertEndDate: String? = ""//法人证件生效到期时间
    var legalCertTel = ""//法人手机号
    var mcc = ""//入网经营类目
    var mccName = ""
    var province = ""
    var provinceName = ""
    var city = ""
    var cityName = ""
    var country = ""
    var countryName = ""
    var positionAddr = ""

    var longitude = ""
    var latitude = ""
    /**
     * The text covers most fields but leaves out licenseOperateRange, mccName and the province,
     * city and country names.
     */
    override fun toString(): String {
        return "EnterPriseNet(companyName='$companyName', merchantGrade='$merchantGrade', licenseNo='$licenseNo', licenseName='$licenseName', licenseAddr='$licenseAddr', licenseStartDate='$licenseStartDate', licenseEndDate='$licenseEndDate', legalName='$legalName', legalCertNo='$legalCertNo', legalSex='$legalSex', legalAddr='$legalAddr', legalCertStartDate='$legalCertStartDate', legalCertEndDate='$legalCertEndDate', legalCertTel='$legalCertTel', mcc='$mcc', province='$province', city='$city', country='$country', positionAddr='$positionAddr', longitude='$longitude', latitude='$latitude')"
    }
}

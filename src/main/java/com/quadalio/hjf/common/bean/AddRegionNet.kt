/*
 * Serializable form for a regional branch, grouping agent and branch identity, legal person and
 * contact details, office data, rate policy and attached images; every field defaults to a
 * non-null value.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

/**
 * @desc 区域网点
 */
class AddRegionNet : Serializable{

    var id: String = "" //不传为保存新增，传为编辑
    var agentSname: String = ""
    var agentName: String = "" //agentSname对应的中文名称
    var branchName: String = ""
    var branchSname: String = ""
    var provinceCode: String = ""
    var cityCode: String = ""
    var busineScope: String = ""
    var signDate: String = ""

    var legalName: String = ""
    var legalCertType: String = ""//0：身份证 10：护照
    var legalCertNo: String = ""
    var legalTel: String = ""

    var contactsName: String = ""
    var contactsCertType: String = ""//0：身份证 10：护照
    var contactsCertNo: String = ""
    var contactsTel: String = ""

    var officeAddr: String = ""
    var ratePolicyId: String = ""
    /**
     * Tax point defaults to "0", while the other text fields default to empty.
     */
    var taxPoint: String = "0"
    var licenseNo: String = ""
    var licenseAddr: String = ""
    var fileDTOList: List<IntoAuthNetImage> = ArrayList()

}

/*
 * Mutable bean holding one store's full record: legal representative and contact identity, bank
 * card, tax point, business license, attached files, settlement channel, organisation and region
 * names and codes, activation fee policy and service fee policies. Every property is a var with a
 * default, so a new instance has empty strings and empty collections. Only bankCard starts as
 * null. The class is marked Serializable.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class AgentRejectInfo : Serializable {

    var id: String = ""                          //门店ID
    var legalName: String = ""                   //法人姓名

    /**
     * Stored as an opaque String; this class does no conversion or checks on it.
     */
    var legalCertNoCipher: String = ""           //法人身份证号
    var legalCertType: String = ""               //法人证件类型
    var legalCertStartDate: String = ""          //法人证件起始日期
    var legalCertEndDate: String = ""            //法人证件失效日期
    var legalTelCipher: String = ""              //法人手机号
    var legalCertAddr: String = ""               //证件地址

    var policyId: String = ""                    //政策id
    var policyDesc: String = ""                  //政策描述信息

    var signDate: String = ""                    //协议时间


    /**
     * This is the only nullable field, so callers must null-check it before reading, unlike every
     * other property here.
     */
    var bankCard: QueryBankCard? = null //银行卡信息
    var contactsCertNoCipher: String = ""        //联系人身份证号
    var contactsCertType: String = ""            //联系人证件类型
    var contactsName: String = ""                //联系人姓名
    var contactsCertAddr: String = ""            //联系人证件地址
    var contactsTelCipher: String = ""           //联系人手机号
    var contactsCertStartDate: String = ""       //联系人证件起始日期
    var contactsCertEndDate: String = ""         //联系人证件失效日期


    /**
     * Defaults to "0" rather than empty, so a new instance reads as a zero rate. Being text, it
     * must be parsed before arithmetic.
     */
    var taxPoint: String = "0"                     //税率

    var officeAddr: String = ""                 //办公地址
    var licenseAddr: String = ""                 //营业执照地址
    var licenseNo: String = "" //执照编号
    var licenseStartDate: String = ""            //证件生效时间
    var licenseEndDate: String = ""              //证件过期时间

    //文件
    var fileDTOList: List<Image> = arrayListOf();

    var subAgentSettleChannelWay: String = ""      //结算通道来源
    var subAgentSettleChannelCode: String = ""     //结算通道编码


    var templateName: String = ""
    var branchName: String = ""

    var branchSname: String = ""
    var agentName: String = ""
    var agentSname: String = ""
    var provinceCode: String = ""
    var provinceName: String = ""
    var cityCode: String = ""
    var cityName: String = ""
    var districtCode: String = ""
    var districtName: String = ""

    ///激活费

    var simFeeNewPolicyDTO: ActiveSimFeePolicyDTO = ActiveSimFeePolicyDTO()

    var busineScope: String = ""                    //业务范围
    /**
     * The inferred type is a mutable ArrayList, so entries can be added in place.
     */
    var serviceFeePolicyDTOList = arrayListOf<ServiceFeePolicyDTOList>()
    /**
     * Values are typed Any, so each reader must cast the entries it expects.
     */
    var rateMap: MutableMap<String, Any> = mutableMapOf()
}

/*
 * Mutable, serializable holder for a merchant's business details and legal-representative
 * identity, where every field is nullable and starts as null so a form can fill it in any order.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class IntoAuthNet : Serializable{
    var merchantName: String? = null //商户姓名
    var mcc: String? = null //商户经营代码
    var province: String? = null //省
    var city: String? = null //市
    var country: String? = null //县
    var positionAddr: String? = null //地址
    var longitude: String? = null //经度
    /**
     * Longitude and latitude are kept as strings, not numbers.
     */
    var latitude: String? = null //纬度
    var occupation: String? = null//业务名称
    var workUnit: String? =null// 业务单位
    var legalName: String? = null//法人姓名
    var legalCertNo: String? = null//法人身份证号
    var legalSex: String? = null//法人性别
    var legalAddr: String? = null//法人地址
    var legalCertStartDate: String? = null//法人证件有效期开始
    var legalCertEndDate: String? = null//法人证件有效期结束

    /**
     * Prints all sixteen fields in declaration order, and unset fields appear as the text null.
     */
    override fun toString(): String {
        return "IntoAuthNet(merchantName=$merchantName, mcc=$mcc, province=$province, city=$city, country=$country, positionAddr=$positionAddr, longitude=$longitude, latitude=$latitude, occupation=$occupation, workUnit=$workUnit, legalName=$legalName, legalCertNo=$legalCertNo, legalSex=$legalSex, legalAddr=$legalAddr, legalCertStartDate=$legalCertStartDate, legalCertEndDate=$legalCertEndDate)"
    }
}

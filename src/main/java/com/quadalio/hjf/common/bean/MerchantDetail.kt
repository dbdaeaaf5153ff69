/*
 * Carries one merchant's license and legal-representative details as mutable properties with no
 * logic; being Serializable, instances can pass through Java object serialization.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class MerchantDetail : Serializable {

    var id = 0
    var merchantId = 0
    var createUserId: Long = 0
    var deleteStatus = 0
    /**
     * Every text field starts as an empty string rather than null, so unset values read as blank.
     */
    var createTime: String = ""
    var licenseAddr: String = ""
    var licenseEndDate: String = ""
    var licenseName: String = ""
    var licenseNo: String = ""
    var licenseStartDate: String = ""
    var merchantNo: String = ""
    var legalAddr: String = ""
    var legalCertEndDate: String = ""
    var legalCertNo: String = ""
    /**
     * The plain, cipher and mask forms are independent fields; nothing here keeps them in step.
     */
    var legalCertNoCipher: String = ""
    var legalCertNoMask: String = ""
    var legalCertStartDate: String = ""
    var legalCertType: String = ""
    var legalName: String = ""
    var legalSex: String = ""
    var legalTel: String = ""
    var legalTelCipher: String = ""
    var legalTelMask: String = ""
    var licenseOperateRange: String = ""
    var legalCertExpiredStatus: String = ""

}

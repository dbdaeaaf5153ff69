/*
 * Holds a merchant's profile, location, classification and status fields as a serializable holder
 * with non-null defaults.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class Merchant : Serializable {
    var id: Int = 0
    var merchantName: String = ""
    var merchantNo: String = ""
    var agentNo: String = ""
    var regionNo: String = ""
    var city: String = ""
    var cityName: String = ""
    var province: String = ""
    var provinceName: String = ""
    var positionAddr: String = ""
    /**
     * Unlike the String fields, which start empty, numeric fields such as this one default to 0,
     * so an unset value cannot be told apart from a real 0.
     */
    var merchantType: Int = 0
    var riskGrade: Int = 0
    var createTime: String = ""
    var mcc: String = ""
    var mccName: String = ""
    var country: String = ""
    var countryName: String = ""
    var longitude: String = ""
    var latitude: String = ""
    var grade: String = ""
    var directAgentNo: String = ""
    var createUserId: Int = 0
    var deleteStatus: Int = 0
    var validStatus: Int = 0
    var defaultMerchant: Int = 0
    var positionSwitchStatus: Int = 0
    var branchNo: String = ""
    /**
     * customerId and lastModifyUserId are Long, while createUserId and id are Int, so these ids
     * have different value ranges.
     */
    var customerId: Long = 0
    var lastModifyUserId: Long = 0
    var lastModifyTime: String = ""
    var authStatus: Int = 0
    var occupation: String = ""
    var workUnit: String = ""
}

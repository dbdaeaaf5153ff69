package com.quadalio.hjf.common.bean

import java.io.Serializable

/**
 * Serializable, so the nested fee object must also be Serializable, which it is.
 */
class PolicyFeeNewlyParamsBean : Serializable {
    var rateType:Int = 0//政策类型
    var validStatus:Int = 0//上下架状态
    var policyId:String  = ""//政策id
    var policyNo:String = ""//政策编号
    var policyName:String = ""//政策名称
    var channelCode:String = ""//渠道代码
    var templateNo:String = ""//模板编号
    /**
     * Defaults to "100" rather than empty.
     */
    var rateRatio:String = "100"//政策比例
    var bankCodes:String = ""//银行代码
    var isSame:Int = 1 //是否有同一套费率
    /**
     * Starts with its own empty fee object, so it is never null after construction.
     */
    var rateInfoDTO: PolicyPersonalFee = PolicyPersonalFee()
}

/*
 * Holds one merchant's channel settlement details as mutable properties with non-null defaults;
 * unlike TransInfo, it is not Serializable.
 */
package com.quadalio.hjf.common.bean

/**
 *<pre>
 *     desc   : 商户渠道信息
 *</pre>
 */

class TransMerchantSettle {
    var channelCode: String = ""
    /**
     * This flag is an Int defaulting to 0, while changeChannelStatus below is text defaulting to
     * "0".
     */
    var supportChangeSettleCard: Int = 0//是否支持修改结算卡
    var channelMerchantNo: String = ""
    var channelMerchantName: String = ""
    var bankAccountNoMask: String = ""
    var bankAccountName: String = ""//户名
    var mobileMask: String = ""//电话
    var bankBranch: String = ""//银行支行
    var bankName: String = ""
    var changeChannelStatus: String = "0"
    var changeRemark: String = ""
}

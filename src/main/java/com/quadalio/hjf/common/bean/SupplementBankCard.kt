/*
 * Serializable bank card details tied to an upstream partner, with every field defaulting to an
 * empty string.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class SupplementBankCard : Serializable {
    //上级合作商号
    var channelMerchantNo = ""

    //上级合作商名称
    var channelMerchantName = ""

    //银行卡号
    var bankAccountNo = ""

    //户名
    var bankAccountName = ""

    //手机号
    var mobile = ""
}

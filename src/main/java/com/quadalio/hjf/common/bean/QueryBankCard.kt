/*
 * Holds one bank card record as plain mutable fields that default to 0 or an empty string, so no
 * field starts as null. The class implements Serializable, so Java serialization can write or read
 * an instance as a whole.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class QueryBankCard : Serializable {
    var cardType = 0
    var isDefaultPosSettle = 0
    var id = ""
    /**
     * The card number and mobile are kept next to separate Cipher and Mask strings, and nothing in
     * this class keeps them in step.
     */
    var bankAccountNo = ""//卡号
    var bankAccountNoCipher = ""
    var bankAccountNoMask =""
    var merchantNo = ""
    var validStatus = ""
    var bankAccountName = ""//账户姓名
    var mobile = ""
    var mobileMask =""
    var bankName = ""//银行名称
    var bankBranch = ""
    var bankChannelNo = ""
    var imageUrl = ""//图片
    var imageBackUrl =""
    var accountOpeningPermitUrl =""
    var typeCode = ""//结算账户类型
    var province = ""
    var provinceName = ""
    var city = ""
    var cityName = ""
    var isSettleCard = ""
    var mobileCipher = ""
    var idCardNoMask = ""
    var accountType = ""
    var bankSubName = ""
    var bankProvince = ""
    var bankCity = ""
    var bankProvinceName = ""
    var bankCityName = ""
}

/*
 * Holds a settlement card as it is entered: account details, front and back photos, and the chosen
 * province, city, head bank and branch. Java serialization skips both photos.
 */
package com.quadalio.hjf.common.bean

import android.graphics.Bitmap
import java.io.Serializable

class SettleBankCard : Serializable {
    var isSelected = false // 是否选中
    var bankAccount = "" // 银行卡号
    var isNeedSave = false // 是否需要保存
    var bankAccountName = "" // 银行账户名称
    var mchntCnAbbr = "" // 银行账户简称
    var bankName = "" // 银行名称
    @Transient
    var bitmapZ: Bitmap? = null // 正面照片
    @Transient
    var bitmapF: Bitmap? = null//反面照片
    var scanCardNo: String = "" // 扫描银行卡号
    var bankProvinceName: String = "" // 开户省名称
    var bankProvinceCode: String = "" // 开户省 code
    var bankCityName: String = "" // 开户市名称
    var bankCityCode: String = "" // 开户市code
    var bankTypeName: String = "" // 总行名称
    var bankTypeCode: String = "" // 总行code
    var subBankTypeName: String = "" // 支行名称
    var subBankTypeCode: String = "" // 支行code
    var mobile: String = "" // 手机号

    /**
     * Resets the photos, scanned number, region, bank codes and mobile, but keeps the account
     * number, name, abbreviation, bank name and both flags.
     */
    fun clearData() {
        bitmapZ = null
        bitmapF = null
        scanCardNo = ""
        bankProvinceName = ""
        bankProvinceCode = ""
        bankCityName = ""
        bankCityCode = ""
        bankTypeName = ""
        bankTypeCode = ""
        subBankTypeName = ""
        subBankTypeCode = ""
        mobile = ""
    }
}

/*
 * Serializable merchant-opening record made of string fields that default to empty, plus a nested
 * bank card and an image list.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class ImageMerchantOpen : Serializable {
    var merchantAbbr = ""
    var merchantGrade = ""
    var isMicro = ""
    var unionShortName = ""
    var unionMcc = ""
    var unionMccName = ""
    var wechatMcc = ""
    var wechatMccName = ""
    var alipayMcc = ""
    var alipayMccName = ""
    var settleTime = ""
    /**
     * MerchantBankCard is an inner class, so each card holds a reference to the ImageMerchantOpen
     * that created it.
     */
    var merchantBankCard = MerchantBankCard()
    /**
     * Declared as a read-only List, so callers cannot add to it through this type even though it
     * starts as a mutable list.
     */
    var imageList: List<Image> = mutableListOf()

    var category = ""
    var categoryName = ""
    var merchantMcc = ""
    var merchantMccName = ""
    var sceneDesc = ""
    var merchantOperateName = ""
    var terminalSn = ""
    var accountType = ""
    var isLegalSettle = ""
    var licenseName = ""
    var licenseNo = ""
    var licenseAddr = ""
    var licenseStartDate = ""
    var licenseEndDate = ""
    var legalName = ""
    var legalCertNo = ""

    /**
     * Because it is inner, serializing a card also carries along its enclosing ImageMerchantOpen.
     */
    inner class MerchantBankCard : Serializable {
        var id = ""
        var bankAccountName = ""
        var bankAccountNoMask = ""
        var bankName = ""
        var bankBranch = ""
        var accountType = ""
    }
}

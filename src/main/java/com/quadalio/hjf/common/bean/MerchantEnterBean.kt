/*
 * Collects a merchant's entry data: the image list, short names, MCC codes with names for each
 * network, settlement time, grade, category and scene text.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable
import java.util.ArrayList

class MerchantEnterBean : Serializable {

    //商户证件照片类型 01营业执照 03法人身份证 04银行卡照 05门头照 06内景照 07场景照
    var imageList: List<Image> = ArrayList()
    var merchantAbbr = ""
    var unionShortName = ""
    /**
     * Each code field has a separate name field, and the two are set independently.
     */
    var unionMcc = ""
    var unionMccName = ""
    var wechatMcc = ""
    var wechatMccName = ""
    var alipayMcc = ""
    var alipayMccName = ""
    var settleTime = ""


    var merchantGrade = ""



    var category = ""
    var categoryName = ""

    var merchantMcc = ""
    var merchantMccName = ""



    var sceneDesc = ""
    var merchantOperateName = ""

}

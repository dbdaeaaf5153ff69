/*
 * Gathers a merchant's network-opening data: channel, short names, MCC codes for each network,
 * bank card and material ids, and uploaded image records. Every string starts empty.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable
import java.util.ArrayList

class MerchantOpenNet : Serializable {
    var id = ""
    var channelCode = ""
    //商户归档 正式商户简称
    var merchantAbbr = ""

    //银联MCC码
    var unionMcc = ""
    //微信MCC码
    var wechatMcc = ""
    //支付宝MCC码
    var alipayMcc = ""
    var settleTime = ""
    var shortName = ""
    var merchantMcc = ""
    var merchantMccName = ""
    var wechatMccName = ""
    /**
     * These are separate from alipayMcc; nothing here copies one to the other.
     */
    var aliMcc = ""
    var aliMccName = ""
    var bankCardId = ""
    var coBankCardId = ""
    var enterMaterialBindId = ""
    var materialId = ""

    var imageJsonList: List<UploadImageR> = ArrayList()

    /**
     * Only some fields are printed, so settleTime, the MCC names, coBankCardId and the material
     * ids never show; the image list prints through its elements' own toString.
     */
    override fun toString(): String {
        return "MerchantOpenNet(id='$id'," +
                "channelCode='$channelCode', " +
                "merchantAbbr='$merchantAbbr', " +
                "unionMcc='$unionMcc', " +
                "wechatMcc='$wechatMcc', " +
                "alipayMcc='$alipayMcc', " +
                "bankCardId='$bankCardId', " +
                "imageJsonList=$imageJsonList)"
    }

}

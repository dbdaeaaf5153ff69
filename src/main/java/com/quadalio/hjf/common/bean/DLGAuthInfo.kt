/*
 * Serializable identity record keeping the ID card number and mobile both plain and masked, plus
 * an image list.
 */
package com.quadalio.hjf.common.bean

class DLGAuthInfo : java.io.Serializable {
    var name: String = ""

    var idCardNo: String = ""

    var idCardNoMask: String = ""

    var mobile: String = ""

    var mobileMask: String = ""

    var imageList: List<Image> = mutableListOf()
}

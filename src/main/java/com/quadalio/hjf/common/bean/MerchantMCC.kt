/*
 * Describes one MCC entry, its parent category and franchise type.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class MerchantMCC : Serializable {

    var mcc = ""
    var mccName = ""
    var parentMcc = ""
    var parentName = ""

    var franchiseType = ""  //连锁类型

}

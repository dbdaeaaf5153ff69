/*
 * Serializable transaction row with Double amounts, card data and a mutable selection flag.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

data class ErWeiList(
    val transTime: String,
    val amount: Double,
    val settleAmount: Double,
    val cardNo: String,
    val rrn: String,
    val channelTransId: String,
    val settleFlag: String,
    val cardBankName: String,
    val transCode: String
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var isChecked = false
}

/*
 * Immutable bank card result: the card fields as strings plus a success flag.
 */
package com.quadalio.hjf.common.bean

class BankCardInfo(
    val bankName: String,
    val cardNum:String,
    val validDate:String,
    val cardType:String,
    val isFake:String,
    val requestId:String,
    val success:Boolean,
    val fileId:String
) {
}

/*
 * Immutable trio of integral count, amount and fee, all held as strings.
 */
package com.quadalio.hjf.common.bean

data class IntegralTransFee(
    val integralCnt: String,
    val integralAmt: String,
    val integralFee: String
)

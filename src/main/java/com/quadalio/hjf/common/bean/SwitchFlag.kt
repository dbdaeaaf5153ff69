/*
 * Immutable data class pairing a switch flag with a withdrawal range, both as nullable strings.
 */
package com.quadalio.hjf.common.bean

data class SwitchFlag( //切换开关
    val switchFlag: String?,
    val withdrawTimeRange: String? //提现日期范围（单位：天）
)

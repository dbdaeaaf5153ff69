package com.quadalio.hjf.common.bean

/**
 * @desc 储蓄卡
 */

data class AddDebit(val id: String?)

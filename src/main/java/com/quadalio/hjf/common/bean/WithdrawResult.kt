package com.quadalio.hjf.common.bean

/**
 * All three fields default to empty strings, never null.
 */
class WithdrawResult {
    var resCode:String=""//返回码
    var resMsg:String=""//返回码信息
    var resDesc:String=""//返回描述
}

/*
 * Bank entry with its code and single and daily limits as strings.
 */
package com.quadalio.hjf.common.bean

//网络请求返回的数据
class ChannelPayBankInfoNet {
    var bankName: String = ""

    var bankCode: String = ""

    var onceMaxLimit: String = ""

    var dayMaxLimit: String = ""
}

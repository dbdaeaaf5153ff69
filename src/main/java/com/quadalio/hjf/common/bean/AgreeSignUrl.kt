/*
 * Holds the e-signature agreement address in signH5, which stays null until set.
 */
package com.quadalio.hjf.common.bean

class AgreeSignUrl {
    /**
     * 电子协议签约地址
     */
    var signH5: String? = null
}

/*
 * Wraps a single nullable flag that starts at 0, not null.
 */
package com.quadalio.hjf.common.bean

class MerchantICfreeBean {

    var isArriveTwoFeeTime: Int? = 0//是否拥有两个T+1时间 0没有1有

}

/*
 * Holds a nullable UnionPay status string that callers can only read.
 */
package com.quadalio.hjf.common.bean

class PayStatusBean {
    // 银联充值状态
    var unionPayStatus: String? = null
        /**
         * The setter is private, so no code outside this class can change the value.
         */
        private set
}

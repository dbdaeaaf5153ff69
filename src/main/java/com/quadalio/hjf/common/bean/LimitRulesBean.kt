/*
 * Mutable pair of nullable string limits, both null until assigned.
 */
package com.quadalio.hjf.common.bean

class LimitRulesBean {
    var cardCount: String?=null
    var d0Withdraw: String?=null
}

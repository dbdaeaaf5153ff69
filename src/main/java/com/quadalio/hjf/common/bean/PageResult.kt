/*
 * Pairs one withdraw flow page with its transaction count and total.
 */
package com.quadalio.hjf.common.bean

class PageResult {
    var totalTransNum = 0
    var pageResult: QueryWithdrawFlow = QueryWithdrawFlow()
    var totalWithdrawAmt: String = "0.00"
}

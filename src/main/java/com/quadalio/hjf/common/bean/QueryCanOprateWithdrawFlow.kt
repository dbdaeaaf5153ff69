/*
 * One page of CanOprateWithdrawFlow rows with paging counters; rows is read-only and starts empty.
 */
package com.quadalio.hjf.common.bean

class QueryCanOprateWithdrawFlow {
    var pageNo: Int = 0
    var pageSize: Int = 0
    var totalPage: Int = 0
    var totalRows: Int = 0
    var size: Int = 0
    var rows: List<CanOprateWithdrawFlow> = ArrayList()
}

/*
 * Holds one page of withdrawal flow rows with paging counters; rows start empty.
 */
package com.quadalio.hjf.common.bean

class AgencyQueryWithdrawFlow {

    var pageNo: Int = 0
    var pageSize: Int = 0
    var size: Int = 0
    var totalPage: Int = 0
    var totalRows: Int = 0
    var rows: List<AgencyWithdrawFlow> = arrayListOf()
}

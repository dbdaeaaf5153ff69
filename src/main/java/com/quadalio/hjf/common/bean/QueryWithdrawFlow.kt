/*
 * Same paging shape, but rows is a MutableList, so callers can add or clear WithdrawFlow items.
 */
package com.quadalio.hjf.common.bean

class QueryWithdrawFlow {
    var pageNo: Int = 0
    var pageSize: Int = 0
    var totalPage: Int = 0
    var totalRows: Int = 0
    var size: Int = 0
    var rows: MutableList<WithdrawFlow> = ArrayList()
}

/*
 * One page of THRecordQuery rows with paging counters; rows default to empty.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class ThRecordBean : Serializable {
    var pageNo = 0
    var pageSize = 0
    var totalPage = 0
    var totalRows = 0
    var rows: List<THRecordQuery> = ArrayList()
}

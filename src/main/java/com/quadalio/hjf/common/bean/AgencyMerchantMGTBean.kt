/*
 * Holds one page of merchant rows with its page counters; rows default to empty.
 */
package com.quadalio.hjf.common.bean

class AgencyMerchantMGTBean {

    var pageNo: Int = 0

    var pageSize: Int = 0

    var totalPage: Int = 0

    var totalRows: Int = 0

    var rows: List<AgencyMerchantMGT> = arrayListOf()
}

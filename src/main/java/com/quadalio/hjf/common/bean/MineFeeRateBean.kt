/*
 * Holds one page of fee rate rows together with its paging counters.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class MineFeeRateBean : Serializable {
    var pageNo = 0

    var pageSize = 0

    var totalPage = 0

    var totalRows = 0

    var rows: MutableList<MineFeeRateInfo> = ArrayList()
}

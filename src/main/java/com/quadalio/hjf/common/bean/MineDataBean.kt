/*
 * Holds one page of a list; the counters start at 0 and rows starts empty.
 */
package com.quadalio.hjf.common.bean

/**
 *    desc   : 我的-数据分页列表
 */
class MineDataBean {
    var pageNo = 0
    var pageSize = 0
    var size = 0
    var totalPage = 0
    var totalRows = 0
    var rows: List<MineDataInfo> = ArrayList()
}

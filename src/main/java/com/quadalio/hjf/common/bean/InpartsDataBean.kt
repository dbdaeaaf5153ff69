/*
 * Channel entry holding its MCC rows, with flags marking new and deletable rows.
 */
package com.quadalio.hjf.common.bean

class InpartsDataBean {
    var channelCode = ""
    var channelName = ""
    /**
     * Starts at -1 rather than 0, which keeps an unset count apart from a real zero.
     */
    var count = -1
    var isnew = true
    var list: MutableList<InpartsDataMccBean> = mutableListOf()

    class InpartsDataMccBean {
        var isnew: Boolean = true
        var isDelete = true
        var mccCode = ""
        var mccName = ""
        var merchantName = ""
        var id = ""
        var bindid = ""
    }

}

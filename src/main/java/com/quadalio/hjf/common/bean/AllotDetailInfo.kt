/*
 * Result for one terminal in a transfer batch: operation type, delivery status, and failure text.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class AllotDetailInfo : Serializable {


    var optType: Int = 0 //1、机构划拨；2、机构回拨；3、用户划拨；4、用户回拨
    var status: Int = 0 //划拨状态 1、下发成功；2、下发失败
    var batchId: String = ""
    var batchNo: String = ""
    var failedDesc: String = ""
    var terminalNo: String = ""
    var terminalSn: String = ""



}

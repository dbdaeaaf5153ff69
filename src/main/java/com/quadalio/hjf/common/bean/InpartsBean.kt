/*
 * Channel material entry with merchant and MCC details and two integer statuses.
 */
package com.quadalio.hjf.common.bean

class InpartsBean {
    var channelCode = ""
    var materialId = ""
    var addFlag = ""
    var id = ""
    var merchantNo = ""
    var unionMcc = ""
    var unionMccName = ""
    var merchantAbbr = ""
    /**
     * Both statuses start at 0 until they are filled in.
     */
    var materialEnterStatus = 0
    var useStatus = 0
}

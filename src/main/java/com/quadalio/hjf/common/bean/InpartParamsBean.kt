/*
 * Request parameters tying a channel code to a material id.
 */
package com.quadalio.hjf.common.bean

class InpartParamsBean {
    var channelCode = ""
    var materialId = ""
    var addFlag = ""
    var id = ""
}

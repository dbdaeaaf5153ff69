package com.quadalio.hjf.common.bean

//终端绑定交易记录
class TerminalRecordBean {
    //代理商编号
    var agentNo = ""
    //机具号
    var terminalNo = ""
    //商户名称
    var merchantName = ""
    //商户编号
    var merchantNo = ""
    //绑定时间
    var bindtime = ""
    //绑定状态，0：未绑定，1.绑定
    var bindStatus = ""
    //激活状态，0：未激活，1.激活
    var activeStatus = ""
    //政策名称
    var policyName = ""
    //流量费
    var trafficFee = ""
    //机具类型
    var modelCode = ""
}

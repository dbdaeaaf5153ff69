package com.quadalio.hjf.common.bean

class THRecordQuery {
    /**
     * A new record reads as status 0, pending, until a value is set.
     */
    var handleStatus = 0 //状态。0:待处理 1:提现中 2:失败 9:成功
    var channelCode = ""//通道名称
    var chnMerchNo = ""  //上级代理商号
    var chnMerchName = ""  //上级代理商名称
    var reexchangeFlowNo = ""  //流水号
    var reexchangeReason = ""  //失败原因
    var bankAccountName = ""  //结算户名
    var bankAccountNoMask = ""  //银行卡号，示例：7832
    var bankName = ""  //结算银行名称
    var withdrawTime = ""  //创建时间，时间戳，单位毫秒
    var reexchangeTime = "" //交易完成时间
}

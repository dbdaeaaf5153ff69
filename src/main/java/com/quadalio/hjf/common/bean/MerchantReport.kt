package com.quadalio.hjf.common.bean

class MerchantReport {
    var id = ""//上报id
    var merchantNo = ""//商户编号
    var merchantName = ""//商户名称
    var chlMerchantName = ""//银行渠道商户名称
    var chlMerchantNo = ""//银行渠道商户编号
    var channelCode = ""//渠道代码
    var reportRespCode = ""//响应码
    var reportRespMsg = ""//报备结果描述
    var createTime = ""//上报时间

    /**
     * Open statuses are kept as strings, so compare against "00" or "01", not numbers; only the
     * UnionPay status lists "C" too.
     */
    var unionpayOpenStatus = ""//银联开通状态（00未申请 01已申请,C未合作）
    var unionMessage = ""//银联描述
    var wechatOpenStatus = ""//微信开通状态（00未申请 01已申请）
    var wechatMessage = ""//微信描述
    var alipayOpenStatus = ""//支付宝开通状态（00未申请 01已申请）
    var alipayMessage = ""//支付宝描述

    var policyNameDesc = ""//政策名称
}

package com.quadalio.hjf.common.bean

//网络请求返回的数据
class ChannelPayInfoNet {
    //通道编码
    var channelCode: String = ""

    //通道名称
    var channelName: String = ""

    //通道描述
    var channelDesc: String = ""
    /**
     * 微信单笔限额
     */
    var wechatOnceLimit: String = ""

    /**
     * 微信日累计
     */
    var wechatDayLimit: String = ""

    /**
     * 云闪付单笔限额
     */
    var unionpayOnceLimit: String = ""

    /**
     * 云闪付日累计
     */
    var unionpayDayLimit: String = ""

    /**
     * 支付宝单笔限额
     */
    var alipayOnceLimit: String = ""

    /**
     * 支付宝日累计
     */
    var alipayDayLimit: String = ""
}

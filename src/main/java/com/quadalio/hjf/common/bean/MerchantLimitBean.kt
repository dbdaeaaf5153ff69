package com.quadalio.hjf.common.bean

/**
 * function：商户限额
 */
class MerchantLimitBean {
    //商户日累计交易金额
    var dayCumulate = "0"

    //商户日限额
    var dayPayLimit = "0"

    //累计信息
    var cumulate: Cumulate? = null
    //允许交易时段
    var allowPayPeriod = ""
    //允许提现时段
    var allowWithdrawPeriod = ""
    //支付宝日限额
    var alipayDayLimit = "0"
    //支付宝月限额
    var alipayMonthLimit = "0"
    //支付宝单笔限额
    var alipayOnceLimit = "0"
    //D0单日提现限制
    var d0DayWithdrawLimit = "0"
    //D0单日提现累计金额
    var d0DayWithdrawCumulate = "0"
    //商户等级
    var merchantGrade = ""
    //商户编号
    var merchantNo = ""
    //商户月累计交易金额
    var monthCumulate = "0"
    //商户月限额
    var monthPayLimit = "0"
    //风控等级
    var riskGrade = ""
    //银联日限额
    var unionpayDayLimit = "0"
    //银联卡月限额
    var unionpayMonthLimit = "0"
    //银联卡单笔限额
    var unionpayOnceLimit = "0"
    //微信日限额
    var wechatDayLimit = "0"
    //微信月限额
    var wechatMonthLimit = "0"
    //微信单笔限额
    var wechatOnceLimit = "0"
    //EPOS 刷卡交易单笔最大金额
    var eposOnceLimit = "0"
    //EPOS 刷卡日限额
    var eposDayLimit = "0"
    //EPOS 刷卡月限额
    var eposMonthLimit = "0"
    //EPOS 自己发卡刷卡单笔限额
    var eposOnceSelfLimit = "0"
    //EPOS 自己发卡刷卡日限额
    var eposDaySelfLimit = "0"
    //EPOS 自己发卡刷卡月限额
    var eposMonthSelfLimit = "0"
    //NFC 信用卡单笔限额
    var posNfcCreditOnceLimit = "0"
    //NFC 信用卡日限额
    var posNfcCreditDayLimit = "0"
    //NFC 信用卡月限额
    var posNfcCreditMonthLimit = "0"
    //NFC 借记卡单笔限额
    var posNfcDebitOnceLimit = "0"
    //NFC 借记卡日限额
    var posNfcDebitDayLimit = "0"
    //NFC 借记卡月限额
    var posNfcDebitMonthLimit = "0"
    //IC 信用卡单笔限额
    var posIcCreditOnceLimit = "0"
    //IC 信用卡日限额
    var posIcCreditDayLimit = "0"
    //IC 信用卡月限额
    var posIcCreditMonthLimit = "0"
    //IC 借记卡单笔限额
    var posIcDebitOnceLimit = "0"
    //IC 借记卡日限额
    var posIcDebitDayLimit = "0"
    //IC 借记卡月限额
    var posIcDebitMonthLimit = "0"
    //CI 信用卡单笔限额
    var posCiCreditOnceLimit = "0"
    //CI 信用卡日限额
    var posCiCreditDayLimit = "0"
    //CI 信用卡月限额
    var posCiCreditMonthLimit = "0"
    //CI 借记卡单笔限额
    var posCiDebitOnceLimit = "0"
    //CI 借记卡日限额
    var posCiDebitDayLimit = "0"
    //CI 借记卡月限额
    var posCiDebitMonthLimit = "0"
    //二维码
    var qrcDayPayLimit = "0"
    /**
     * Monthly QR-code limit, the partner of qrcDayPayLimit. Every limit is a decimal string
     * defaulting to "0", so parse it before any comparison.
     */
    var qrcMonthPayLimit = "0"

    //刷卡
    var posDayPayLimit = "0"
    /**
     * Monthly card limit, the partner of posDayPayLimit.
     */
    var posMonthPayLimit = "0"
    /**
     * Running totals to check against the limits of the outer class. The outer cumulate field
     * starts as null, so readers must handle a missing Cumulate.
     */
    class Cumulate {
        //D0单日提现累计金额
        var d0DayWithdrawCumulate = "0"
        //商户id
        var merchantId = ""
        //商户编号
        var merchantNo = ""
        //银联 累计交易金额 -- 日
        var unionpayDayCumulate = "0"
        //银联 累计交易金额 -- 月
        var unionpayMonthCumulate = "0"
        //微信 累计交易金额 -- 日
        var wechatDayCumulate = "0"
        //微信 累计交易金额 -- 月
        var wechatMonthCumulate = "0"
        //支付宝 累计交易金额 -- 日
        var alipayDayCumulate = "0"
        //支付宝 累计交易金额 -- 月
        var alipayMonthCumulate = "0"
        // EPOS 累计刷卡金额 -- 日
        var eposDayCumulate = "0"
        // EPOS 累计刷卡金额 -- 月
        var eposMonthCumulate = "0"
        // EPOS 累计自发卡刷卡金额 -- 日
        var eposSelfDayCumulate = "0"
        // EPOS 累计自发卡刷卡金额 -- 月
        var eposSelfMonthCumulate = "0"
        //NFC 信用卡 累计交易金额 -- 日
        var posNfcCreditDayCumulate = "0.00"
        //NFC 信用卡 累计交易金额 -- 月
        var posNfcCreditMonthCumulate = "0.00"
        //NFC 借记卡 累计交易金额 -- 日
        var posNfcDebitDayCumulate = "0.00"
        //NFC 借记卡 累计交易金额 -- 月
        var posNfcDebitMonthCumulate = "0.00"
        //IC 信用卡 累计交易金额 -- 日
        var posIcCreditDayCumulate = "0.00"
        //IC 信用卡 累计交易金额 -- 月
        var posIcCreditMonthCumulate = "0.00"
        //IC 借记卡 累计交易金额 -- 日
        var posIcDebitDayCumulate = "0.00"
        //IC 借记卡 累计交易金额 -- 月
        var posIcDebitMonthCumulate = "0.00"
        //CI 信用卡 累计交易金额 -- 日
        var posCiCreditDayCumulate = "0.00"
        //CI 信用卡 累计交易金额 -- 月
        var posCiCreditMonthCumulate = "0.00"
        //CI 借记卡 累计交易金额 -- 日
        var posCiDebitDayCumulate = "0.00"
        //CI 借记卡 累计交易金额 -- 月
        var posCiDebitMonthCumulate = "0.00"
        /**
         * Running QR-code totals for the day and the month, paired with qrcDayPayLimit and
         * qrcMonthPayLimit. They default to "0" while the card totals above default to "0.00", so
         * compare amounts only after parsing them as numbers; as strings the two zeros differ, and
         * "9" sorts after "100".
         */
        var qrcDayCumulate = "0"
        var qrcMonthCumulate = "0"
        /**
         * Running card totals for the day and the month, paired with posDayPayLimit and
         * posMonthPayLimit.
         */
        var posDayCumulate = "0"
        var posMonthCumulate = "0"
    }


}

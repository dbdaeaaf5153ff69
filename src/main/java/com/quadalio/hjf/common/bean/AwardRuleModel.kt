/*
 * Serializable award rule that builds condition and label text from its fields and sorts by ruleNo
 * ascending.
 */
package com.quadalio.hjf.common.bean

class AwardRuleModel : Comparable<AwardRuleModel>, java.io.Serializable {
    var cashbackAmount = ""
    var parentCashbackAmount= 0.00
    var tradeVolume = 0.00
    var cashbackType = 0
    var cashCalculateType = 0
    var agentNo = ""//代理商编号
    var tempAmount = ""//暂存 返现金额
    var timeCycleStart: Long = 0
    var timeCycleEnd: Long = 0
    var ruleNo = 0 //排序用 升序

    ///条件文案 达标
    fun conditionTxt(): String {
        // Values are interpolated raw, so tradeVolume 500.0 with a cycle of 1 to 30 prints 1-30
        // and 500.0 in the text.
        return "条件：绑机后${timeCycleStart}-${timeCycleEnd}天,累计交易满${tradeVolume}元"
    }


    ///标签文案 达标 激活
    fun lableTxt(): String {
        // cashbackType 1 gives the first label; every other value, including 0, gives the second.
        return if (cashbackType == 1) "达标奖励" else "激活奖励"
    }

    ///达标条件文案 激活
    fun jihuoTxt(): String {
        return "说明：可设置奖励金额低于或等于${parentCashbackAmount}元${System.lineSeparator()}${System.lineSeparator()}条件：绑机后${timeCycleStart}-${timeCycleEnd}天,累计交易满${tradeVolume}元"
    }

    override fun compareTo(activePolicy: AwardRuleModel): Int {
        return ruleNo.compareTo(activePolicy.ruleNo)
    }
}

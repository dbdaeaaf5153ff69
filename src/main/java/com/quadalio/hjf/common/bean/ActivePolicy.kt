/*
 * Holds one cashback rule, ordered by ruleNo so sorted lists follow rule number, and builds its
 * display text. Both text methods return the same string: a reward ceiling of
 * parentCashbackAmount, a blank line, then the condition of reaching tradeVolume between
 * timeCycleStart and timeCycleEnd days after binding.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class ActivePolicy : Comparable<ActivePolicy>, Serializable {

    var ruleNo: Int = 0
    var parentCashbackAmount: Double = 0.toDouble()
    var timeCycleStart: Long = 0
    var timeCycleEnd: Long = 0
    var tradeVolume: Double = 0.toDouble()
    var cashbackAmount: String = ""


    override fun compareTo(activePolicy: ActivePolicy): Int {
        return ruleNo.compareTo(activePolicy.ruleNo)
    }

    fun dabiaoTxt(): String {
        val summary =
                "说明：可设置奖励金额低于或等于${parentCashbackAmount}元${System.lineSeparator()}${System.lineSeparator()}条件：绑机后${timeCycleStart}-${timeCycleEnd}天,累计交易满${tradeVolume}元"
        return summary
    }

    fun jihuoTxt(): String {
        val summary =
                "说明：可设置奖励金额低于或等于${parentCashbackAmount}元${System.lineSeparator()}${System.lineSeparator()}条件：绑机后${timeCycleStart}-${timeCycleEnd}天,累计交易满${tradeVolume}元"
        return summary
    }
}

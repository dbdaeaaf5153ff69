/*
 * Serializable sim fee policy entry with amounts, name and selection and edit flags, whose
 * identity rests on configId alone.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class SimFeePolicyDTOList: Serializable {
    var configId = 0
    var openStatus = false
    var simFeeAmt = 0.0
    var policyName = ""
    var cashbackAmt = ""
    var isSelected = false

    // 父代理商的办卡返现费率
    var parentCashbackAmt = ""

    var isEditable = true

    /**
     * Two entries are equal when configId matches, even if amounts, names or flags differ, so list
     * lookups such as contains match by configId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false

        return if (other is SimFeePolicyDTOList) {
            this.configId == other.configId
        } else {
            false
        }
    }
}

/*
 * Describes one service fee policy, with its amounts and its selection, edit and open flags, and
 * can be written with Java serialization.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class ServiceFeePolicyDTOList : Serializable {
    var isSelected = false
    var configId = 0
    var policyName = ""//政策名称
    var serviceFeeAmt = 0.0   //服务费
    /**
     * The cashback amount is a String, while both fee amounts are Double.
     */
    var cashbackAmt = ""   //返现金额
    var parentCashbackAmt = 0.0    //上级返现金额
    var isEditable: Boolean = true
    var openStatus: Boolean = false

    /**
     * Only configId decides equality, so contains or indexOf match a copy whose amounts or flags
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        // 1. 检查引用是否相等
        if (this === other) return true
        // 2. 检查是否为 null 和类型是否匹配
        if (other == null || other !is ServiceFeePolicyDTOList) return false
        // 3. 只根据模型 ID 来判定相等
        return this.configId == other.configId
    }
}

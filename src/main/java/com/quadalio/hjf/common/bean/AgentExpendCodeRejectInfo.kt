/*
 * Mutable holder for a rejected configuration's ids, names and fee policies.
 */
package com.quadalio.hjf.common.bean

/**
 * 配置审批驳回
 */
class AgentExpendCodeRejectInfo {
    var id = ""
    var extensionName = ""
    var ratePolicyId = ""
    var ratePolicyName = ""
    /**
     * Non-nullable, and created fresh for each instance.
     */
    var simFeeNewPolicyDTO = ActiveSimFeePolicyDTO()
    var serviceFeePolicyDTOList = arrayListOf<ServiceFeePolicyDTOList>()
    var rateMap: Map<String, Any> = LinkedHashMap()
}

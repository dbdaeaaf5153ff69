/*
 * Holds a cashback policy template: name, id, creation time, SIM fee policy and service fee
 * policies.
 */
package com.quadalio.hjf.common.bean

class ActiveCashBackTemplate {

    var activityCashbackPolicyName: String = ""
    var id: String = ""
    var createTime: String = ""

    var simFeeNewPolicyDTO: ActiveSimFeePolicyDTO = ActiveSimFeePolicyDTO()
    var serviceFeePolicyDTOList = arrayListOf<ServiceFeePolicyDTOList>()
}

/*
 * Serializable activation template holding a name, creation time and fee policies.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

/**
 * @desc 激活模板
 */
class ActiveTemplateBean : Serializable{
    var templateName: String = ""
    var createTime: String = ""
    /**
     * Starts as a fresh object, so it is never null.
     */
    var simFeeNewPolicyDTO : ActiveSimFeePolicyDTO = ActiveSimFeePolicyDTO()
    var serviceFeePolicyDTOList = ArrayList<ServiceFeePolicyDTOList>()

}

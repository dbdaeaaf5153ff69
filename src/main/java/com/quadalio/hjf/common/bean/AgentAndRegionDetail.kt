/*
 * Serializable mutable holder for an organization's detail, with fee-policy lists and a rate map
 * whose values are untyped.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

/**
 * 二清。（平台) 机构用户或者一级代理商详情 、 二级代理商详情
 */
class AgentAndRegionDetail : Serializable {
    var orgLevel: Int = 0
    var orgName: String = ""
    var orgNo: String = ""
    var orgType: String = ""
    var teamName: String = ""//所属团队名称
    var contactMobile: String = ""
    var ratePolicyName:String = ""//交易费配置名
    var simFeePolicyDTOList = arrayListOf<SimFeePolicyDTOList>()//SIM卡返!档位
    var serviceFeePolicyDTOList = arrayListOf<ServiceFeePolicyDTOList>()//服务费扣费
    /**
     * The empty LinkedHashMap default keeps insertion order.
     */
    var rateMap: Map<String, Any> = LinkedHashMap()
}

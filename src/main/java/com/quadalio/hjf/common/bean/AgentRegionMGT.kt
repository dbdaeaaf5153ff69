package com.quadalio.hjf.common.bean

import java.io.Serializable

class AgentRegionMGT : Serializable {
    var branchNo = ""//渠道标号
    var branchName = ""//渠道名称
    var policyDesc = ""//支付描述
    var createTime = ""
    var createTimeStr = ""//渠道新增时间
    var id = ""
    var orgType = ""
    /**
     * Counts and volumes are numeric strings defaulting to "0", so parse them before any
     * arithmetic.
     */
    var merchantCount = "0"//商户数量
    var agentCount = "0"//代理商数量
    var activeCount = "0"//近30天活跃
    var lastMonthTransAmt = "0"//上月交易量
    var thisMonthTransAmt = "0"//本月交易量
}

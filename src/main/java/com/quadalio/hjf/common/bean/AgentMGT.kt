/*
 * Serializable mutable record of one agent's identity, branch, counts and transaction volumes, all
 * stored as strings.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class AgentMGT : Serializable {
    var id = ""
    var agentNo = ""
    var agentName = ""
    var policyDesc = ""
    var createTime = ""
    var orgType = ""
    var branchName = ""//分支机构
    var teamOrgName = ""//一级代理
    /**
     * Counts and amounts default to the string "0", not to numbers.
     */
    var merchantCount = "0"//商户数量
    var agentCount = "0"//代理商数量
    var activeCount = "0"//近30天活跃
    var snCount = "0"//绑定SN数量
    var lastMonthTransAmt = "0"//上月交易量
    var thisMonthTransAmt = "0"//本月交易量
    var checkStatus = "0"//业务员状态审核
    var remark = "0"//业务员备注
}

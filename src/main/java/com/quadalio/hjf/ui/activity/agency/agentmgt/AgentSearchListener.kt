/*
 * Declares the same two callbacks; UnDirectlyAgentFragment implements this one to reload its list.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

/**
 * 排序方式与机构名称变更回调
 */
interface AgentSearchListener {
    
    fun onOrderByChanged(orderBy :String)
    
    fun onOrgNameChanged(orgName :String)

    
}

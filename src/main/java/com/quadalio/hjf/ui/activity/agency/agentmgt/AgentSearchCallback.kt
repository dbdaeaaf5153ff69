/*
 * Declares callbacks for changes to the sort order and organisation-name filter.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

/**
 * 排序方式与机构名称变更回调
 */
interface AgentSearchCallback {
    
    fun onOrderByChanged(orderBy: String)

    fun onOrgNameChanged(orgName: String)

    
}

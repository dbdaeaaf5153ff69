/*
 * A top-level adapter built lazily on first access with the traffic fee item layout and 20, then
 * reused.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import com.quadalio.hjf.ui.adapter.AgencyTrafficFeeAdapter
import com.code.haijiefu.R

/**
 * 代理商流量费适配器
 */
val trafficFeeAdapter: AgencyTrafficFeeAdapter by lazy {
    AgencyTrafficFeeAdapter(
        R.layout.item_agentdetail_trafficfee,
        20
    )
}

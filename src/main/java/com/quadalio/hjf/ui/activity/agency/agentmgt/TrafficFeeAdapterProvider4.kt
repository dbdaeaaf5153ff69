/*
 * A separate top-level lazy adapter with the same traffic fee layout and 20, created once on first
 * access.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import com.quadalio.hjf.ui.adapter.AgencyTrafficFeeAdapter
import com.code.haijiefu.R

/**
 * 代理商流量费适配器4
 */
val trafficFeeAdapter4: AgencyTrafficFeeAdapter by lazy {
    AgencyTrafficFeeAdapter(
        R.layout.item_agentdetail_trafficfee,
        20
    )
}

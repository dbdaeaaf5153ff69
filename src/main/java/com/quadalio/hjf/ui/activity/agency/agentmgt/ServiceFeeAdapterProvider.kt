/*
 * Provides agency service fee adapters built from item_agentdetail_active with 19 as the second
 * argument, in two ways: a fresh adapter on each provider call, or one shared adapter.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import com.quadalio.hjf.ui.adapter.AgencyServiceFeeAdapter
import com.code.haijiefu.R

internal object ServiceFeeAdapterProvider : () -> AgencyServiceFeeAdapter {
    override fun invoke() =
        AgencyServiceFeeAdapter(R.layout.item_agentdetail_active, 19)
}

/**
 * 代理商服务费适配器
 */
val serviceFeeAdapter: AgencyServiceFeeAdapter by lazy {
    // This adapter is built once, on first access, and every later reader gets the same instance,
    // unlike the provider's per-call adapter.
    AgencyServiceFeeAdapter(
        R.layout.item_agentdetail_active,
        19
    )
}

/*
 * Builds a new AgencyTrafficFeeAdapter from item_agentdetail_trafficfee, with 20 as the second
 * argument, on every invocation.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import com.quadalio.hjf.ui.adapter.AgencyTrafficFeeAdapter
import com.code.haijiefu.R

internal object TrafficFeeAdapterProviderThree : () -> AgencyTrafficFeeAdapter {
    override fun invoke() =
        AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20)
}

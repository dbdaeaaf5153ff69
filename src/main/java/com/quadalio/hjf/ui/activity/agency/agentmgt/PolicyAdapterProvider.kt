/*
 * A top-level lazy adapter, created once on first use with an empty list and shared across the
 * process.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import com.quadalio.hjf.ui.adapter.PolicyRecyclerTxtAdapter

/**
 * 政策列表适配器
 */
val policyAdapter: PolicyRecyclerTxtAdapter by lazy {
    PolicyRecyclerTxtAdapter(
        ArrayList(),
    )
}

/*
 * Supplies a new PolicyRecyclerTxtAdapter, backed by an empty mutable list, on each invocation.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import com.quadalio.hjf.ui.adapter.PolicyRecyclerTxtAdapter

internal object PolicyRecyclerTxtAdapterProvider : () -> PolicyRecyclerTxtAdapter {
    override fun invoke() = PolicyRecyclerTxtAdapter(mutableListOf())
}

/*
 * Shows transaction limits from listTransLimit in a vertical list, loaded once when the screen is
 * created. There is no paging or empty state, and a success replaces the adapter's items with the
 * returned list.
 */
package com.quadalio.hjf.ui.activity.merchant.mine

import android.os.Bundle
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.ChannelPayInfoNet
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.ChannelPayInfoAdapter
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_channelpay_info.*

class ChannelPayInfoAct : BaseActivity() {
    private val adapterLazy by lazy { ChannelPayInfoAdapter(this) }

    private fun setupRecycler() {
        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        recyclerView.adapter = adapterLazy
    }

    private fun loadTransLimits() {
        // Only onSuccess is overridden, so errors fall through to CommDataObserver's own handling.
        // The request is registered with addDisposable.
        addDisposable(NetWorks.listTransLimit(mapOf("channelCode" to ""), object : CommDataObserver<ChannelPayInfoNet>(this) {
            override fun onSuccess(policyFeeBean: List<ChannelPayInfoNet>) {
                adapterLazy.setItems(policyFeeBean)
            }
        }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channelpay_info)
        setupRecycler()
        loadTransLimits()
    }
}

/*
 * Shows one terminal's equity records, keyed by the "sn" extra. onCreate fills the serial and
 * model labels, wires the list and pull-to-refresh, then starts the first load by calling
 * onRefresh. Each refresh clears the adapter and refetches by serial, then shows either the
 * content or the empty view.
 */
package com.quadalio.hjf.ui.activity.merchant.terminal

import android.os.Bundle
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.EquityInfo
import com.quadalio.hjf.common.recycler.setupMaterialHeader
import com.quadalio.hjf.common.recycler.setupVerticalLayout
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.MercahntEquityRecordAdapter
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_equity_record.*

/**
 * 商户终端的权益记录
 */
class MerchantEquityRecordAct : BaseActivity(), OnRefreshListener {
    private val adapter by lazy { MercahntEquityRecordAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_equity_record)
        // toString on a missing extra gives the text "null" rather than failing, so a missing
        // serial is shown as that text.
        tvsn.text = intent.getStringExtra("sn").toString()
        tvmodel.text = intent.getStringExtra("modelName").toString()
        recyclerView.setupVerticalLayout()
        smartRefresh.setupMaterialHeader()
        smartRefresh.setOnRefreshListener(this)
        recyclerView.adapter = adapter
        onRefresh(smartRefresh)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        adapter.clearItems()
        // The serial is read from the intent again on each refresh. A missing one is sent as
        // "null" because of the same toString.
        addDisposable(NetWorks.queryTerminalActivePayOrderListBySn(
            hashMapOf("terminalSn" to intent.getStringExtra("sn").toString()),
            object : CommDataObserver<EquityInfo>(this) {
                // A non-empty result fills the cleared list; an empty one switches to the empty
                // view.
                override fun onSuccess(list: MutableList<EquityInfo>) {
                    if (list.isNotEmpty()) {
                        frameEmptyLaout.showContent()
                        adapter.setItems(list)
                    } else {
                        frameEmptyLaout.showEmpty()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // Stops the header animation whenever onComplete runs, marking the refresh as
                    // not successful.
                    smartRefresh.finishRefresh(false)
                }
            }))
    }
}

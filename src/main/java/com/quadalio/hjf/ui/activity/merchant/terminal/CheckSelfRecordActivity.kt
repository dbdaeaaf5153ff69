/*
 * Lists orders awaiting the merchant's willingness confirmation and lets each one be confirmed.
 * onCreate wires the list and pull-to-refresh, makes this activity the adapter's click listener,
 * then triggers the first load by calling onRefresh directly. onRefresh empties the adapter,
 * fetches the list and switches the empty layout. onChangeTerm posts one confirmation and, on
 * success, reloads through the same onRefresh. Every request is registered with addDisposable.
 */
package com.quadalio.hjf.ui.activity.merchant.terminal

import android.os.Bundle
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.MerchantsTermCheckSelfQuery
import com.quadalio.hjf.common.recycler.setupMaterialHeader
import com.quadalio.hjf.common.recycler.setupVerticalLayout
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.TerminalCheckSelfListAdapter
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_check_self_record.*

/**
 * 意愿确认订单
 */
class CheckSelfRecordActivity : BaseActivity(), OnRefreshListener,
    TerminalCheckSelfListAdapter.OnChangeTermListener {
    // Lazy, so it is first built in onCreate, when it is assigned to the list.
    private val adapter by lazy { TerminalCheckSelfListAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_self_record)
        recyclerView.setupVerticalLayout()
        smartRefresh.setupMaterialHeader()
        smartRefresh.setOnRefreshListener(this)
        // Set before any items arrive, so taps on a row reach onChangeTerm.
        adapter.onClickListener = this
        recyclerView.adapter = adapter
        // Called directly for the first load, because no pull gesture has happened yet.
        onRefresh(smartRefresh)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Cleared before the request, so stale rows are gone even if the request then fails.
        adapter.clearItems()
        addDisposable(NetWorks.queryNeedInentityVertOrderList(emptyMap(),
            object : CommDataObserver<MerchantsTermCheckSelfQuery>(this) {
                override fun onSuccess(list: MutableList<MerchantsTermCheckSelfQuery>) {
                    // An empty result shows the empty view and leaves the already-cleared adapter
                    // as it is.
                    if (list.isNotEmpty()) {
                        frameEmptyLaout.showContent()
                        adapter.setItems(list)
                    } else {
                        frameEmptyLaout.showEmpty()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // Stops the refresh header whenever onComplete runs. The false argument marks
                    // the refresh as unsuccessful even when data arrived.
                    smartRefresh.finishRefresh(false)
                }
            }))
    }

    /**
     * 意愿确认：确认成功后重新加载列表
     */
    override fun onChangeTerm(merchants: MerchantsTermCheckSelfQuery) {
        // Only the tapped row's orderNo and terminalSn are sent.
        addDisposable(NetWorks.merchantCheckMerSelf(
            hashMapOf("orderNo" to merchants.orderNo, "terminalSn" to merchants.terminalSn),
            object : CommDataObserver<CommonData>(this) {
                override fun onSuccess(result: CommonData) {
                    showToast("确认成功")
                    // Reloads the whole list, so it shows what the server returns after the
                    // confirmation.
                    onRefresh(smartRefresh)
                }
            }))
    }
}

/*
 * Lists the equity pay-order records for the single terminal whose serial arrives in the "sn"
 * extra. onCreate sets up the views, then calls reloadData, and a pull-to-refresh calls reloadData
 * as well. reloadData clears the adapter and requests the records by terminalSn. A successful
 * response shows either the content or the empty state. Both completion and error stop the refresh
 * header. The request is registered through addDisposable.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.os.Bundle
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.EquityInfo
import com.quadalio.hjf.common.recycler.SimpleCommonRecyclerAdapter
import com.quadalio.hjf.common.recycler.setupMaterialHeader
import com.quadalio.hjf.common.recycler.setupVerticalLayout
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_equity_record.*

class AgencyEquityRecordAct : BaseActivity(), OnRefreshListener {
    // This is assigned in initViews, and onCreate runs initViews before reloadData, so it is
    // always set before loadEquityRecords reads it.
    lateinit var terminalSn: String
    val adapter by lazy {
        SimpleCommonRecyclerAdapter<EquityInfo>(R.layout.item_agency_equity_record, 10)
    }

    private fun reloadData() {
        // The rows are cleared first, so a refresh that returns nothing or fails does not leave
        // the previous load's records on screen.
        adapter.clearItems()
        loadEquityRecords()
    }

    private fun loadEquityRecords() {
        val map = HashMap<String, String>()
        map["terminalSn"] = terminalSn
        val disposable = NetWorks.queryTerminalActivePayOrderListBySn(
            map,
            object : CommDataObserver<EquityInfo>(this) {
                override fun onSuccess(transInfoRecordList: MutableList<EquityInfo>) {
                    // On an empty result the adapter is left as it is, already cleared by
                    // reloadData, and only the empty state is switched on.
                    if (transInfoRecordList.isNotEmpty()) {
                        frameEmptyLaout.showContent()
                        adapter.setItems(transInfoRecordList)
                    } else {
                        frameEmptyLaout.showEmpty()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // Both onComplete and onError route here, so the refresh header stops
                    // whichever way the request ends.
                    finishLoadMore()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishLoadMore()
                }
            })
        addDisposable(disposable)
    }

    private fun finishLoadMore() {
        // This stops the header's refresh animation and runs after every request, whatever its
        // outcome.
        smartRefresh.finishRefresh(false)
    }

    private fun initViews() {
        // toString() turns a missing extra into the text "null" instead of null, so the lateinit
        // field is always assigned.
        terminalSn = intent.getStringExtra("sn").toString()
        tvsn.text = terminalSn
        tvmodel.text = intent.getStringExtra("modelname").toString()

        recyclerView.setupVerticalLayout()
        smartRefresh.setupMaterialHeader()
        // The activity itself is the listener, and its onRefresh calls reloadData.
        smartRefresh.setOnRefreshListener(this)
        recyclerView.adapter = adapter
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_equity_record)
        initViews()
        reloadData()
    }
}

/*
 * Lists terminal allotment batches in two tabs selected by optType (0 or 1), and lets a batch be
 * called back. The intent's type extra picks the tab that starts selected. Selecting a tab sets
 * optType and reloads, and optType goes out with each page request. reloadData resets to page 1,
 * onLoadMore advances pageNo and onError rolls it back. When the adapter reports a batch number,
 * requestCallback sends it and, on success, switches to tab 1 and reloads.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.os.Bundle
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AllotListBean
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyAllotRecordAdapter
import com.code.haijiefu.R
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_terminal_allot_record.*

class TerminalAllotRecordAct : BaseActivity(),OnRefreshLoadMoreListener {
    // Sent as optType in every page request, and kept equal to the selected tab index, 0 or 1.
    var optType = 0
    var pageNo = 1
    var totalPage = 0
    val adapter: AgencyAllotRecordAdapter by lazy { AgencyAllotRecordAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terminal_allot_record)
        // Any extra value other than 0 selects the second tab below.
        optType = intent.getIntExtra("type",0)

        // The tabs are added before the listener is attached, so the initial selection fires no
        // callback; the first load comes from reloadData at the end of onCreate.
        if (optType == 0) {
            tablayout.addTab(tablayout.newTab().setText("下发记录"), true)
            tablayout.addTab(tablayout.newTab().setText("回拨记录"))
        } else {
            tablayout.addTab(tablayout.newTab().setText("下发记录"))
            tablayout.addTab(tablayout.newTab().setText("回拨记录"), true)
        }

        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions other than 0 and 1 are ignored, since only two tabs are added.
                when (tab.position) {
                    0 -> {
                        optType = 0
                        reloadData()
                    }
                    1 -> {
                        optType = 1
                        reloadData()
                    }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            // Tapping the tab that is already selected does nothing, so reloading it needs
            // pull-to-refresh.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })

        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        smartRefresh.setOnRefreshLoadMoreListener(this)
        recyclerView.adapter = adapter

        // The adapter hands back a batch number, which is sent straight to the callback request
        // with no confirmation step.
        adapter.listener = object : AgencyAllotRecordAdapter.AllotRecordListener {
            override fun onBatchNoSelected(item: String) {
                requestCallback(item)
            }
        }
        reloadData()
    }


    private fun requestCallback(batchNo:String){
        val map = HashMap<String, Any>()
        map["batchNo"] =batchNo
        addDisposable(
            NetWorks.callbackTermByBatchNo(map, object : CommDataObserver<CommonData>(this) {
                override fun onSuccess(commonData: CommonData) {
                    showToast("操作成功")
                    // optType and reloadData are set explicitly here because, if tab 1 is already
                    // selected, select() fires only onTabReselected, which does nothing.
                    optType =1
                    tablayout.getTabAt(1)?.select()
                    reloadData()
                }

            })
        )
    }

    private fun reloadData() {
        pageNo = 1
        adapter.clearItems()
        smartRefresh.setNoMoreData(false)
        requestRecords()
    }

    private fun requestRecords() {
        val map = HashMap<String, String>()
        map["pageNo"] = pageNo.toString()
        map["pageSize"] = "20"
        // The current tab's optType decides which kind of record the server returns for this page.
        map["optType"] =optType.toString()
        addDisposable(
            NetWorks.terminalTransferBatchPage(map, object : CommDataObserver<AllotListBean>(this) {
                override fun onSuccess(beanList: AllotListBean) {
                    totalPage = beanList.totalPage
                    if(beanList.rows.size>0){
                        frameEmptyLaout.showContent()
                        // Page 1 replaces the list and later pages append to it; an empty page
                        // shows the empty view.
                        if (pageNo > 1) {
                            adapter.addItems(beanList.rows)
                        } else {
                            adapter.setItems(beanList.rows)
                        }
                    }else{
                        frameEmptyLaout.showEmpty()
                    }

                }

                override fun onComplete() {
                    super.onComplete()
                    hideRefreshState()
                }


                override fun onError(e: Throwable) {
                    super.onError(e)
                    // This rolls back onLoadMore's increment so the failed page is requested again
                    // on the next load-more.
                    if (pageNo > 1) pageNo--
                    hideRefreshState()
                }


            })
        )

    }

    private fun hideRefreshState() {
        // Both finish calls are made because one request path serves refresh and load-more alike.
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)
    }

    // pull to refresh: reload from the first page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadData()
    }

    // load more: next page, or mark that there is no more data
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with totalPage 2 and pageNo 1, pageNo becomes 2 and one request follows; the
        // next load-more marks the end.
        if (totalPage > pageNo) {
            pageNo++
            requestRecords()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }
}

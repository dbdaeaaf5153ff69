/*
 * Shows a paged, searchable list of terminal allotment detail rows for the batch number passed in
 * the intent. onCreate wires up the title bar search, the refresh layout and the adapter, then
 * calls reloadData. reloadData resets paging and clears the list, and requestList then fetches a
 * page of 20. pageNo and totalPage are shared between requestList's callbacks and onLoadMore: a
 * successful page sets totalPage, and a failed load-more rolls pageNo back.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.os.Bundle
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AllotDetailListBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyAllotDetailAdapter
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_recycleview_titlesearch.*

class TerminalAllotDetailAct : BaseActivity(),OnRefreshLoadMoreListener {
    lateinit var type:String
    // The 1-based page last requested; onLoadMore raises it before the request and onError lowers
    // it again.
    var pageNo = 1
    // The page count from the last successful response; it stays 0 until then, so a load-more
    // before any response goes straight to the no-more-data branch.
    var totalPage = 0
    val adapter: AgencyAllotDetailAdapter by lazy { AgencyAllotDetailAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycleview_titlesearch)
        // If the extra is absent, toString on the null value stores the text "null", which is then
        // sent as batchNo.
        type = intent.getStringExtra("batchNo").toString()
        top_view.setTitleText("机具划拨详情")
        top_view.setSearchHint("请输入机具SN号")
        // A search restarts from page 1 using the current search text.
        top_view.setOnTopSearchListener {
            reloadData()
        }

        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        smartRefresh.setOnRefreshLoadMoreListener(this)
        recyclerView.adapter = adapter
        reloadData()
    }


    private fun reloadData() {
        pageNo = 1
        // Clearing before the request removes the old query's rows at once, and
        // setNoMoreData(false) turns load-more back on after an earlier end of list.
        adapter.clearItems()
        smartRefresh.setNoMoreData(false)
        requestList()
    }

    private fun requestList() {
        val map = HashMap<String, String>()
        map["pageNo"] = pageNo.toString()
        map["pageSize"] = "20"
        map["batchNo"] =type
        // The search text is read on every request, so load-more pages use whatever the field
        // holds at that moment.
        map["terminalSn"] = top_view.searchText
        addDisposable(
            NetWorks.terminalTransferPage(map, object : CommDataObserver<AllotDetailListBean>(this) {
                override fun onSuccess(beanList: AllotDetailListBean) {
                    totalPage = beanList.totalPage
                    if(beanList.rows.size>0){
                        frameEmptyLaout.showContent()
                        // Page 1 replaces the list and later pages append to it; for example,
                        // totalPage 3 leads to three requests, and the last two are appended.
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
                    // This undoes onLoadMore's increment so the next load-more asks for the same
                    // page again; page 1 is never lowered.
                    if (pageNo > 1) pageNo--
                    hideRefreshState()
                }


            })
        )

    }

    private fun hideRefreshState() {
        // Both finish calls are made because requestList serves both pull-to-refresh and
        // load-more, and nothing records which one started the request.
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)
    }

    // pull to refresh: reload from the first page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadData()
    }

    // load more: next page, or mark that there is no more data
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with totalPage 3 and pageNo 3, no request is made and the footer switches to
        // the no-more-data state.
        if (totalPage > pageNo) {
            pageNo++
            requestList()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }
}

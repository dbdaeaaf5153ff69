/*
 * Pages through a bank list from pageBankLimit, 20 rows per request, filtered by a bank name typed
 * in the search field. pageNo, bankName and totalPages are shared by every load. reload resets to
 * page one and clears the list, and startup, pull-to-refresh and the key handler all use it.
 * onLoadMore advances pageNo while the server reports more pages. loadBanks replaces the list for
 * page one and appends for later pages, and on error it steps pageNo back.
 */
package com.quadalio.hjf.ui.activity.merchant.mine

import android.os.Bundle
import android.view.KeyEvent
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.ChannelPayBankList
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.ChannelPayBankInfoAdapter
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_channelpaybank.*

class ChannelPayBankInfoAct : BaseActivity(), OnRefreshLoadMoreListener {

    // This holds the page count from the last response and stays 0 until one arrives, so a
    // load-more before then is marked as having no more data.
    private var totalPages: Int = 0

    private val adapterLazy by lazy { ChannelPayBankInfoAdapter(this) }
    private var pageNo = 1
    private var bankName = ""

    private fun reload() {
        pageNo = 1
        adapterLazy.clearItems()
        // Clears the no-more-data flag that onLoadMore may have set, so paging works again after a
        // new search or refresh.
        smartRefresh.setNoMoreData(false)
        loadBanks()
    }

    private fun setupViews() {
        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        smartRefresh.setOnRefreshLoadMoreListener(this)
        recyclerView.adapter = adapterLazy
        etChannelBank.setOnKeyListener { v, keyCode, event ->
            if (66 == keyCode && event.action == KeyEvent.ACTION_DOWN) {
                bankName = etChannelBank.text.toString()
                reload()
            }
            false
        }
    }

    private fun loadBanks() {
        val params = mapOf(
                "pageNo" to pageNo.toString(),
                "pageSize" to "20",
                "bankName" to bankName
        )
        addDisposable(NetWorks.pageBankLimit(params, object : CommDataObserver<ChannelPayBankList>(this) {
            override fun onSuccess(listBean: ChannelPayBankList) {
                totalPages = listBean.totalPage
                if (listBean.rows.size > 0) {
                    frameEmptyLaout.showContent()
                    // Page one replaces the rows, and later pages append to them.
                    if (pageNo > 1)
                        adapterLazy.addItems(listBean.rows)
                    else
                        adapterLazy.setItems(listBean.rows)
                } else {
                    // An empty response switches to the empty view whichever page was asked for.
                    frameEmptyLaout.showEmpty()
                }
            }

            override fun onComplete() {
                super.onComplete()
                resetRefreshState()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; for example, a failed page 3 leaves pageNo at 2.
                if (pageNo > 1) pageNo -= 1
                resetRefreshState()
            }
        }))

    }

    private fun resetRefreshState() {
        // Both indicators are finished after every completion or error, since the same loader
        // serves refresh and load more.
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)
    }

    // 下拉刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        reload()
    }

    // 上拉加载更多
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalPages 5 and pageNo 5, no request is made and the footer is marked as having no
        // more data.
        if (totalPages > pageNo) {
            pageNo += 1
            loadBanks()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channelpaybank)
        setupViews()
        reload()
    }
}

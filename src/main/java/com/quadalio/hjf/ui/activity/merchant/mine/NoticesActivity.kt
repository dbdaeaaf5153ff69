/*
 * Shows a refreshable list of announcements filled from one of two endpoints. onCreate wires the
 * RecyclerView and SmartRefreshLayout through initViews, then calls refreshData. refreshData
 * resets the paging state, empties the adapter and calls loadPage. Pull-to-refresh repeats that
 * path, and load-more goes through onLoadMore. loadPage picks the notice or user-message request
 * by loginType, and each request's observer either fills the adapter and shows the content or
 * shows the empty state with a toast.
 */
package com.quadalio.hjf.ui.activity.merchant.mine

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AnnounceInfo
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.OffcialNoticeAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.HashMap

/**
 * 通知更多
 */
class NoticesActivity : BaseActivity(), OnRefreshLoadMoreListener {


    /**
     * Compared with currentPage in onLoadMore to decide whether another page is requested.
     */
    private var totalPages: Int = 0
    private var currentPage: Int = 1

    /**
     * Created on first access, so initViews and refreshData work with the same instance.
     */
    private val adapter: OffcialNoticeAdapter by lazy {
        OffcialNoticeAdapter(this)
    }

    private fun refreshData() {
        currentPage = 1
        adapter.clearItems()
        // Clears the no-more-data flag that onLoadMore sets, so load-more works again after a
        // refresh.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
        loadPage()
    }


    private fun initViews() {
        RecyclerViewHelper.setupVerticalLayout(findViewById(R.id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader(findViewById(R.id.smartRefresh))
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(this@NoticesActivity)
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
    }



    private fun loadNotices() {
        addDisposable(
            NetWorks.queryListAnnounce(HashMap(),
                object : CommDataObserver<AnnounceInfo>(this) {
                    override fun onSuccess(data: MutableList<AnnounceInfo>) {
                        super.onSuccess(data)
                        // A non-empty list replaces the adapter's items and switches the frame to
                        // its content view; an empty one switches to the empty view and shows a
                        // toast.
                        if(!data.isEmpty()){
                            findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                            adapter.setItems(data)
                        }else{
                            findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                            showToast("暂无数据")
                        }
                    }
                }))
    }

    private fun loadUserMessages() {
        addDisposable(
            NetWorks.orgUserMessageAnnounce(HashMap(),
                object : CommDataObserver<AnnounceInfo>(this) {
                    override fun onSuccess(data: MutableList<AnnounceInfo>) {
                        super.onSuccess(data)
                        // Same handling as the notice request, applied to the user-message
                        // response.
                        if(!data.isEmpty()){
                            findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                            adapter.setItems(data)
                        }else{
                            findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                            showToast("暂无数据")
                        }
                    }
                }))
    }


    // 登录类型为1时加载公告，否则加载用户消息
    fun loadPage() {
        if (loginType == 1) {
            loadNotices()
        } else {
            loadUserMessages()
        }
    }

    override fun onRefresh(smartRefresh: RefreshLayout) {
        refreshData()
        // The refresh indicator is finished as soon as the request is started, not when its
        // response arrives.
        smartRefresh.finishRefresh()
    }

    override fun onLoadMore(smartRefresh: RefreshLayout) {
        // Another page is requested only while totalPages is above currentPage; otherwise
        // load-more ends and the layout is marked as having no more data.
        if (totalPages > currentPage) {
            currentPage++
            loadPage()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_notices)
        // initViews must run first because refreshData looks up the refresh layout and fills the
        // adapter attached here.
        initViews()
        refreshData()
    }
}

/*
 * Lists extension codes 20 per page with pull-to-refresh and load-more, and opens the add screen
 * from the bottom button. pageNo is the page being requested: refresh and resume reset it to 1 and
 * clear the adapter, load-more raises it only while totalPage is larger, and a failed load of a
 * later page steps it back. The success callback replaces the list for page 1 and appends for
 * later pages.
 */
package com.quadalio.hjf.ui.activity.agency.expandcode

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.ExpendCodelListBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyExpendCodeAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.quadalio.hjf.ui.view.TopView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 拓展码管理页面
 */
class ExpendCodeMgtAct : BaseActivity(), OnRefreshLoadMoreListener {
    val adapter: AgencyExpendCodeAdapter by lazy { AgencyExpendCodeAdapter(this) }
    /**
     * Page count from the latest response. It stays 0 until the first page arrives, so load-more
     * stops at once until then.
     */
    private var totalPage = 0
    private var pageNo: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_topview_recycle)
        setupViews()
        // onResume follows and calls reloadFirstPage, which requests page 1 again.
        loadExpendCodes()
    }

    private fun setupViews() {
        findViewById<TopView>(R.id.top_view).setTitleText("拓展码管理")
        RecyclerViewHelper.setupVerticalLayout(findViewById(R.id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader(findViewById(R.id.smartRefresh))
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<Button>(R.id.recycler_btn_next).apply {
            visibility = View.VISIBLE
            text = "新增"
            setOnClickListener { openAddExpendCode(it) }
        }
    }

    private fun openAddExpendCode(view: View) {
        openActivity(AddExpendCodeAct::class.java)
    }


    private fun reloadFirstPage() {
        pageNo = 1
        adapter.clearItems()
        // Re-enables load-more after an earlier setNoMoreData(true).
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
        loadExpendCodes()
    }

    fun loadExpendCodes() {
        addDisposable(
            NetWorks.queryAgentExtensionCode(
                hashMapOf(
                    "pageNo" to "${pageNo}",
                    "pageSize" to "20",
                    "extensionName" to "",
                ), object : CommDataObserver<ExpendCodelListBean>(this) {
                    override fun onSuccess(datas: ExpendCodelListBean) {
                        totalPage = datas.totalPage
                        // An empty rows list on any page shows the empty state.
                        if (datas.rows.isNotEmpty()) {
                            findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                            if (pageNo > 1) {
                                adapter.addItems(datas.rows)
                            } else {
                                adapter.setItems(datas.rows)
                            }

                        } else {
                            findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                        }
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // Rolls back so the next load-more retries the same page: a failed page 3
                        // sets pageNo to 2, and the next load-more asks for page 3 again.
                        if (pageNo > 1) {
                            pageNo--
                        }
                        finishRefresh()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        finishRefresh()
                    }
                }
            ))
    }

    /**
     * Ends both animations because the callback cannot tell whether a refresh or a load-more
     * started the request.
     */
    private fun finishRefresh() {
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadFirstPage()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalPage 3, pageNo goes 1 to 2 to 3; at 3 the list is marked as having no more
        // data.
        if (totalPage > pageNo) {
            pageNo++
            loadExpendCodes()
        } else {
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Every return to the screen starts over at page 1, discarding pages loaded so far.
        reloadFirstPage()
    }
}

/*
 * Lists monthly summary rows in a paged list with pull-to-refresh and load-more. Every resume and
 * every pull restarts from page 1, and load-more advances pageNo while it is below totalPage. Each
 * response either replaces or extends the adapter items. The listeners and the response observer
 * share pageNo and totalPage, and a failed page request rolls pageNo back. The fetch goes through
 * the open loadPage, so a subclass can change the endpoint and keep this paging.
 */
package com.quadalio.hjf.ui.activity.agency.mine

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R.id
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.MineDataBean
import com.quadalio.hjf.common.bean.MineDataInfo
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.common.recycler.SimpleCommonRecyclerAdapter
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.HashMap

/**
 * 数据汇总 - 月汇总
 *
 * 根据用户级别（区域 / 分公司 / 代理商）使用不同的列表布局
 */
open class MineMonthDataFragment : BaseFragment(), OnRefreshLoadMoreListener {
    override fun getLayoutId(): Int = R.layout.fragment_minedata_info

    /**
     * Page count from the latest response; it stays 0 until the first success, and at 0 load-more
     * stops at once.
     */
    private var totalPage: Int = 0
    private var pageNo: Int = 1

    /**
     * Built on first access, so clientUserType is read once per fragment instance; each value
     * picks its own row layout and second constructor argument.
     */
    val adapter: SimpleCommonRecyclerAdapter<MineDataInfo> by lazy {
        when (AppConfig.clientUserType) {
            "1" -> SimpleCommonRecyclerAdapter<MineDataInfo>(R.layout.item_minedata_region, 18)
            "2" -> SimpleCommonRecyclerAdapter<MineDataInfo>(R.layout.item_minedata_branch, 7)
            else -> SimpleCommonRecyclerAdapter<MineDataInfo>(R.layout.item_minedata_agent, 1)
        }
    }

    override fun initView() {
        RecyclerViewHelper.setupVerticalLayout(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh))
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(this)
        RecyclerViewHelper.addDefaultDecoration(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The time filter checkbox is hidden, and requestPage sends empty search times.
        requireView().findViewById<CheckBox>(R.id.tvTime).visibility = View.GONE
    }

    private fun reloadFirstPage() {
        // Resetting the page and clearing noMoreData before the request lets load-more work again
        // after an earlier end of list.
        pageNo = 1
        adapter.clearItems()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
        requestPage()
    }

    private fun requestPage() {
        val params = HashMap<String, String>()
        params["pageNo"] = pageNo.toString()
        params["pageSize"] = "20"
        params["searchBeginTime"] = ""
        params["searchEndTime"] = ""

        addDisposable(loadPage(
            params,
            object : CommDataObserver<MineDataBean>(activity) {
                override fun onSuccess(feeBean: MineDataBean) {
                    totalPage = feeBean.totalPage

                    if (feeBean.rows.isNotEmpty()) {
                        requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                        // Page 1 replaces the items so a refresh does not duplicate rows; later
                        // pages append.
                        if (pageNo > 1) adapter.addItems(feeBean.rows) else adapter.setItems(
                            feeBean.rows
                        )
                    } else {
                        requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // Both finishing paths stop the spinners, because an RxJava stream ends with
                    // either onComplete or onError, never both.
                    configureSmartRefresh()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Undoing the increment from onLoadMore makes the next load-more ask for the
                    // same page again: a failure on page 3 leaves pageNo at 2, and the retry
                    // requests 3.
                    if (pageNo > 1) pageNo--
                    configureSmartRefresh()
                }
            })
        )
    }

    open fun loadPage(params: Map<String, String>, observer: CommDataObserver<MineDataBean>) =
        NetWorks.listPageByMonth(params, observer)

    private fun configureSmartRefresh() {
        // Stops whichever indicator is running, refresh or load-more, passing false as the success
        // flag.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadFirstPage()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalPage 3, pageNo 1 and 2 fetch the next page; at 3 the footer is closed and
        // marked as having no more data.
        if (totalPage > pageNo) {
            pageNo++
            requestPage()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // This is also the initial load, since initView requests nothing.
        reloadFirstPage()
    }
}

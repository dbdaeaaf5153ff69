/*
 * Shows a paged, refreshable list of agent policies with policyType 1, twenty rows per page, and a
 * button that opens AgencyAddNewlyPolicyAct. Pull-to-refresh and each onResume call reloadData,
 * which restarts at page one; load-more advances pageNo and calls fetchPage until totalPage is
 * reached. The observer in fetchPage replaces or appends adapter items, switches frameEmptyLaout
 * between its content, empty and error states, and stops the indicators when the request ends.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt

import android.view.View
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.PolicyMGTBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyAgentPolicyAdapter
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.layout_refresh_recycle.*
import java.util.HashMap

class AgencyAgentPolicyFragment : BaseFragment(),OnRefreshLoadMoreListener{
    /**
     * Page count from the last successful response; onLoadMore compares it with pageNo to decide
     * whether another page exists.
     */
    private var totalPage: Int = 0
    private var pageNo:Int = 1
    private lateinit var policyMGTAdapter: AgencyAgentPolicyAdapter

    /**
     * Clears the items and re-enables loading more, undoing setNoMoreData(true) from onLoadMore,
     * before fetching page one.
     */
    private fun reloadData() {
        pageNo = 1
        policyMGTAdapter.clearItems()
        smartRefresh.setNoMoreData(false)
        fetchPage()
    }

    private fun fetchPage() {
        var params: MutableMap<String, Any> = HashMap<String, Any>().apply {
            put("pageNo", pageNo.toString())
            put("pageSize", "20")
            put("policyDesc", "")
            put("policyType", "1")
        }
        addDisposable(NetWorks.findPolicyPage(
                params,
                object : CommDataObserver<PolicyMGTBean>(activity) {
                    override fun onSuccess(policyMGTBean: PolicyMGTBean) {
                        totalPage = policyMGTBean.totalPage
                        if (policyMGTBean.rows.size > 0) {
                            frameEmptyLaout.showContent()
                            // Page one replaces the adapter items; later pages, reached only
                            // through onLoadMore, are appended.
                            if (pageNo > 1) {
                                policyMGTAdapter.addItems(policyMGTBean.rows)
                            } else {
                                policyMGTAdapter.items = policyMGTBean.rows
                            }
                        } else {
                            frameEmptyLaout.showEmpty()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Rolls pageNo back so the next load-more asks for the failed page again.
                        // For example, with totalPage 3, pageNo moves to 2, and a failure returns
                        // it to 1.
                        if (pageNo > 1) {
                            pageNo--
                        }
                        // The error view appears only when the adapter is empty, so a failed later
                        // page leaves the rows already loaded on screen.
                        if (policyMGTAdapter.items.size <= 0) {
                            frameEmptyLaout.showError()
                        }
                        disableRefreshAndLoadMore()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        disableRefreshAndLoadMore()
                    }
                }))
    }

    /**
     * Passes false as the success flag to both indicators; onError and onComplete both call this,
     * so the indicators stop either way.
     */
    private fun disableRefreshAndLoadMore() {
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalPage 3, pageNo 1 and 2 advance and fetch; at pageNo 3 the footer is finished
        // and marked as having no more data.
        if (totalPage > pageNo) {
            pageNo++
            fetchPage()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }

    override fun getLayoutId() = R.layout.layout_refresh_recycle

    override fun onResume() {
        super.onResume()
        reloadData()
    }

    override fun initView() {
        LogUtil.log("AgencyAgentPolicyFragment-----initView")
        policyMGTAdapter = AgencyAgentPolicyAdapter(activity!!)
        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        smartRefresh.setOnRefreshLoadMoreListener(this)
        recyclerView.adapter = policyMGTAdapter
        recycler_btn_next.visibility = View.VISIBLE
        val nextButton: View = recycler_btn_next
        // ignores repeated taps within 800 ms
        nextButton.setOnClickListener(AgentPolicyClickListener(nextButton, 800L, this))

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

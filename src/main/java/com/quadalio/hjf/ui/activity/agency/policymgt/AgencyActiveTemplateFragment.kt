/*
 * Shows a refreshable list of activity cashback policy templates, fetched as one page of twenty
 * rows, with a button that opens AddActiveTemplateAct. Each pull-to-refresh and each onResume
 * calls reloadData, which clears the list and calls fetchPage. The observer in fetchPage fills the
 * adapter, switches frameEmptyLaout between its content, empty and error states, and stops the
 * refresh indicator when the request ends.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt

import android.view.View
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.ActiveCashBackTemplateBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyActiveTemplateAdapter
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.layout_refresh_recycle.*
import java.util.HashMap

class AgencyActiveTemplateFragment : BaseFragment(), OnRefreshListener {
    private var totalPage: Int = 0
    private var pageNo: Int = 1
    private lateinit var policyMGTAdapter: AgencyActiveTemplateAdapter

    /**
     * Resets pageNo and the no-more-data flag and empties the adapter first, so every reload
     * starts from page one.
     */
    private fun reloadData() {
        pageNo = 1
        policyMGTAdapter.clearItems()
        smartRefresh.setNoMoreData(false)
        fetchPage()
    }

    private fun fetchPage() {
        var params: MutableMap<String, Any> = HashMap<String, Any>().apply {
            // With pageNo 1 and pageSize 20, the first twenty templates are requested; both values
            // are sent as strings.
            put("pageNo", pageNo.toString())
            put("pageSize", "20")
            put("activityCashbackPolicyName", "")
        }

        addDisposable(NetWorks.cashbackPolicyPage(
                params,
                object : CommDataObserver<ActiveCashBackTemplateBean>(activity) {
                    override fun onSuccess(policyMGTBean: ActiveCashBackTemplateBean) {
                        totalPage = policyMGTBean.totalPage
                        // A non-empty response replaces the items when pageNo is 1 and appends
                        // them otherwise; an empty response shows the frame's empty view.
                        if (!policyMGTBean.rows.isEmpty()) {
                            frameEmptyLaout.showContent()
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
                        // Because reloadData clears the adapter before fetching, a failed reload
                        // finds no items and shows the error view.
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
     * so the indicators stop however the request ends.
     */
    private fun disableRefreshAndLoadMore() {
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadData()
    }

    override fun getLayoutId() = R.layout.layout_refresh_recycle

    /**
     * Reloads on every resume, so coming back from AddActiveTemplateAct fetches the list again.
     */
    override fun onResume() {
        super.onResume()
        reloadData()
    }

    override fun initView() {
        policyMGTAdapter = AgencyActiveTemplateAdapter(activity!!)
        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        smartRefresh.setOnRefreshListener(this)
        recyclerView.adapter = policyMGTAdapter

        recycler_btn_next.visibility = View.VISIBLE
        val nextButton: View = recycler_btn_next
        // ignores repeated taps within 800 ms
        nextButton.setOnClickListener(ActiveTemplateClickListener(nextButton, 800L, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

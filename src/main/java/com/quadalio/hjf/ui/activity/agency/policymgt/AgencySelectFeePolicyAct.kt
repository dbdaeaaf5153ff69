/*
 * Shows a paged, searchable list of fee policies loaded from the server, and hands the one the
 * user picks back to the calling screen. pageNo and totalPage are shared by reloadFirstPage,
 * loadPage, onLoadMore and the observer callbacks. reloadFirstPage is the single entry point for a
 * fresh list, and it runs on search, pull-to-refresh and every onResume. Because onResume reloads
 * the list, returning from the add-policy screen opened by the bottom button shows the current
 * data. initViews touches the synthetic views, so it must run after setContentView.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.PolicyMGT
import com.quadalio.hjf.common.bean.PolicyMGTBean
import com.quadalio.hjf.common.recycler.setupMaterialHeader
import com.quadalio.hjf.common.recycler.setupVerticalLayout
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyPolicyMGTAdapter
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_agency_policy_manage.*

/**
 * 选择机构费率
 *
 */
class AgencySelectFeePolicyAct : BaseActivity(), OnRefreshLoadMoreListener {

    // This is the page count from the last successful response. onLoadMore compares it with pageNo
    // to decide whether another page exists.
    private var totalPage = 0
    // This is the 1-based page last requested. onLoadMore increments it before fetching, and
    // onError rolls it back so that a failed page can be requested again.
    private var pageNo = 1

    // The adapter is lazy so that the intent is read only once the activity exists. If the caller
    // omits "isSelected", the flag is false.
    private val adapter: AgencyPolicyMGTAdapter by lazy {
        AgencyPolicyMGTAdapter(this, intent.getBooleanExtra("isSelected", false))
    }

    // pageNo must be 1 before loadPage runs, so that onSuccess replaces the items instead of
    // appending them. setNoMoreData(false) re-enables load-more after an earlier load reached the
    // end.
    private fun reloadFirstPage() {
        pageNo = 1
        adapter.clearItems()
        smartRefresh.setNoMoreData(false)
        loadPage()
    }

    private fun initViews() {

        top_view.setOnTopSearchListener { s -> onTopSearch(s) }

        // Types "1" and "2", or type "3" at level 1, get the agency label. Any other type "3"
        // user, or type "5", gets the merchant label. Example: type "3" at level 2 gets the
        // merchant label. Any other type keeps the layout's text.
        if (AppConfig.clientUserType == "1" || AppConfig.clientUserType == "2"
                || (AppConfig.clientUserType == "3" && AppConfig.clientUserLevel == 1)) {
            tvTab.text = "机构费率政策"

        }else if (AppConfig.clientUserType == "3"
                || AppConfig.clientUserType == "5") {
            tvTab.text = "商户费率政策"
        }

        recyclerView.setupVerticalLayout()
        smartRefresh.setupMaterialHeader()
        smartRefresh.setOnRefreshLoadMoreListener(this)
        recyclerView.adapter = adapter
        // Picking a row returns the PolicyMGT under the key "policyFee" with RESULT_OK and closes
        // the screen.
        adapter.selectListener = object :AgencyPolicyMGTAdapter.PolicySelectListener{
            override fun onSelected(dataY: PolicyMGT) {
                val data = Bundle()
                data.putSerializable("policyFee", dataY)
                setResult(RESULT_OK, Intent().putExtras(data))
                finish()
            }
        }

        adapter.changeListener = object : AgencyPolicyMGTAdapter.PolicyChangeListener {
             }

        recycler_btn_next.visibility = View.VISIBLE
        // Repeated taps within 800 ms are ignored; see OpenAddPolicyClickListener.
        recycler_btn_next.setOnClickListener(OpenAddPolicyClickListener(recycler_btn_next,
            800, this))


    }

    private fun onTopSearch(s: String) {
        reloadFirstPage()
    }

    // Pages hold 20 rows, the search box text filters on policyDesc, and policyType is always "1".
    private fun loadPage() {
        val queryRequest = HashMap<String, Any>()
        queryRequest["pageNo"] = pageNo.toString()
        queryRequest["pageSize"] = "20"
        queryRequest["policyDesc"] = top_view.searchText
        queryRequest["policyType"] = "1"

        addDisposable(NetWorks.findPolicyPage(queryRequest, object : CommDataObserver<PolicyMGTBean>(this) {
            override fun onSuccess(t: PolicyMGTBean) {
                totalPage = t.totalPage

                // On page 1 the rows replace the adapter contents; on later pages they are
                // appended.
                if (t.rows.size > 0) {
                    frameEmptyLaout.showContent()
                    if (pageNo > 1) {
                        adapter.addItems(t.rows)
                    } else {
                        adapter.setItems(t.rows)
                    }
                } else {
                    frameEmptyLaout.showEmpty()
                }
            }

            // Both completion and error stop the refresh and load-more indicators, so the spinner
            // never stays up after a request ends.
            override fun onComplete() {
                super.onComplete()
                finishLoadMore()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // The error view appears only if nothing is already listed, so a failed later page
                // keeps the rows already shown.
                if (pageNo > 1) pageNo--
                if (adapter.getItems().size <= 0) {
                    frameEmptyLaout.showError()
                }
                finishLoadMore()
            }
        }))

    }

    // Both indicators are stopped because the same request path serves pull-to-refresh and
    // load-more.
    private fun finishLoadMore() {
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadFirstPage()
    }

    // Example: with totalPage 3 and pageNo 2, page 3 is requested. With pageNo 3, load-more is
    // marked finished.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (totalPage > pageNo) {
            pageNo++
            loadPage()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_policy_manage)
        top_view.setTitleText("政策管理")
        initViews()
    }


    // This also performs the first load after onCreate.
    override fun onResume() {
        super.onResume()
        reloadFirstPage()
    }

    // The time of the last accepted click is stored in the view's tag. A click opens the add
    // screen only if more than interval ms have passed since then, or always if the view is
    // Checkable. Example: with interval 800 and a last click at 10000, a click at 10500 is ignored
    // and a click at 10801 opens the screen.
    class OpenAddPolicyClickListener(private val view: View,
                                             private val interval: Long,
                                             private val act: AgencySelectFeePolicyAct)
        : View.OnClickListener {
        override fun onClick(v: View?) {
            val curClickTime = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(view)
            if (curClickTime - lastClickTime > interval || view is Checkable) {
                setViewTagLong(view, curClickTime)
                act.openActivity(AgencyAddNewlyPolicyAct::class.java)
            }
        }
    }


}

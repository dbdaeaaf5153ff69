/*
 * Shows a paged, searchable list of non-direct agents and reloads it whenever the filters, the
 * sort order or the search box change. reloadData resets to page 1, clears the adapter and
 * re-enables load-more before calling loadData. loadData posts the current page, a fixed page size
 * of 20, the organisation-name filter, the search box text as orgNo and the sort order to
 * orgUseragentPage. Page 1 results replace the list and later pages are appended, while a failure
 * steps pageNo back. pageNo, totalPage, orgName and orderBy are shared by the refresh, load-more
 * and filter callbacks, and the view getters need the fragment's view to exist.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R.id
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.AgentMGTBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyUndirectlyAgentAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class UnDirectlyAgentFragment : BaseFragment(), AgentSearchListener, OnRefreshLoadMoreListener {

    private lateinit var adapter: AgencyUndirectlyAgentAdapter
    /**
     * Page count from the last successful response; onLoadMore compares it with pageNo to decide
     * whether another page exists.
     */
    private var totalPage: Int = 0
    private var searchKeyword: String? = null


    /**
     * The 1-based page being requested; any value above 1 makes the response append to the list
     * instead of replacing it.
     */
    private var pageNo = 1
    private var orgName: String = ""
    /**
     * Sort order sent to the server as-is; replaced through onOrderByChanged.
     */
    private var orderBy: String = "51"
    /**
     * The order matters: pageNo must be 1 before loadData runs so the response replaces the items,
     * and setNoMoreData(false) undoes the footer state that onLoadMore sets.
     */
    private fun reloadData() {
        pageNo = 1
        adapter.clearItems()
        smartRefresh.setNoMoreData(false)
        loadData()
    }

    private fun loadData() {
        val map = hashMapOf<String, String>()

        map["pageNo"] = "$pageNo"
        map["pageSize"] = 20.toString()
        map["queryMethod"] = 2.toString()
        map["orgName"] = orgName
        // The orgNo filter is read from the search box's current text on every request, including
        // load-more pages.
        map["orgNo"] = et_search.text.toString()
        map["orderBy"] = orderBy
        map["ratePolicyId"] = ""
        map["checkStatus"] = ""
        addDisposable(NetWorks.orgUseragentPage(map, object : CommDataObserver<AgentMGTBean>(activity) {
            override fun onSuccess(agentMGTBean: AgentMGTBean) {
                totalPage = agentMGTBean.totalPage
                // An empty page shows the empty state even on later pages and leaves the adapter's
                // items untouched.
                if (agentMGTBean.rows.size > 0) {
                    frameEmptyLaout.showContent()
                    if (pageNo > 1) {
                        adapter.addItems(agentMGTBean.rows)
                    } else {
                        adapter.setItems(agentMGTBean.rows)
                    }
                } else
                    frameEmptyLaout.showEmpty()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Steps pageNo back so a failed load-more retries the same page: if page 3 fails,
                // pageNo returns to 2 and the next pull asks for page 3 again.
                if (pageNo > 1) pageNo--
                if (adapter.items.size <= 0) frameEmptyLaout.showError()
                stopRefreshing()
            }

            // Both the refresh and load-more indicators are stopped here, because onSuccess does
            // not stop them.
            override fun onComplete() {
                super.onComplete()
                stopRefreshing()
            }
        }))
    }

    /**
     * Passing false reports the refresh and load-more to the layout as unsuccessful.
     */
    private fun stopRefreshing() {
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)

    }

    /**
     * Each access looks the view up again; view!! throws if it is called before the view is
     * created or after it is destroyed.
     */
    private val smartRefresh: SmartRefreshLayout get() = view!!.findViewById(R.id.smartRefresh)
    private val recyclerView: RecyclerView get() = view!!.findViewById(R.id.recyclerView)
    private val frameEmptyLaout: FrameEmptyLayout get() = view!!.findViewById(R.id.frameEmptyLaout)
    private val et_search: EditText get() = view!!.findViewById(R.id.et_search)
    /**
     * The host activity must be AgencyAgentMGTByRegionAct or the cast throws; registering this
     * fragment as its iScreen2Listener routes filter changes to onOrderByChanged and
     * onOrgNameChanged.
     */
    override fun initView() {

        (activity as AgencyAgentMGTByRegionAct).iScreen2Listener = this
        adapter = AgencyUndirectlyAgentAdapter(activity!!)
        et_search.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    searchKeyword = et_search.text.toString()
                    reloadData()
                }
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            false
        }

        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        smartRefresh.setOnRefreshLoadMoreListener(this)
        recyclerView.adapter = adapter
        // Opens the agent detail for the tapped row, passing its orgType and agentNo along with
        // flags that mark it as not direct.
        adapter.setOnItemClickListener { _, position ->
            startActivity(
                Intent(
                    activity,
                    AgencyAgenctDetailByRegion::class.java
                ).putExtra("feizhishu", true).putExtra("isDirect", false)
                    .putExtra("orgType", adapter.getItem(position)!!.orgType)
                    .putExtra("agentNo", adapter.getItem(position)!!.agentNo)
            )
        }

    }

    override fun onOrderByChanged(orderBy: String) {
        this.orderBy = orderBy
        reloadData()
    }

    override fun onOrgNameChanged(orgName: String) {
        this.orgName = orgName
        reloadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadData()
    }

    /**
     * Example: with totalPage 3 and pageNo 2, page 3 is loaded; at pageNo 3 it finishes loading
     * and shows the no-more-data footer instead.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (totalPage > pageNo) {
            pageNo++
            loadData()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_agent_manage_undirectly
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            reloadData()
        }
    }

    /**
     * Every resume, including the first display, restarts the list from page 1.
     */
    override fun onResume() {
        super.onResume()
        reloadData()
    }
}

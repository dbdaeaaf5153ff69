/*
 * Shows a paged, pull-to-refresh list of agents fetched twenty rows at a time from
 * NetWorks.orgUseragentPage. Resume, pull-down refresh, an IME search action, an OK activity
 * result and the order or org-name callbacks all go through reloadList, which resets to page 1 and
 * clears the adapter before calling loadPage. Load-more advances pageNo only while the totalPages
 * from the last response is larger, and a failed request steps pageNo back. orgName and orderBy
 * persist in fields, while orgNo is read from the search box on each request.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.AgentMGTBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyAgentMGTAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class BossAgentFragment : BaseFragment(), OnRefreshLoadMoreListener, AgentSearchListener {

    private lateinit var agentMGTAdapter: AgencyAgentMGTAdapter

    /**
     * Page count from the latest successful response; it is 0 until one arrives, so a load-more
     * before then ends at once with no more data.
     */
    private var totalPages = 0
    private var pageNo = 1
    private var orgName = ""
    private var orderBy = "51"

    private fun reloadList() {
        pageNo = 1
        agentMGTAdapter.clearItems()
        // Clears a no-more-data state left by an earlier load-more that reached the end, so paging
        // works again for the new query.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
        loadPage()
    }

    private fun loadPage() {
        val map = HashMap<String, String>()
        map["pageNo"] = pageNo.toString()
        map["pageSize"] = "20"
        map["queryMethod"] = "0"
        map["orgName"] = orgName
        // Read from the search box on every request, so a later page uses whatever text is in the
        // box at that moment.
        map["orgNo"] = requireView().findViewById<EditText>(R.id.et_search).text.toString()
        map["orderBy"] = orderBy
        map["ratePolicyId"] = ""
        map["checkStatus"] = ""
        addDisposable(
            NetWorks.orgUseragentPage(map, object : CommDataObserver<AgentMGTBean>(activity) {

                override fun onSuccess(data: AgentMGTBean) {
                    totalPages = data.totalPage
                    if (data.rows.size > 0) {
                        requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                        if (pageNo > 1) {
                            agentMGTAdapter.addItems(data.rows)
                        } else {
                            agentMGTAdapter.setItems(data.rows)
                        }
                    } else {
                        requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    resetRefreshState()
                }

                // onLoadMore has already advanced pageNo, so stepping back lets the next load-more
                // retry the same page: a failure on page 3 leaves pageNo at 2. The error view
                // replaces the list only when nothing is shown yet.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (pageNo > 1) {
                        pageNo -= 1
                    }
                    if (agentMGTAdapter.items.size <= 0) {
                        requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showError()
                    }
                    resetRefreshState()
                }
            })
        )
    }

    private fun resetRefreshState() {
        // Runs after both success and error, and ends the refresh and the load-more indicators
        // together because either gesture may have started this request.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
    }

    override fun onOrderByChanged(orderBy: String) {
        this.orderBy = orderBy
        reloadList()
    }

    override fun onOrgNameChanged(orgName: String) {
        this.orgName = orgName
        reloadList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalPages 3, pageNo 2 becomes 3 and that page loads. At pageNo 3 the indicator
        // closes and load-more stays disabled until reloadList.
        if (totalPages > pageNo) {
            pageNo += 1
            loadPage()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK)
            reloadList()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list reloads from page 1 each time the fragment comes back.
        reloadList()
    }

    override fun initView() {
        (activity as AgencyAgentMGTByBossAct).iScreen2Listener = this
        agentMGTAdapter = AgencyAgentMGTAdapter(activity!!)
        requireView().findViewById<EditText>(R.id.et_search).setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    reloadList()
                }

                else -> {
                }
            }
            // Returning false leaves the action unconsumed, so the system's default handling still
            // runs.
            false
        }
        RecyclerViewHelper.setupVerticalLayout(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh))
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = agentMGTAdapter
        agentMGTAdapter.setOnItemClickListener { view, position ->
            startActivity(
                Intent(activity, AgencyAgenctDetailByRegion::class.java)
                    .putExtra("isDirect", false)
                    .putExtra("agentNo", agentMGTAdapter.getItem(position).agentNo)
                    .putExtra("orgType", agentMGTAdapter.getItem(position).orgType)
            )
        }
    }

    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.fragment_agent_manage_agent
    }
}

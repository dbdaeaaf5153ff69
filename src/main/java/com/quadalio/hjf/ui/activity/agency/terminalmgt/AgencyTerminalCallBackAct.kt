/*
 * Lets an agency pick a direct agent, list that agent's terminals page by page, tick some or all
 * of them, and open the confirmation screen with the agent number, type 1 and the ticked
 * terminals. Picking an agent, searching and pulling down all go through reloadList, which clears
 * the selection and restarts from page 1. Loading more asks for the next page only while pages
 * remain. selectedTerminals is kept alongside the adapter items' isSelected flags, and both must
 * be reset whenever the list is replaced.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgentMGT
import com.quadalio.hjf.common.bean.TerminalInfo
import com.quadalio.hjf.common.bean.TerminalListBean
import com.quadalio.hjf.common.recycler.setupMaterialHeader
import com.quadalio.hjf.common.recycler.setupVerticalLayout
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.TerminalSnSelectAdapter
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_agency_terminal_callback.*

/**
 * 机具回拨：选择直属代理商，勾选其名下终端后进入回拨确认
 */
class AgencyTerminalCallBackAct : BaseActivity(), OnRefreshLoadMoreListener {
    // pageNo is the last page requested, counted from 1. It goes up before a load-more request and
    // is rolled back if that request fails.
    private var pageNo = 1
    // totalPage comes from the last successful response and is 0 until then, so a load-more before
    // any response ends with no more data.
    private var totalPage = 0
    private var agentNo = ""
    // Holds the ticked terminals in the order they were ticked. It is an ArrayList, which is
    // Serializable, so it can go straight into the bundle.
    private val selectedTerminals = ArrayList<TerminalInfo>()
    private val adapter by lazy { TerminalSnSelectAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_terminal_callback)
        recyclerView.setupVerticalLayout()
        smartRefresh.setupMaterialHeader()
        smartRefresh.setOnRefreshLoadMoreListener(this)
        recyclerView.adapter = adapter
        adapter.selectListener = object : TerminalSnSelectAdapter.OnSelectChangeListener {
            override fun onSelectChanged(terminalInfo: TerminalInfo?, isCheck: Boolean) {
                // A null item throws here because of !!. An untick removes the first equal entry.
                if (isCheck) selectedTerminals.add(terminalInfo!!) else selectedTerminals.remove(terminalInfo!!)
                total.text = "${selectedTerminals.size}台"
            }
        }
        tvAgent.setOnClickListener {
            // Request code 126 must match the check in onActivityResult.
            startActivityForResult(Intent(this, TerminalSelectDirectAgenctAct::class.java), 126)
        }
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) reloadList()
            false
        }
        select_current.setOnCheckedChangeListener { _, isChecked ->
            selectedTerminals.clear()
            adapter.getmObjects().forEach {
                it.isSelected = isChecked
                if (isChecked) selectedTerminals.add(it)
            }
            adapter.notifyDataSetChanged()
            total.text = "${selectedTerminals.size}台"
        }
        btnRight.setOnClickListener {
            when {
                agentNo.isBlank() -> showToast("请选择要回拨的代理商")
                selectedTerminals.isEmpty() -> showToast("请选择操作的终端")
                else -> openActivityWithBundle(AgencyTerminalAllotConfirmAct::class.java, Bundle().apply {
                    putString("agentno", agentNo)
                    putInt("type", 1)
                    putSerializable("sn", selectedTerminals)
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 126 && resultCode == Activity.RESULT_OK) {
            // The picker must return an AgentMGT under agent_result. If it is missing, the
            // non-null cast throws.
            val agent = data?.extras?.getSerializable("agent_result") as AgentMGT
            tvAgent.text = agent.agentName
            agentNo = agent.agentNo
            // Picking a new agent discards the old agent's list and selection.
            reloadList()
        }
    }

    private fun reloadList() {
        // Unticking select-all first runs its listener if it was ticked, which clears the flags on
        // the old items before they are removed.
        select_current.isChecked = false
        selectedTerminals.clear()
        total.text = "0台"
        pageNo = 1
        adapter.clearItems()
        // This turns load-more back on after an earlier setNoMoreData(true) from reaching the last
        // page.
        smartRefresh.setNoMoreData(false)
        loadTerminalList()
    }

    private fun loadTerminalList() {
        // With no agent picked yet, a pull-down only stops the spinner and no request is sent.
        if (agentNo.isBlank()) {
            smartRefresh.finishRefresh()
            return
        }
        // The page size is fixed at 20. The search box text is sent even when it is empty.
        val map = hashMapOf(
            "pageNo" to pageNo.toString(),
            "pageSize" to "20",
            "agentNo" to agentNo,
            "terminalSn" to et_search.text.toString()
        )
        addDisposable(NetWorks.callbackTerminalList(map, object : CommDataObserver<TerminalListBean>(this) {
            override fun onSuccess(bean: TerminalListBean) {
                totalPage = bean.totalPage
                // An empty page past page 1 leaves the list unchanged. Only an empty first page
                // shows the empty view.
                if (bean.rows.size > 0) {
                    frameEmptyLaout.showContent()
                    // Page 1 replaces the adapter's items and later pages are appended.
                    if (pageNo > 1) adapter.addItems(bean.rows) else adapter.setItems(bean.rows)
                } else if (pageNo == 1) {
                    frameEmptyLaout.showEmpty()
                }
            }

            override fun onComplete() {
                super.onComplete()
                // Both spinners are finished because this observer serves both refresh and
                // load-more.
                smartRefresh.finishRefresh()
                smartRefresh.finishLoadMore()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Rolling back lets the next load-more retry the same page. For example, if page 3
                // fails, pageNo returns to 2 and the next swipe asks for page 3 again.
                if (pageNo > 1) pageNo--
                if (adapter.items.isEmpty()) frameEmptyLaout.showError()
                smartRefresh.finishRefresh()
                smartRefresh.finishLoadMore()
            }
        }))
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalPage 3, pageNo 2 loads page 3. At pageNo 3 it stops and marks no more data.
        if (totalPage > pageNo) {
            pageNo++
            loadTerminalList()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }
}

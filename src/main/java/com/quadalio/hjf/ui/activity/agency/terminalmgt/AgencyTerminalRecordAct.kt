/*
 * Shows a paged list of terminal records filtered by bind state, service-fee policy, model and
 * search text, and lets the user unbind or recycle a terminal from a row. Three drop-down popups,
 * each inflated from the same layout, set those filters: picking an item stores a filter value,
 * bolds and relabels its header, and calls refreshList. refreshList closes any open popup, resets
 * to page one, clears the list and requests again. onCreate must build the model and policy popups
 * before it starts their list loads, because the load callbacks write into adapters that those
 * builders create.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.ServiceFeeModel
import com.quadalio.hjf.common.bean.TerminalInfo
import com.quadalio.hjf.common.bean.TerminalListBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.ServiceFeeAdapter
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.ui.adapter.TerminalAdapter
import com.quadalio.hjf.ui.adapter.TerminalRecordAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class AgencyTerminalRecordAct : BaseActivity(), OnRefreshLoadMoreListener {

    /**
     * Order matters: the item click handler maps each label to a useStatus code by text, and the
     * popup lists them in this order, so a new state needs both an entry here and a branch there.
     */
    private val bindStates = arrayOf("全部", "闲置","已分配", "已绑定")
    /**
     * Holds the whole policy list from the server plus a leading catch-all entry, not only chosen
     * policies; the policy popup indexes into it by clicked position.
     */
    private var selectedPolicies: MutableList<ServiceFeeModel> = mutableListOf()
    /**
     * Same shape as the policy list: server models with an extra entry inserted at index 0,
     * indexed directly by the model popup's click position.
     */
    private var terminalModels: MutableList<TerminalInfo> = mutableListOf()


    /**
     * Assigned only inside the bind-state popup builder, which runs lazily on first access to
     * bindStatePopWindow.
     */
    private lateinit var terminalBindStateSonAdapter: StringChoiceAdapter
    private lateinit var terminalActivePolicySonAdapter: ServiceFeeAdapter
    private lateinit var terminalModelSonAdapter: TerminalAdapter

    private val dropBindStateView: View by lazy { LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null) }
    private val dropActivePolicyView: View by lazy { LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null) }
    private val dropModelView: View by lazy { LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null) }

    /**
     * Lazy, so the first refreshList (through dismissPopWindows) builds it if no header click has.
     */
    private val bindStatePopWindow: PopupWindow by lazy { buildBindStatePopWindow() }
    /**
     * Lateinit: dismissPopWindows reads this and modelPopWindow, so onCreate assigns both before
     * onResume first calls refreshList.
     */
    private lateinit var activePolicyPopWindow: PopupWindow
    private lateinit var modelPopWindow: PopupWindow

    private val terminalRecordAdapter: TerminalRecordAdapter by lazy { TerminalRecordAdapter(this)}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_terminal_record)

        initViews()
        // Must precede loadTerminalModels so terminalModelSonAdapter exists when its callback
        // calls setItems.
        modelPopWindow = buildModelPopWindow()
        // Likewise must precede loadServiceFeePolicies, whose callback writes into
        // terminalActivePolicySonAdapter.
        activePolicyPopWindow = buildActivePolicyPopWindow()
        loadTerminalModels()
        loadServiceFeePolicies()
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page one on every resume, so returning from another screen discards any
        // appended pages.
        refreshList()
    }

    private fun createPopWindow(view: View): PopupWindow {
        // The final true makes the window focusable; with a background drawable set and outside
        // touches on, a tap outside closes it.
        return PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        }
    }

    /**
     * Shared initial selection for all three popup adapters; it is never changed here, so each
     * starts on position 0, the catch-all entry.
     */
    private var selectedIndex = 0
    private fun buildBindStatePopWindow(): PopupWindow {
        terminalBindStateSonAdapter = StringChoiceAdapter(this, selectedIndex)
        dropBindStateView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { _, _, idx, _ ->
            terminalBindStateSonAdapter.setSelectedIndex(idx)
            boldText(findViewById(R.id.tv_bind_state))
            findViewById<TextView>(R.id.tv_bind_state).text = bindStates[idx]
            // Matches on the label text, so bindStates index 0 gives an empty useStatus and
            // indices 1 to 3 give codes "0", "1" and "2".
            when (bindStates[idx]) {
                "全部" -> useStatus = ""
                "闲置" -> useStatus = "0"
                "已分配" -> useStatus = "1"
                "已绑定" -> useStatus = "2"
            }
            // refreshList also dismisses this popup, so no separate dismiss is needed after a
            // pick.
            refreshList()
        }
        dropBindStateView.findViewById<ListView>(R.id.son_list).adapter = terminalBindStateSonAdapter
        terminalBindStateSonAdapter.setItems(bindStates, selectedIndex)
        dropBindStateView.findViewById<View>(R.id.vtype_dismiss).let { it.setOnClickListener(BindStateDismissClickListener(it, 800, this)) }
        return createPopWindow(dropBindStateView)
    }

    // Ignores clicks repeated within intervalMs, except on checkable views
    class BindStateDismissClickListener(private val targetView: View, private val intervalMs: Long, private val act: AgencyTerminalRecordAct) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(targetView) > intervalMs || targetView is Checkable) {
                setViewTagLong(targetView, currentTimeMillis)
                act.bindStatePopWindow.dismiss()
            }
        }
    }

    private fun buildActivePolicyPopWindow(): PopupWindow {
        terminalActivePolicySonAdapter = ServiceFeeAdapter(this, selectedIndex)
        dropActivePolicyView.findViewById<View>(R.id.vtype_dismiss).let { it.setOnClickListener(ActivePolicyDismissClickListener(it, 800, this)) }
        dropActivePolicyView.findViewById<ListView>(R.id.son_list).adapter = terminalActivePolicySonAdapter
        dropActivePolicyView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { _, _, idx, _ ->
            terminalActivePolicySonAdapter.setSelectedIndex(idx)
            boldText(findViewById(R.id.tv_active_policy))
            // Position 0 is the entry prepended after loading, whose configId is empty; before the
            // load returns the list is empty and no rows can be clicked.
            findViewById<TextView>(R.id.tv_active_policy).text = selectedPolicies[idx].policyName
            serviceFeeId = selectedPolicies[idx].configId
            refreshList()
        }
        terminalActivePolicySonAdapter.setItems(selectedPolicies, selectedIndex)

        return createPopWindow(dropActivePolicyView)
    }

    /**
     * Same throttle as the bind-state dismiss listener: the last accepted click time is kept in
     * the target view's tag, so with an 800 ms interval a click at 1900 after one at 1000 passes
     * (900 > 800) but one at 1500 is dropped.
     */
    class ActivePolicyDismissClickListener(private val targetView: View, private val intervalMs: Long, private val act: AgencyTerminalRecordAct) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(targetView) > intervalMs || targetView is Checkable) {
                setViewTagLong(targetView, currentTimeMillis)
                act.activePolicyPopWindow.dismiss()
            }
        }
    }

    private fun buildModelPopWindow(): PopupWindow {
        terminalModelSonAdapter = TerminalAdapter(this, selectedIndex)
        dropModelView.findViewById<ListView>(R.id.son_list).adapter = terminalModelSonAdapter
        dropModelView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { _, _, idx, _ ->
            terminalModelSonAdapter.setSelectedIndex(idx)
            boldText(findViewById(R.id.tv_model))
            findViewById<TextView>(R.id.tv_model).text = terminalModels[idx].modelName
            // The model id rather than the display name is sent as the modelId request parameter.
            modelId = terminalModels[idx].id
            refreshList()
        }
        terminalModelSonAdapter.setItems(terminalModels, selectedIndex)
        dropModelView.findViewById<View>(R.id.vtype_dismiss).let { it.setOnClickListener(ModelDismissClickListener(it, 800, this)) }
        return createPopWindow(dropModelView)
    }

    /**
     * Throttled dismiss for the model popup, using the same timestamp-in-tag check as the other
     * listeners.
     */
    class ModelDismissClickListener(private val targetView: View, private val intervalMs: Long, private val act: AgencyTerminalRecordAct) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(targetView) > intervalMs || targetView is Checkable) {
                setViewTagLong(targetView, currentTimeMillis)
                act.modelPopWindow.dismiss()
            }
        }
    }

    private fun initViews() {
        // A search submit reloads from page one; the search text itself is read from TopView
        // inside loadTerminalRecords.
        findViewById<TopView>(R.id.top_view).setOnTopSearchListener {
            refreshList()
        }

        RecyclerViewHelper.setupVerticalLayout(findViewById(R.id.recyclerView))
        // 初始化上拉加载，下拉刷新
        RecyclerViewHelper.setupMaterialHeader(findViewById(R.id.smartRefresh))
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = terminalRecordAdapter
        // Row actions from the adapter are routed to the network calls below, each of which
        // reloads the list on success.
        terminalRecordAdapter.handlerListener = object : TerminalRecordAdapter.HandlerListener {
            override fun onUnbind(merchantNo: String, terSn: String) {
                unbindTerminal(merchantNo, terSn)
            }

            override fun onRecycle(id: String) {
                recycleTerminal(id)
            }
        }

        // Each header gets its own throttled opener, so rapid double taps within 800 ms do not
        // reopen a popup.
        findViewById<TextView>(R.id.tv_bind_state).let { it.setOnClickListener(BindStateShowClickListener(it, 800, this)) }

        findViewById<TextView>(R.id.tv_active_policy).let { it.setOnClickListener(ActivePolicyShowClickListener(it, 800, this)) }

        findViewById<TextView>(R.id.tv_model).let { it.setOnClickListener(ModelShowClickListener(it, 800, this)) }
    }

    /**
     * Opens the bind-state popup under the llT row rather than under the tapped header, so all
     * three popups drop from the same place.
     */
    class BindStateShowClickListener(private val targetView: View, private val intervalMs: Long, private val act: AgencyTerminalRecordAct) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(targetView) > intervalMs || targetView is Checkable) {
                setViewTagLong(targetView, currentTimeMillis)
                val tv = targetView as TextView
                act.bindStatePopWindow.showAsDropDown(act.findViewById<LinearLayout>(R.id.llT), 0, 0, Gravity.BOTTOM)
            }
        }
    }

    /**
     * Opens the policy popup under the shared llT anchor, with the same tag-based time check.
     */
    class ActivePolicyShowClickListener(private val targetView: View, private val intervalMs: Long, private val act: AgencyTerminalRecordAct) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(targetView) > intervalMs || targetView is Checkable) {
                setViewTagLong(targetView, currentTimeMillis)
                val tv = targetView as TextView
                act.activePolicyPopWindow.showAsDropDown(act.findViewById<LinearLayout>(R.id.llT), 0, 0, Gravity.BOTTOM)
            }
        }
    }

    /**
     * Opens the model popup under the shared llT anchor, with the same tag-based time check.
     */
    class ModelShowClickListener(private val targetView: View, private val intervalMs: Long, private val act: AgencyTerminalRecordAct) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(targetView) > intervalMs || targetView is Checkable) {
                setViewTagLong(targetView, currentTimeMillis)
                val tv = targetView as TextView
                act.modelPopWindow.showAsDropDown(act.findViewById<LinearLayout>(R.id.llT), 0, 0, Gravity.BOTTOM)
            }
        }
    }


    /**
     * Sets fake bold on the header's paint and posts a redraw; the header stays bold for the life
     * of the view once any item is picked.
     */
    private fun boldText(tv: TextView) {
        try {
            tv?.let {
                it.paint?.isFakeBoldText = true
            }
            tv.postInvalidate()
        } catch (e: Throwable) {
        }
    }



    private var pageNo = 1
    private var totalPage = 0
    /**
     * Builds the query from the current page, a fixed page size of 20, the search text and every
     * filter field, so all filters apply together on each request.
     */
    private fun loadTerminalRecords() {
        val params = HashMap<String, String>()
        params["pageNo"] = pageNo.toString()
        params["pageSize"] = 20.toString()
        params["terminalSn"] = findViewById<TopView>(R.id.top_view).getSearchText()
        params["useStatus"] = useStatus
        params["serviceFeeId"] = serviceFeeId
        params["simFeeId"] = simFeeId
        params["modelId"] = modelId
        // policyId is always sent empty.
        params["policyId"] = ""

        addDisposable(NetWorks.terminalInfoPage(params, object : CommDataObserver<TerminalListBean>(this) {
            override fun onSuccess(transInfoRecordList: TerminalListBean) {
                // 刷新视图
                totalPage = transInfoRecordList.totalPage
                if (transInfoRecordList.rows.isNotEmpty()) {
                    findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                    // Page one replaces the adapter's rows and later pages append, e.g. after a
                    // load-more from page 1 to 2 the new 20 rows go after the first 20.
                    if (pageNo > 1) {
                        terminalRecordAdapter.addItems(transInfoRecordList.rows!!)
                    } else {
                        terminalRecordAdapter.setItems(transInfoRecordList.rows!!)
                    }
                } else {
                    findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                }
            }

            // Both completion and error end the refresh and load-more spinners, so the layout is
            // never left in a loading state by a finished request.
            override fun onComplete() {
                super.onComplete()
                stopRefreshing()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                stopRefreshing()
            }
        }))
    }

    private var serviceFeeId = ""
    private var simFeeId = ""
    private var modelId = ""
    private var useStatus = ""
    private fun loadServiceFeePolicies() {
        // Loaded once in onCreate; the list is not refreshed later in this screen.
        addDisposable(NetWorks.serviceFeePolicyselfOpenList(mapOf(), object : CommDataObserver<ServiceFeeModel>(this) {
            override fun onSuccess(list: MutableList<ServiceFeeModel>) {
                // Replaces the list reference, so the item click handler, which reads
                // selectedPolicies, sees the new list including the inserted entry.
                selectedPolicies = list
                // Inserted at index 0 so the popup's first row carries an empty configId, matching
                // the initial selectedIndex of 0.
                selectedPolicies.add(0, ServiceFeeModel().apply {
                    configId = ""
                    policyName = "全部"
                })
                terminalActivePolicySonAdapter.setItems(selectedPolicies, selectedIndex)
            }
        }))
    }

    private fun loadTerminalModels() {
        addDisposable(NetWorks.terminalModelList(mapOf(), object : CommDataObserver<TerminalInfo>(this) {
            override fun onSuccess(list: MutableList<TerminalInfo>) {
                // Replaced the same way as the policy list, with the catch-all model at index 0
                // and an empty id.
                terminalModels = list
                terminalModels.add(0, TerminalInfo().apply {
                    id = ""
                    modelName = "全部"
                })
                terminalModelSonAdapter.setItems(terminalModels, selectedIndex)
            }
        }))
    }

    /**
     * Pull-to-refresh reuses refreshList, so it also resets paging and closes popups.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Loads the next page only while pages remain: with totalPage 3, pageNo 1 and 2 load pages
        // 2 and 3, and at pageNo 3 the else branch marks no more data.
        if (totalPage > pageNo) {
            pageNo = pageNo.plus(1)
            loadTerminalRecords()
        } else {
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(true)
        }
    }

    /**
     * Clearing the adapter and resetting the no-more-data flag before loading keeps stale rows and
     * a stale end-of-list state from surviving a filter change.
     */
    private fun refreshList() {
        dismissPopWindows()
        pageNo = 1
        terminalRecordAdapter.clearItems()
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
        loadTerminalRecords()
    }

    private fun dismissPopWindows() {
        // Each window is closed only if showing; reading bindStatePopWindow here triggers its lazy
        // build on the first call.
        if (bindStatePopWindow.isShowing) {
            bindStatePopWindow.dismiss()
        }
        if (activePolicyPopWindow.isShowing) {
            activePolicyPopWindow.dismiss()
        }
        if (modelPopWindow.isShowing) {
            modelPopWindow.dismiss()
        }
    }

    private fun stopRefreshing() {
        // Ends both spinners with false; stopping one that is not running does no harm here, since
        // this runs after every request.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
    }

    /**
     * Sends the row's merchant number and terminal serial, then shows a toast and reloads from
     * page one so the row reflects its new state.
     */
    private fun unbindTerminal(merchantNo: String, terSn: String) {
        val params = hashMapOf("merchantNo" to merchantNo, "terminalSn" to terSn)
        addDisposable(NetWorks.agentabortTermSn(params, object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(data: CommonData?) {
                showToast("绑定成功")
                refreshList()
            }
        }))
    }

    /**
     * Sends only the terminal id, and on success shows the same toast and reloads from page one.
     */
    private fun recycleTerminal(terId: String) {
        val params = hashMapOf("id" to terId)
        addDisposable(NetWorks.singleRecycleTerminal(params, object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(data: CommonData?) {
                showToast("绑定成功")
                refreshList()
            }
        }))
    }
}

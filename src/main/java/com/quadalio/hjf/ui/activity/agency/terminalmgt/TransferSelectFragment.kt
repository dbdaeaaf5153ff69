/*
 * Lets the user filter idle terminals, tick some of them, pick a target agent, and hand the
 * selection to the allot-confirm screen. The host activity's isNormal value sets the mode. "1"
 * shows the activation (jihuo) and reach (dabiao) rule filters; any other value shows the model,
 * active fee and policy filters, and only that mode's popups and lists are built. Every filter
 * pick, search, pull-to-refresh and resume goes through reloadList, which resets paging and
 * selection before loadTerminalList asks for page 1. Load-more then steps pageNo up to totalPage.
 * Confirm runs validateSelection and, in mode "1", fetchActiveRules before startAllotConfirm.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.ActiveTermRulesBean
import com.quadalio.hjf.common.bean.AgentMGT
import com.quadalio.hjf.common.bean.JihuoDabiao
import com.quadalio.hjf.common.bean.JihuoDabiaoBean
import com.quadalio.hjf.common.bean.PolicyModel
import com.quadalio.hjf.common.bean.ServiceFeeModel
import com.quadalio.hjf.common.bean.TerminalInfo
import com.quadalio.hjf.common.bean.TerminalListBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.scan.ScanActivity
import com.quadalio.hjf.ui.adapter.JihuoDabiaoAdapter
import com.quadalio.hjf.ui.adapter.PolicyAdapter
import com.quadalio.hjf.ui.adapter.ServiceFeeAdapter
import com.quadalio.hjf.ui.adapter.TerminalAdapter
import com.quadalio.hjf.ui.adapter.TerminalSnSelectAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.ViewVisibilityUtils
import com.quadalio.hjf.util.permission.PermissionHelper
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class TransferSelectFragment : BaseFragment(), OnRefreshLoadMoreListener {

    /**
     * Created on first use, when the fragment already has an activity to hand it.
     */
    private val permissionHelper by lazy { PermissionHelper(activity) }
    /**
     * Each filter gets its own inflation of the same drop-down layout, so each popup has a
     * separate list and dismiss area. Lazy inflation waits until the activity is attached.
     */
    private val dropJihuoView: View by lazy {
        LayoutInflater.from(activity).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
    }
    private val dropDabiaoView: View by lazy {
        LayoutInflater.from(activity).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
    }
    private val dropModelView: View by lazy {
        LayoutInflater.from(activity).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
    }

    private val dropActivePolicyView: View by lazy {
        LayoutInflater.from(activity).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
    }
    private val dropPolicyView: View by lazy {
        LayoutInflater.from(activity).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
    }

    /**
     * Drop-down adapters are created inside the create*PopWindow methods, and only for the current
     * mode. The fetch callbacks that call setData on them must therefore run after those methods.
     */
    private lateinit var terminalActiveAdapter: ServiceFeeAdapter
    private lateinit var terminalPolicySonAdapter: PolicyAdapter
    private lateinit var terminalModelSonAdapter: TerminalAdapter
    /**
     * This is the first highlighted row given to every drop-down adapter. It never changes in this
     * class, so it points at the catch-all entry that each fetch inserts at index 0.
     */
    private var selectedIndex = 0
    /**
     * One-based page of the terminal list last requested. reloadList resets it to 1, and
     * onLoadMore advances it while it is below totalPage.
     */
    private var pageNo = 1
    /**
     * Page count from the latest successful terminal response. It stays 0 until a response
     * arrives, which makes onLoadMore stop at once.
     */
    private var totalPage = 0
    /**
     * Filter ids sent with every terminal query. Each starts blank, the same id the prepended
     * catch-all entry carries, and is set from the chosen row in the matching item handler.
     */
    private var activeFeeId = ""
    private var policyId = ""
    private var simFeeId = ""
    private var modelId = ""
    private lateinit var terminalAdapter: TerminalSnSelectAdapter
    /**
     * Terminals the user has ticked. The adapter's select callback and select-all keep it up to
     * date, and reloadList empties it. It goes whole to the confirm screen and, as serial numbers,
     * into the rule request.
     */
    val selectedTerminals = ArrayList<TerminalInfo>()
    /**
     * Built only when terminalType is not "1". The show and dismiss listeners use them directly,
     * while dismissPopupWindows checks isInitialized first.
     */
    internal lateinit var modelPopWindow: PopupWindow
    internal lateinit var activeFeePopWindow: PopupWindow
    internal lateinit var policyPopWindow: PopupWindow
    private var modelList = mutableListOf<TerminalInfo>()
    private var activeFeeList = mutableListOf<ServiceFeeModel>()
    private var policyList = mutableListOf<PolicyModel>()
    /**
     * Activation-rule filter for mode "1", sent as activePolicyNo and set from jihuoRuleList in
     * onJihuoItemSelected.
     */
    private var activePolicyNo = ""
    private var jihuoRuleList = mutableListOf<JihuoDabiao>()
    /**
     * Copied from the host activity in initView. "1" selects the activation/reach mode, and
     * ConfirmClickListener reads it to decide whether rules must be fetched first.
     */
    var terminalType = ""
    private lateinit var terminalJihuoAdapter: JihuoDabiaoAdapter
    private lateinit var terminalDabiaoSonAdapter: JihuoDabiaoAdapter
    /**
     * Reach-rule filter for mode "1", sent as cashbackPolicyNo and set from reachRuleList in
     * onDabiaoItemSelected.
     */
    private var cashbackPolicyNo = ""
    /**
     * Built only when terminalType is "1". These are the counterparts of the three popups above.
     */
    internal lateinit var jihuoPopWindow: PopupWindow
    internal lateinit var dabiaoPopWindow: PopupWindow
    private var reachRuleList = mutableListOf<JihuoDabiao>()
    /**
     * AgentSelectClickListener sets it just before opening the agent picker, so the next onResume
     * keeps the list and selection. onResume clears it on every call.
     */
    var skipResumeRefresh = false
    override fun initView() {
        // The host must be an AgencyTerminalTransferAct, or this cast throws ClassCastException.
        terminalType = (activity as AgencyTerminalTransferAct).isNormal
        // Mode "1" shows the activation and reach filters and hides model, active fee and policy.
        // Any other value does the reverse.
        if (terminalType == "1") {
            ViewVisibilityUtils.setViewsVisible(
                true,
                view!!.findViewById(R.id.tv_jihuo),
                view!!.findViewById(R.id.tv_dabiao)
            )
            ViewVisibilityUtils.setViewsVisible(
                false,
                view!!.findViewById(R.id.tv_model),
                view!!.findViewById(R.id.tv_active),
                view!!.findViewById(R.id.tv_policy)
            )
            jihuoPopWindow = createJihuoPopWindow()
            dabiaoPopWindow = createDabiaoPopWindow()
            // The two popups, and the adapters inside them, are created first because the fetch's
            // success callback pushes data into those adapters.
            fetchJihuoDabiaoList()
        } else {
            ViewVisibilityUtils.setViewsVisible(
                false,
                view!!.findViewById(R.id.tv_jihuo),
                view!!.findViewById(R.id.tv_dabiao)
            )
            ViewVisibilityUtils.setViewsVisible(
                true,
                view!!.findViewById(R.id.tv_model),
                view!!.findViewById(R.id.tv_active),
                view!!.findViewById(R.id.tv_policy)
            )
            modelPopWindow = createModelPopWindow()
            activeFeePopWindow = createActiveFeePopWindow()
            policyPopWindow = createPolicyPopWindow()
            // The three popups exist before their lists are fetched, as above. The three requests
            // run on their own, so their callbacks can arrive in any order.
            loadModelList()
            loadActiveFeeList()
            fetchPolicyList()
        }
        // No terminal page is requested here; the first load comes from onResume through
        // reloadList.
        terminalAdapter = TerminalSnSelectAdapter(activity!!)
        RecyclerViewHelper.setupVerticalLayout(view!!.findViewById(R.id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader(view!!.findViewById(R.id.smartRefresh))
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(this)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = terminalAdapter
        // Each per-row tick adds the item and each untick removes it, after which the count label
        // is refreshed.
        terminalAdapter.selectListener = object : TerminalSnSelectAdapter.OnSelectChangeListener {
            override fun onSelectChanged(item: TerminalInfo?, selected: Boolean) {
                if (selected) {
                    selectedTerminals.add(item!!)
                } else {
                    selectedTerminals.remove(item)
                }
                // The label is the count followed by a unit suffix; for example, three ticked rows
                // show 3台.
                view!!.findViewById<TextView>(R.id.total).text = "${selectedTerminals.size}台"
            }
        }
        view!!.findViewById<TextView>(R.id.et_search).setOnEditorActionListener { v, actionId, event ->
            onSearchAction(v, actionId, event)
        }
        // Each click listener below uses an 800 ms debounce window. Each gets the same view it is
        // attached to, and that view's tag holds the last accepted click time.
        view!!.findViewById<TextView>(R.id.tvAgent).setOnClickListener(AgentSelectClickListener(
            view!!.findViewById(R.id.tvAgent), 800L, this@TransferSelectFragment))
        view!!.findViewById<ImageView>(R.id.btn_scan).setOnClickListener(ScanClickListener(
            view!!.findViewById(R.id.btn_scan), 800L, this@TransferSelectFragment))
        view!!.findViewById<TextView>(R.id.tv_jihuo).setOnClickListener(JihuoShowClickListener(
            view!!.findViewById(R.id.tv_jihuo), 800L, this@TransferSelectFragment))
        view!!.findViewById<TextView>(R.id.tv_dabiao).setOnClickListener(DabiaoShowClickListener(
            view!!.findViewById(R.id.tv_dabiao), 800L, this@TransferSelectFragment))
        view!!.findViewById<TextView>(R.id.tv_model).setOnClickListener(ModelShowClickListener(
            view!!.findViewById(R.id.tv_model), 800L, this@TransferSelectFragment))
        view!!.findViewById<TextView>(R.id.tv_active).setOnClickListener(ActiveFeeShowClickListener(
            view!!.findViewById(R.id.tv_active), 800L, this@TransferSelectFragment))
        view!!.findViewById<TextView>(R.id.tv_policy).setOnClickListener(PolicyShowClickListener(
            view!!.findViewById(R.id.tv_policy), 800L, this@TransferSelectFragment))
        // Select-all covers only the rows loaded so far. When reloadList unchecks the box, this
        // listener fires and clears every loaded row's flag.
        view!!.findViewById<CheckBox>(R.id.select_current).setOnCheckedChangeListener { buttonView, isChecked ->
            onSelectAllChanged(buttonView, isChecked)
        }
        // Confirm validates first, then either fetches activation rules in mode "1" or opens the
        // confirm screen directly.
        view!!.findViewById<Button>(R.id.btnRight).setOnClickListener(ConfirmClickListener(
            view!!.findViewById(R.id.btnRight), 800L, this@TransferSelectFragment))
    }

    /**
     * position indexes modelList, the same list the adapter shows, so position 0 is the catch-all
     * entry. Picking any row restarts the list from page 1, which also closes the popup.
     */
    private fun onModelItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        terminalModelSonAdapter.setSelectedIndex(position)
        requireView().findViewById<TextView>(R.id.tv_model).setTextBold()
        requireView().findViewById<TextView>(R.id.tv_model).text = modelList[position].modelName
        modelId = modelList[position].id
        reloadList()
    }

    /**
     * Same flow as onModelItemSelected, applied to the policy filter and policyId.
     */
    private fun onPolicyItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        terminalPolicySonAdapter.setSelectedIndex(position)
        requireView().findViewById<TextView>(R.id.tv_policy).setTextBold()
        requireView().findViewById<TextView>(R.id.tv_policy).text = policyList[position].policyDesc
        policyId = policyList[position].id
        reloadList()
    }

    /**
     * Only the keyboard's search action reloads with the current text. Returning false leaves the
     * action unconsumed, so the editor's default handling still runs.
     */
    private fun onSearchAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            reloadList()
        }
        return false
    }

    /**
     * Rebuilds selectedTerminals from the adapter's loaded rows. Checking flags every row and adds
     * it; unchecking clears every flag and leaves the list empty.
     */
    private fun onSelectAllChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        selectedTerminals.clear()
        terminalAdapter.getmObjects().forEach {
            it.isSelected = isChecked
            if (isChecked) {
                selectedTerminals.add(it)
            }
        }
        terminalAdapter.notifyDataSetChanged()
        view!!.findViewById<TextView>(R.id.total).text = "${selectedTerminals.size}台"
    }

    /**
     * Queries idle terminals, 20 per page, filtered by the search text and the filter ids.
     * termActiveSwitch is "1" only in mode "1", and only that mode also sends the two policy
     * numbers.
     */
    private fun loadTerminalList() {
        val map = HashMap<String, String>().apply {
            put("pageNo", pageNo.toString())
            put("pageSize", "20")
            put("terminalSn", view!!.findViewById<EditText>(R.id.et_search).text.toString())
            put("useStatus", "0")
            put("serviceFeeId", activeFeeId)
            put("simFeeId", simFeeId)
            put("modelId", modelId)
            put("policyId", policyId)
            if (terminalType == "1") {
                put("termActiveSwitch", "1")
                put("activePolicyNo", activePolicyNo)
                put("cashbackPolicyNo", cashbackPolicyNo)
            } else {
                put("termActiveSwitch", "0")
            }
        }
        addDisposable(NetWorks.selefIdleTerminal(map, object : CommDataObserver<TerminalListBean>(activity) {
                override fun onSuccess(transInfoRecordList: TerminalListBean) {
                    totalPage = transInfoRecordList.totalPage
                    // Page 1 replaces the adapter's contents and later pages append. For example,
                    // after reloadList and one load-more, the adapter holds pages 1 and 2. An
                    // empty rows list shows the empty state whatever the page.
                    if (transInfoRecordList.rows.size > 0) {
                        view!!.findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout)
                            .showContent()
                        if (pageNo>1) {
                            terminalAdapter.addItems(transInfoRecordList.rows)
                        } else {
                            terminalAdapter.setItems(transInfoRecordList.rows)
                        }
                    } else {
                        view!!.findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout)
                            .showEmpty()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Undoes the increment onLoadMore made, so a retry asks for the same page; a
                    // failed page 3 leaves pageNo at 2. Page 1 is never decremented.
                    if (pageNo > 1) pageNo--
                    resetRefreshState()
                }

                // Completion stops the refresh and load-more indicators, just as failure does.
                override fun onComplete() {
                    super.onComplete()
                    resetRefreshState()
                }
            })
        )
    }

    /**
     * Fetches policies with fixed query values, then puts a catch-all entry with a blank id at
     * index 0 so adapter rows line up with policyList indexes. It needs terminalPolicySonAdapter
     * from createPolicyPopWindow.
     */
    fun fetchPolicyList() {
        val map = mapOf("policyType" to "2", "channelCode" to "1007")
        addDisposable(NetWorks.listOfOrg(map, object : CommDataObserver<PolicyModel>(activity) {
            override fun onSuccess(policies: MutableList<PolicyModel>) {
                policyList = policies
                policyList.add(0,PolicyModel().apply {
                    id=""
                    policyDesc="全部"
                })
                terminalPolicySonAdapter.setData(policyList, selectedIndex)
            }
        }))
    }

    /**
     * Same pattern for active fees: the catch-all entry has a blank configId, which becomes
     * activeFeeId when chosen.
     */
    private fun loadActiveFeeList() {
        val parameters = mapOf<String,String>()
        addDisposable(NetWorks.serviceFeePolicyselfOpenList(parameters, object : CommDataObserver<ServiceFeeModel>(activity) {
                override fun onSuccess(list: MutableList<ServiceFeeModel>) {
                    activeFeeList = list
                    activeFeeList.add(0, ServiceFeeModel().apply {
                        configId = ""
                        policyName = "全部"
                    })
                    terminalActiveAdapter.setData(activeFeeList, selectedIndex)
                }
            })
        )
    }

    /**
     * Same pattern for terminal models, which replace modelList and are handed to
     * terminalModelSonAdapter.
     */
    private fun loadModelList() {
        addDisposable(NetWorks.terminalModelList(mapOf(), object : CommDataObserver<TerminalInfo>(activity) {
                override fun onSuccess(list: MutableList<TerminalInfo>) {
                    modelList = list
                    modelList.add(0, TerminalInfo().apply {
                        id = ""
                        modelName = "全部"
                    })
                    terminalModelSonAdapter.setData(modelList, selectedIndex)
                }
            })
        )
    }

    /**
     * On Android M and later, a denied camera permission first shows an explanation dialog, and
     * this call returns without scanning. Only the dialog's confirm button requests the
     * permission. With permission, or below M, the scanner opens with request code 105, which
     * onActivityResult handles.
     */
    @TargetApi(Build.VERSION_CODES.M)
    internal fun startScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionHelper.hasDeniedPermission(
                    *permissionHelper.cameraPermissions
                )
            ) {
                DialogUtils.showRightClickDialog(activity,
                    "提示", "允许本应用访问您的照相机进行扫码", "拒绝", "同意") {
                    requestCameraPermission()
                }
                return
            }
        }
        startActivityForResult(Intent(activity, ScanActivity::class.java), 105)
    }

    /**
     * Code 203 is the value onRequestPermissionsResult checks before scanning again.
     */
    private fun requestCameraPermission() {
        requestPermissions(
            permissionHelper.cameraPermissions, 203
        )
    }

    /**
     * Calls startScan again only for request 203 when the helper returns 2. startScan checks the
     * permission again, so if it is still denied the dialog returns instead of the scanner.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val result = permissionHelper.handlePermissionResult(
            activity, requestCode, permissions, grantResults
        )
        if (result == 2 && requestCode == 203) {
            startScan()
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.fragment_transfer_select
    }

    /**
     * Pull-to-refresh restarts from page 1 with the selection cleared.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadList()
    }

    /**
     * Advances only while more pages exist. With totalPage 3, pageNo 2 becomes 3 and loads, while
     * pageNo 3 ends the gesture and marks no more data; reloadList later clears that mark.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (totalPage > pageNo) {
            pageNo++
            loadTerminalList()
        } else {
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh)
                .setNoMoreData(true)
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Code 105 comes from startScan, and 126 comes from
     * AgentSelectClickListener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        when(requestCode) {
            105 -> {
                // Inside apply, this is the barcode string, which may be null. It replaces the
                // search text, and the list reloads with it.
                data?.run {
                    (extras?.getString("barCode")).apply {
                        view!!.findViewById<EditText>(R.id.et_search).setText(this)
                        reloadList()
                    }
                }
            }
            126->{
                // The agent name is shown while the agent number goes into the view's tag, which
                // fetchActiveRules and startAllotConfirm read later. validateSelection checks only
                // the text.
                val mgt = data?.extras?.getSerializable("agent_result") as AgentMGT
                view!!.findViewById<TextView>(R.id.tvAgent).text = mgt.agentName
                view!!.findViewById<TextView>(R.id.tvAgent).tag = mgt.agentNo
            }
        }

    }

    /**
     * Every resume reloads page 1 and drops the selection, except the one resume right after the
     * agent picker.
     */
    override fun onResume() {
        super.onResume()
        if (!skipResumeRefresh) {
            reloadList()
        }
        skipResumeRefresh = false
    }

    /**
     * Unchecking select-all first lets its listener clear row flags before the selection and
     * adapter are emptied. setNoMoreData(false) turns load-more back on after an earlier end, and
     * open popups close before page 1 is requested.
     */
    private fun reloadList() {
        view!!.findViewById<CheckBox>(R.id.select_current).isChecked=false
        selectedTerminals.clear()
        view!!.findViewById<TextView>(R.id.total).text = "0台"
        pageNo = 1
        terminalAdapter.clearItems()
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
        dismissPopupWindows()
        loadTerminalList()
    }

    /**
     * Stops both pull indicators. It is called from onError and onComplete of the terminal
     * request.
     */
    private fun resetRefreshState() {
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
    }

    /**
     * Only the current mode's popups were ever built, so each one is checked with isInitialized
     * before isShowing.
     */
    private fun dismissPopupWindows() {
        if (::modelPopWindow.isInitialized) {
            if (modelPopWindow.isShowing) {
                modelPopWindow.dismiss()
            }
        }
        if (::activeFeePopWindow.isInitialized) {
            if (activeFeePopWindow.isShowing) {
                activeFeePopWindow.dismiss()
            }
        }
        if (::policyPopWindow.isInitialized) {
            if (policyPopWindow.isShowing) {
                policyPopWindow.dismiss()
            }
        }
        if (::jihuoPopWindow.isInitialized) {
            if (jihuoPopWindow.isShowing) {
                jihuoPopWindow.dismiss()
            }
        }
        if (::dabiaoPopWindow.isInitialized) {
            if (dabiaoPopWindow.isShowing) {
                dabiaoPopWindow.dismiss()
            }
        }
    }

    /**
     * Builds a focusable popup at full width and content height. Because a background drawable is
     * set and outside touch is enabled, tapping outside closes it.
     */
    private fun createPopupWindow(dropView: View): PopupWindow {
        return PopupWindow(dropView, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        }
    }

    /**
     * The agent is checked before the terminals, so with neither chosen only the agent prompt
     * shows. A blank agent label or an empty selection shows a toast and returns false.
     */
    internal fun validateSelection(): Boolean {
        var warnTip = ""
        val refAgent = view!!.findViewById<TextView>(R.id.tvAgent).text.toString()
        if (refAgent.isBlank()) {
            warnTip = "请选择要下发的代理商"
        } else if (selectedTerminals.size <= 0) {
            warnTip = "请选择操作的终端"
        }
        if (!StringUtils.isEmpty(warnTip)) {
            showToast(warnTip)
            return false
        }
        return true
    }

    /**
     * Sends the selected serial numbers and the agent number from tvAgent's tag, with empty range
     * bounds. On success both rule lists are sorted in natural order and stored as JSON under
     * active_terminal_rules. startAllotConfirm is reached only from that success.
     */
    internal fun fetchActiveRules() {
        val snList = ArrayList<String>().apply {
            selectedTerminals.forEach {
                add(it.terminalSn)
            }
        }
        val parameters = HashMap<String, Any>().apply {
            put("targAgentNo", view!!.findViewById<TextView>(R.id.tvAgent).tag.toString())
            put("optTerminalType","1")
            put("terminalSnStart", "")
            put("terminalSnEnd", "")
            put("terminalSnList", snList)
        }
        addDisposable(NetWorks.fetchTerminalActiveScreenCashRules(parameters, object : CommDataObserver<ActiveTermRulesBean>(activity) {
            override fun onSuccess(termRulesBean: ActiveTermRulesBean) {
                termRulesBean.activePolicyRuleList.sort()
                termRulesBean.cashPolicyRuleList.sort()
                App.getPrefs().putString("active_terminal_rules", Gson().toJson(termRulesBean))
                startAllotConfirm()
            }
        }))
    }

    /**
     * Passes the agent number from tvAgent's tag, type 0, the mode, and the selected terminals.
     * selectedTerminals is an ArrayList, so it goes in as Serializable.
     */
    internal fun startAllotConfirm() {
        val bundle = Bundle().apply {
            putString("agentno", view!!.findViewById<TextView>(R.id.tvAgent).tag.toString())
            putInt("type", 0)
            putString("isNormal", terminalType)
            putSerializable("sn", selectedTerminals)
        }
        gotoActivityWithBundle(AgencyTerminalAllotConfirmAct::class.java, bundle)
    }

    /**
     * Creates terminalActiveAdapter, which loadActiveFeeList's callback needs. The first setData
     * gets whatever activeFeeList holds so far, which may be empty.
     */
    private fun createActiveFeePopWindow(): PopupWindow {
        terminalActiveAdapter = ServiceFeeAdapter(activity, selectedIndex)
        dropActivePolicyView.findViewById<View>(R.id.vtype_dismiss).setOnClickListener(ActiveFeeDismissListener(
            dropActivePolicyView.findViewById<View>(R.id.vtype_dismiss), 800L, this@TransferSelectFragment))
        dropActivePolicyView.findViewById<ListView>(R.id.son_list).run {
            adapter = terminalActiveAdapter
            setOnItemClickListener { parent, view, position, id ->
                onActiveFeeItemSelected(parent, view, position, id)
            }
        }
        terminalActiveAdapter.setData(activeFeeList, selectedIndex)
        return createPopupWindow(dropActivePolicyView)
    }

    /**
     * The chosen row's configId becomes activeFeeId, and row 0 brings back the blank filter before
     * the list reloads.
     */
    private fun onActiveFeeItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long
    ) {
        terminalActiveAdapter.setSelectedIndex(position)
        requireView().findViewById<TextView>(R.id.tv_active).setTextBold()
        requireView().findViewById<TextView>(R.id.tv_active).text =
            activeFeeList[position].policyName
        activeFeeId = activeFeeList[position].configId
        reloadList()
    }

    /**
     * The jihuo and dabiao popups use separate inflations of one layout and separate
     * JihuoDabiaoAdapter instances, so their rows and highlights stay apart.
     */
    private fun createJihuoPopWindow(): PopupWindow {
        terminalJihuoAdapter = JihuoDabiaoAdapter(activity, selectedIndex)
        dropJihuoView.findViewById<ListView>(R.id.son_list).run {
            adapter = terminalJihuoAdapter
            setOnItemClickListener { parent, view, position, id ->
                onJihuoItemSelected(parent, view, position, id)
            }
        }
        terminalJihuoAdapter.setData(jihuoRuleList, selectedIndex)
        dropJihuoView.findViewById<View>(R.id.vtype_dismiss).setOnClickListener(JihuoDismissListener(
            dropJihuoView.findViewById<View>(R.id.vtype_dismiss), 800L, this@TransferSelectFragment))
        return createPopupWindow(dropJihuoView)
    }

    /**
     * The chosen activation rule's policyNo becomes activePolicyNo for the next query.
     */
    private fun onJihuoItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        terminalJihuoAdapter.setSelectedIndex(position)
        requireView().findViewById<TextView>(R.id.tv_jihuo).setTextBold()
        requireView().findViewById<TextView>(R.id.tv_jihuo).text = jihuoRuleList[position].policyName
        activePolicyNo = jihuoRuleList[position].policyNo
        reloadList()
    }

    private fun createDabiaoPopWindow(): PopupWindow {
        terminalDabiaoSonAdapter = JihuoDabiaoAdapter(activity, selectedIndex)
        dropDabiaoView.findViewById<ListView>(R.id.son_list).run {
            adapter = terminalDabiaoSonAdapter
            setOnItemClickListener { parent, view, position, id ->
                onDabiaoItemSelected(parent, view, position, id)
            }
        }
        terminalDabiaoSonAdapter.setData(reachRuleList, selectedIndex)
        dropDabiaoView.findViewById<View>(R.id.vtype_dismiss).setOnClickListener(DabiaoDismissListener(
            dropDabiaoView.findViewById<View>(R.id.vtype_dismiss), 800L, this@TransferSelectFragment))
        return createPopupWindow(dropDabiaoView)
    }

    /**
     * The chosen reach rule's policyNo becomes cashbackPolicyNo for the next query.
     */
    private fun onDabiaoItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        terminalDabiaoSonAdapter.setSelectedIndex(position)
        requireView().findViewById<TextView>(R.id.tv_dabiao).setTextBold()
        requireView().findViewById<TextView>(R.id.tv_dabiao).text = reachRuleList[position].policyName
        cashbackPolicyNo = reachRuleList[position].policyNo
        reloadList()
    }

    /**
     * One response fills both lists. Each gets its own catch-all entry at index 0 before going to
     * its adapter, so both popups must be built before this runs.
     */
    fun fetchJihuoDabiaoList() {
        addDisposable(NetWorks.fetchOwnerCashPolicyInfo(emptyMap<String, String>(), object : CommDataObserver<JihuoDabiaoBean>(activity) {
                override fun onSuccess(jiHuoDabiao: JihuoDabiaoBean) {
                    jihuoRuleList = jiHuoDabiao.activeCashRuleList
                    jihuoRuleList.add(0, JihuoDabiao().apply {
                        policyNo = ""
                        policyName = "全部"
                    })
                    terminalJihuoAdapter.setData(jihuoRuleList, selectedIndex)
                    reachRuleList = jiHuoDabiao.reachCashRuleList
                    reachRuleList.add(0, JihuoDabiao().apply {
                        policyNo = ""
                        policyName = "全部"
                    })
                    terminalDabiaoSonAdapter.setData(reachRuleList, selectedIndex)
                }
            })
        )
    }

    /**
     * Model popup setup. terminalModelSonAdapter must exist before loadModelList's callback calls
     * setData on it.
     */
    private fun createModelPopWindow(): PopupWindow {
        terminalModelSonAdapter = TerminalAdapter(activity, selectedIndex)
        dropModelView.findViewById<ListView>(R.id.son_list).run {
            adapter = terminalModelSonAdapter
            setOnItemClickListener { parent, view, position, id ->
                onModelItemSelected(parent, view, position, id)
            }
        }
        terminalModelSonAdapter.setData(modelList, selectedIndex)
        dropModelView.findViewById<View>(R.id.vtype_dismiss).setOnClickListener(ModelDismissListener(
            dropModelView.findViewById<View>(R.id.vtype_dismiss), 800L, this@TransferSelectFragment))
        return createPopupWindow(dropModelView)
    }

    /**
     * Policy popup setup, following the same pattern but attaching the dismiss listener before the
     * list.
     */
    private fun createPolicyPopWindow(): PopupWindow {
        terminalPolicySonAdapter = PolicyAdapter(activity, selectedIndex)
        dropPolicyView.findViewById<View>(R.id.vtype_dismiss).setOnClickListener(
            PolicyDismissListener(dropPolicyView.findViewById<View>(R.id.vtype_dismiss), 800L, this@TransferSelectFragment))
        dropPolicyView.findViewById<ListView>(R.id.son_list).run {
            adapter = terminalPolicySonAdapter
            setOnItemClickListener { parent, view, position, id ->
                onPolicyItemSelected(parent, view, position, id)
            }
        }
        terminalPolicySonAdapter.setData(policyList, selectedIndex)
        return createPopupWindow(dropPolicyView)
    }

    /**
     * Bolds the text through the paint's fake-bold flag instead of changing the typeface. Any
     * exception is caught and ignored, so a styling failure does not stop the item handler that
     * called it.
     */
    private fun TextView.setTextBold() {
        try {
            this.paint?.isFakeBoldText = true
            this.postInvalidate()
        } catch (e: Throwable) {
        }
    }
}

/*
 * Lets the user pick terminals for a policy change. It pages terminal records from the server,
 * filtered by a typed or scanned SN, an SN start/end range, a model and a policy, and it collects
 * the checked rows in selectedTerminals. Three drop-down popups feed the filters. Every filter
 * change goes through resetAndReload, which clears the selection, returns to page 1 and queries
 * again. onCreate builds the views and the model and policy popups before it requests their option
 * lists, and onResume runs the first terminal query. Throttled click listeners in this package
 * call back into the activity's internal members.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.quadalio.hjf.R
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.PolicyModel
import com.quadalio.hjf.common.bean.TerminalInfo
import com.quadalio.hjf.common.bean.TerminalListBean
import com.quadalio.hjf.common.recycler.setupMaterialHeader
import com.quadalio.hjf.common.recycler.setupVerticalLayout
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.scan.ScanActivity
import com.quadalio.hjf.ui.adapter.TerminalAdapter
import com.quadalio.hjf.ui.adapter.PolicyAdapter
import com.quadalio.hjf.ui.adapter.TerminalSnSelectAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_agency_terminal_set_policy.*
import kotlinx.android.synthetic.main.drop_terminal_start_and_end_sn.view.*
import kotlinx.android.synthetic.main.drop_type_view.view.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

import java.util.HashMap

class AgencyTerminalSetPolicyAct : BaseActivity(), OnRefreshLoadMoreListener {

    /**
     * Both popups are assigned in onCreate and must exist before resetAndReload runs, because
     * dismissPopups reads them.
     */
    internal lateinit var modelPopWindow: PopupWindow
    internal lateinit var policyPopWindow: PopupWindow
    private val permissionHelper by lazy { PermissionHelper(this) }
    /**
     * After loadTerminalModels succeeds, index 0 holds a placeholder with an empty id, so popup
     * row positions index directly into this list.
     */
    private var terminalList: MutableList<TerminalInfo> = mutableListOf()
    private var policyList: MutableList<PolicyModel> = mutableListOf()
    /**
     * Passed to both the model and the policy adapters as their initial selected position; no code
     * in this class changes it, so it stays 0.
     */
    private var selectedModelIndex = 0
    private lateinit var terminalModelSonAdapter: TerminalAdapter
    private lateinit var policySonAdapter: PolicyAdapter
    /**
     * The model and policy drop lists inflate the same layout separately, so each popup has its
     * own son_list and dismiss view.
     */
    private val dropModelView: View by lazy { LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null) }
    private val dropPolicyView: View by lazy { LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null) }
    /**
     * Holds the SN range inputs; loadTerminals reads et_startsn and et_endsn from it on every
     * query, and it is inflated on first access.
     */
    private val dropScreenView: View by lazy { LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_terminal_start_and_end_sn, null) }
    /**
     * Built on first access, which at the latest is the first resetAndReload through
     * dismissPopups.
     */
    internal val screenPopWindow: PopupWindow by lazy { buildScreenPopup() }
    val terminalAdapter by lazy { TerminalSnSelectAdapter(this) }
    /**
     * 1-based page cursor; totalPage comes from the last successful response and decides in
     * onLoadMore whether another page is requested.
     */
    private var pageNo = 1
    private var totalPage = 0
    private var selectedModelId: String = ""
    private var selectedPolicyId: String = ""
    /**
     * Terminals the user has checked, in check order; SubmitClickListener reads their SNs and
     * validateSelection requires at least one.
     */
    val selectedTerminals = arrayListOf<TerminalInfo>()
    /**
     * Which field a scan result fills: 0 is the search box, 2 the range start and 3 the range end,
     * as set by the scan listeners before the scanner launches.
     */
    private var scanTarget = 0

    /**
     * Sends an empty parameter map. On success it inserts a placeholder with an empty id at index
     * 0 and hands the list to the adapter; terminalModelSonAdapter must already exist, which
     * onCreate ensures by building the popup first.
     */
    private fun loadTerminalModels() {
        addDisposable(NetWorks.terminalModelList(mapOf(), object : CommDataObserver<TerminalInfo>(this) {
            override fun onSuccess(modelsFound: MutableList<TerminalInfo>) {
                terminalList = modelsFound
                terminalList.add(0, TerminalInfo().apply {
                    this.id = ""
                    this.modelName = "全部"
                })
                terminalModelSonAdapter.setItems(terminalList, selectedModelIndex)
            }
        }))
    }

    private fun boldTextView(textView: TextView) = setTextBoldState(textView, true)

    /**
     * Toggles fake-bold on the paint and requests a redraw; any Throwable is swallowed, so styling
     * cannot interrupt the selection handlers that call it.
     */
    private fun setTextBoldState(textView: TextView, isBold: Boolean) {
        try {
            textView.paint?.isFakeBoldText = isBold
            textView.postInvalidate()
        } catch (ignored: Throwable) {
        }
    }

    /**
     * On API 23 and up, when permissionHelper reports a denied camera permission, it shows a
     * dialog whose accept button requests the permission with code 203, then returns;
     * onRequestPermissionsResult re-enters this method for that code. Otherwise it opens
     * ScanActivity with request code 105, and onActivityResult routes that result by scanTarget.
     */
    @TargetApi(23)
    internal fun startScanWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的照相机进行扫码", "拒绝", "同意") {
                    requestPermissions(permissionHelper.cameraPermissions, 203)
                }
                return
            }
        }
        startActivityForResult(Intent(this, ScanActivity::class.java), 105)
    }

    /**
     * Called from both onError and onComplete of the terminal query, so the refresh and load-more
     * indicators stop whichever way the request ends.
     */
    private fun disableRefreshAndLoadMore() {
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)
    }

    /**
     * Shows a toast and returns false when no terminal is selected; returns true otherwise.
     */
    internal fun validateSelection(): Boolean {
        val errorMessage = if (selectedTerminals.size > 0) "" else "请选择操作的终端"
        if (!StringUtils.isEmpty(errorMessage)) {
            showToast(errorMessage)
            return false
        }
        return true
    }

    /**
     * Shared reset for filter changes, pull-to-refresh and onResume. Unchecking select_current
     * fires its listener, which clears the selection and unselects the loaded rows while they are
     * still in the adapter. Then the count, page cursor, list and no-more-data flag are reset
     * before page 1 is requested.
     */
    internal fun resetAndReload() {
        select_current.isChecked = false
        selectedTerminals.clear()
        total.text = "0台"
        pageNo = 1
        terminalAdapter.clearItems()
        // Re-enables load-more in case an earlier onLoadMore marked the list as exhausted.
        smartRefresh.setNoMoreData(false)
        dismissPopups()
        loadTerminals()
    }

    private fun dismissPopups() {
        if (modelPopWindow.isShowing) modelPopWindow.dismiss()
        if (policyPopWindow.isShowing) policyPopWindow.dismiss()
        if (screenPopWindow.isShowing) screenPopWindow.dismiss()
    }

    /**
     * Full-width popup sized to its content; being focusable and outside-touchable with a
     * background drawable lets a tap outside close it.
     */
    private fun createPopup(contentView: View): PopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        isFocusable = true
        isTouchable = true
        setBackgroundDrawable(ColorDrawable(90000000))
        isOutsideTouchable = true
        animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
    }

    /**
     * Picking a row highlights it, bolds tv_model, shows the model name, stores its id and
     * reloads; picking the placeholder at position 0 sends an empty modelId.
     */
    private fun createModelPopWindow(): PopupWindow {
        terminalModelSonAdapter = TerminalAdapter(this, selectedModelIndex)
        dropModelView.son_list.adapter = terminalModelSonAdapter
        dropModelView.son_list.setOnItemClickListener { _, _, position, _ ->
            terminalModelSonAdapter.setSelectedIndex(position)
            boldTextView(tv_model)
            tv_model.text = terminalList[position].modelName
            selectedModelId = terminalList[position].id
            resetAndReload()
        }
        // When onCreate calls this, terminalList is still empty; loadTerminalModels fills the
        // adapter later.
        terminalModelSonAdapter.setItems(terminalList, selectedModelIndex)
        val dismissView = dropModelView.findViewById<View>(R.id.vtype_dismiss)
        dismissView.setOnClickListener(ModelPopupDismissClickListener(dismissView, 800L, this))
        return createPopup(dropModelView)
    }

    /**
     * Same wiring as the model popup: a pick sets tv_rateFee and selectedPolicyId, and
     * policySonAdapter must exist before loadPolicies returns.
     */
    private fun createPolicyPopWindow(): PopupWindow {
        policySonAdapter = PolicyAdapter(this, selectedModelIndex)
        val dismissView = dropPolicyView.findViewById<View>(R.id.vtype_dismiss)
        dismissView.setOnClickListener(PolicyPopupDismissClickListener(dismissView, 800L, this))
        dropPolicyView.son_list.adapter = policySonAdapter
        dropPolicyView.son_list.setOnItemClickListener { _, _, position, _ ->
            policySonAdapter.setSelectedIndex(position)
            boldTextView(tv_rateFee)
            tv_rateFee.text = policyList[position].policyDesc
            selectedPolicyId = policyList[position].id
            resetAndReload()
        }
        policySonAdapter.setItems(policyList, selectedModelIndex)
        return createPopup(dropPolicyView)
    }

    /**
     * The clear button empties both SN fields, confirm reloads with the range, the two scan icons
     * launch the scanner for the start or end field, and the dim area closes the popup.
     */
    private fun buildScreenPopup(): PopupWindow {
        dropScreenView.btnLeft.setOnClickListener(ClearSnInputClickListener(dropScreenView.btnLeft, 800L, dropScreenView))
        dropScreenView.btnRight.setOnClickListener(ScreenConfirmClickListener(dropScreenView.btnRight, 800L, this))
        dropScreenView.iv_scanstart.setOnClickListener(ScanStartClickListener(dropScreenView.iv_scanstart, 800L, this))
        dropScreenView.iv_scanend.setOnClickListener(ScanEndClickListener(dropScreenView.iv_scanend, 800L, this))
        dropScreenView.v_dismiss.setOnClickListener(ScreenDismissClickListener(dropScreenView.v_dismiss, 800L, this))
        return createPopup(dropScreenView)
    }

    /**
     * The search text is applied when the soft keyboard hides or the search box loses focus; both
     * call resetAndReload.
     */
    private fun initViews() {
        KeyboardVisibilityEvent.setEventListener(this, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isShow: Boolean) { if (!isShow) resetAndReload() }
        })
        et_search.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) resetAndReload() }
        recyclerView.setupVerticalLayout()
        smartRefresh.setupMaterialHeader()
        smartRefresh.setOnRefreshLoadMoreListener(this)
        recyclerView.adapter = terminalAdapter
        // Keeps selectedTerminals in step with per-row checks and updates the count; remove
        // matches by TerminalInfo equality.
        terminalAdapter.selectListener = object : TerminalSnSelectAdapter.OnSelectChangeListener {
            override fun onSelectChanged(item: TerminalInfo?, isSelected: Boolean) {
                if (isSelected) selectedTerminals.add(item!!)
                else selectedTerminals.remove(item)
                total.text = "${selectedTerminals.size}台"
            }
        }
        // Checking selects every loaded row and rebuilds selectedTerminals from them; unchecking
        // clears both. Only rows already loaded are affected.
        select_current.setOnCheckedChangeListener { _, isChecked ->
            selectedTerminals.clear()
            terminalAdapter.getmObjects().forEach { terminal ->
                terminal.isSelected = isChecked
                if (isChecked) selectedTerminals.add(terminal)
            }
            terminalAdapter.notifyDataSetChanged()
            total.text = "${selectedTerminals.size}台"
        }
        // Every button uses a throttled listener with an 800 ms window that calls back into this
        // activity.
        btn_scan.setOnClickListener(ScanButtonClickListener(btn_scan, 800L, this))
        screen.setOnClickListener(ScreenShowClickListener(screen, 800L, this))
        tv_model.setOnClickListener(ModelShowClickListener(tv_model, 800L, this))
        tv_rateFee.setOnClickListener(PolicyShowClickListener(tv_rateFee, 800L, this))
        btnRight.setOnClickListener(SubmitClickListener(btnRight, 800L, this))
    }

    /**
     * Requests one page of 20. The search text, SN range, model id and policy id are sent as they
     * are, empty strings included; useStatus, channelCode and the two fee ids are fixed.
     */
    private fun loadTerminals() {
        val queryParams = HashMap<String, String>()
        queryParams["pageNo"] = pageNo.toString()
        queryParams["pageSize"] = "20"
        queryParams["terminalSn"] = et_search.text.toString()
        queryParams["useStatus"] = "0"
        queryParams["serviceFeeId"] = ""
        queryParams["channelCode"] = "1007"
        queryParams["simFeeId"] = ""
        queryParams["modelId"] = selectedModelId
        queryParams["policyId"] = selectedPolicyId
        queryParams["terminalSnStart"] = dropScreenView.et_startsn.text.toString()
        queryParams["terminalSnEnd"] = dropScreenView.et_endsn.text.toString()
        addDisposable(NetWorks.selefIdleAndOneAgentTerminal(queryParams, object : CommDataObserver<TerminalListBean>(this) {
            override fun onSuccess(transInfoRecordList: TerminalListBean) {
                totalPage = transInfoRecordList.totalPage
                // A non-empty page replaces the list on page 1 and appends on later pages. An
                // empty page switches to the empty view and leaves the adapter unchanged.
                if (transInfoRecordList.rows.size > 0) {
                    frameEmptyLaout.showContent()
                    if (pageNo > 1) terminalAdapter.addItems(transInfoRecordList.rows)
                    else terminalAdapter.setItems(transInfoRecordList.rows)
                } else {
                    frameEmptyLaout.showEmpty()
                }
                // Counts the rows loaded so far rather than a server total, e.g. 40 after two full
                // pages.
                totalCount.text = "共" + terminalAdapter.getmObjects().size + "台"
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                // Rolls back the increment made by onLoadMore, so the next load-more asks for the
                // failed page again.
                if (pageNo > 1) pageNo--
                disableRefreshAndLoadMore()
            }

            override fun onComplete() {
                super.onComplete()
                disableRefreshAndLoadMore()
            }
        }))
    }

    /**
     * Uses a fixed policyType and channelCode. Like loadTerminalModels, it inserts a placeholder
     * with an empty id at index 0, so popup positions match policyList.
     */
    fun loadPolicies() {
        val queryParams = mapOf(
                "policyType" to "2",
                "channelCode" to "1007"
        )
        addDisposable(NetWorks.listOfOrg(queryParams, object : CommDataObserver<PolicyModel>(this@AgencyTerminalSetPolicyAct) {
            override fun onSuccess(policies: MutableList<PolicyModel>) {
                policyList = policies
                policyList.add(0, PolicyModel().apply {
                    this.id = ""
                    this.policyDesc = "全部"
                })
                policySonAdapter.setItems(policyList, selectedModelIndex)
            }
        }))
    }

    /**
     * Called by the scan listeners just before startScanWithPermission.
     */
    fun setScanTarget(target: Int) {
        this.scanTarget = target
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        resetAndReload()
    }

    /**
     * Requests the next page only while pageNo is below totalPage. For example, with totalPage 3
     * and pageNo 3 it stops the spinner and marks no more data instead.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (totalPage > pageNo) {
            pageNo++
            loadTerminals()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }

    /**
     * Only an OK result with request code 105 and non-null data is used; the barCode extra goes to
     * the field chosen by scanTarget, and any other target leaves every field unchanged. onResume
     * runs after this when the user returns from the scanner, so its resetAndReload queries with
     * the filled-in value.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 105 && data != null) {
            val barCode = data.extras?.getString("barCode")
            when (scanTarget) {
                0 -> et_search.setText(barCode)
                2 -> dropScreenView.et_startsn.setText(barCode)
                3 -> dropScreenView.et_endsn.setText(barCode)
            }
        }
    }

    /**
     * Order matters: views and listeners come first, then both popups so their adapters exist,
     * then the option requests whose callbacks fill those adapters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_terminal_set_policy)
        initViews()
        modelPopWindow = createModelPopWindow()
        policyPopWindow = createPolicyPopWindow()
        loadTerminalModels()
        loadPolicies()
    }

    /**
     * Re-runs the scan flow when the helper returns 2 for request code 203, the code used by
     * startScanWithPermission.
     */
    @TargetApi(23)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val result = permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)
        if (result == 2) {
            if (requestCode == 203) {
                startScanWithPermission()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Every return to this screen, including from the scanner or the screen opened on submit,
     * clears the selection and reloads page 1.
     */
    override fun onResume() {
        super.onResume()
        resetAndReload()
    }
}

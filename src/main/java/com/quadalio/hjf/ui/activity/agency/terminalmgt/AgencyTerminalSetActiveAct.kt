/*
 * Shows a paged list of terminals that can be filtered by activation policy, model, serial search
 * and a start/end serial range. The user checks terminals, and their ids are passed to
 * ModifyTerminalActiveAct. onCreate binds listeners and builds the model and policy popups before
 * loading their option lists. Each filter change goes through resetList, which clears the
 * selection and paging and then reloads page 1 via loadTerminals. Scan results from ScanActivity
 * fill the field chosen by scanTarget, and selectedTerminals tracks checked rows across pages.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.TextView

import com.code.haijiefu.R
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.ServiceFeeModel
import com.quadalio.hjf.common.bean.TerminalInfo
import com.quadalio.hjf.common.bean.TerminalListBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.scan.ScanActivity
import com.quadalio.hjf.ui.adapter.ServiceFeeAdapter
import com.quadalio.hjf.ui.adapter.TerminalAdapter
import com.quadalio.hjf.ui.adapter.TerminalSnSelectAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_agency_terminal_set_active.*
import kotlinx.android.synthetic.main.drop_terminal_start_and_end_sn.view.*
import kotlinx.android.synthetic.main.drop_type_view.view.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/**
 * 设置终端激活策略 (代理商)
 */
class AgencyTerminalSetActiveAct : BaseActivity(), OnRefreshLoadMoreListener {
    private lateinit var terminalModelSonAdapter: TerminalAdapter
    private lateinit var terminalActivePolicySonAdapter: ServiceFeeAdapter
    private lateinit var activePolicyPopWindow: PopupWindow
    private lateinit var modelPopWindow: PopupWindow
    /**
     * Initial checked position given to both the policy and the model adapters; 0 points at the 全部
     * entry that each loader inserts at the head of its list.
     */
    private var selectedIndex = 0 //默认类型全部
    /**
     * Which field the next scan result fills: 0 the search box, 2 the start serial, 3 the end
     * serial; it is set before each startScan and read in onActivityResult.
     */
    private var scanTarget = 0
    /**
     * Page count from the latest terminal response; onLoadMore compares it with pageNo to decide
     * whether another page exists.
     */
    private var totalPage = 0

    private val permissionHelper: PermissionHelper by lazy {
        PermissionHelper(this)
    }
    /**
     * Replaced wholesale by the server list in loadActivePolicies; positions match the adapter
     * rows, so onActivePolicyItemClick indexes it directly.
     */
    private var activePolicies: MutableList<ServiceFeeModel> = ArrayList()
    private var models: MutableList<TerminalInfo> = ArrayList()
    private val dropActivePolicyView: View by lazy {
        LayoutInflater.from(this@AgencyTerminalSetActiveAct).inflate(R.layout.drop_type_view, null)
    }

    private val dropModelView: View by lazy {
        LayoutInflater.from(this@AgencyTerminalSetActiveAct).inflate(R.layout.drop_type_view, null)
    }
    /**
     * Inflated on first use; loadTerminals reads its start and end serial fields on every request,
     * so it exists even if the screen popup was never shown.
     */
    private val dropScreenView: View by lazy {
        LayoutInflater.from(this@AgencyTerminalSetActiveAct).inflate(R.layout.drop_terminal_start_and_end_sn, null)
    }
    private val screenPopWindow: PopupWindow by lazy {
        buildScreenWindow()
    }
    val terminalAdapter: TerminalSnSelectAdapter by lazy {
        TerminalSnSelectAdapter(this@AgencyTerminalSetActiveAct)
    }
    /**
     * 1-based page to request; resetList puts it back to 1, onLoadMore raises it, and a failed
     * request lowers it again.
     */
    private var pageNo = 1
    /**
     * Filter ids sent with every terminal request; the 全部 entries carry an empty id, and picking
     * one copies that empty id here.
     */
    private var selectedServiceFeeId = ""
    private var selectedSimFeeId = ""
    private var selectedModelId = ""
    /**
     * Checked terminals kept across pages; onSelectChanged adds or removes single rows and
     * onSelectAllChanged rebuilds the whole list.
     */
    val selectedTerminals: ArrayList<TerminalInfo> = ArrayList()

    /**
     * 加载所有激活策略列表
     */
    private fun loadActivePolicies() {
        // Fills terminalActivePolicySonAdapter, which only buildActivePolicyWindow creates, so
        // onCreate must build that window before calling this; a synthetic 全部 entry with an empty
        // configId goes in at index 0.
        addDisposable(NetWorks.serviceFeePolicyselfOpenList(emptyMap(),
            object : CommDataObserver<ServiceFeeModel>(this@AgencyTerminalSetActiveAct) {
                override fun onSuccess(list: MutableList<ServiceFeeModel>) {
                    activePolicies = list
                    activePolicies.add(0, ServiceFeeModel().apply {
                        configId = ""
                        policyName = "全部"
                    })
                    terminalActivePolicySonAdapter.setItems(activePolicies, selectedIndex)
                }
            }))
    }

    /**
     * 加载所有终端型号列表
     */
    private fun loadModels() {
        // Same pattern as loadActivePolicies: it needs terminalModelSonAdapter from
        // buildModelWindow first, and it prepends a 全部 entry with an empty id.
        addDisposable(NetWorks.terminalModelList(emptyMap(),
            object : CommDataObserver<TerminalInfo>(this@AgencyTerminalSetActiveAct) {
                override fun onSuccess(list: MutableList<TerminalInfo>) {
                    models = list
                    models.add(0, TerminalInfo().apply {
                        id = ""
                        modelName = "全部"
                    })
                    terminalModelSonAdapter.setItems(models, selectedIndex)
                }
            }))
    }

    private fun setBoldText(textView: TextView) {
        setTextBold(textView, true)
    }

    /**
     * 设置控件字体样式（加粗、常规）
     *
     * @param textView 待设置的控件
     * @param isBold   true 加粗，false 常规
     */
    private fun setTextBold(textView: TextView, isBold: Boolean) {
        // Sets fake bold on the paint rather than changing the typeface, then queues a redraw with
        // postInvalidate; any throwable is swallowed.
        try {
            val textPaint = textView.paint
            textPaint?.isFakeBoldText = isBold
            textView.postInvalidate()
        } catch (throwable: Throwable) {

        }

    }

    @TargetApi(23)
    private fun startScan() {
        // On API 23+, a denied camera permission shows a prompt whose accept button requests the
        // permission, and the scan is not started on this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0以上做动态权限申请处理
            if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                //启用对话框，询问是否允许应用访问该设备的照相机
                DialogUtils.showRightClickDialog(this@AgencyTerminalSetActiveAct, "提示",
                    "允许本应用访问您的照相机进行扫码", "拒绝", "同意"
                ) { requestCameraPermission() }
                return
            }
        }
        // Request code 105 is the one onActivityResult checks before reading the barCode extra.
        startActivityForResult(Intent(this@AgencyTerminalSetActiveAct, ScanActivity::class.java), 105)
    }

    //向系统请求相机权限
    private fun requestCameraPermission() {
        // Request code 203 is what onRequestPermissionsResult matches before it retries the scan.
        requestPermissions(permissionHelper.cameraPermissions, 203)
    }

    private fun finishRefreshLayout() {
        // Called from both the success and the error paths, so whichever indicator is running,
        // pull or load-more, is stopped.
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)
    }

    private fun resetList() {
        // If the box was checked, unchecking it fires onSelectAllChanged, which unmarks every
        // loaded item before the adapter is cleared.
        select_current.isChecked = false
        selectedTerminals.clear()
        total.text = "0台"
        // Paging and the no-more-data flag are reset before loadTerminals, so the request asks for
        // page 1 and load-more works again afterwards.
        pageNo = 1
        terminalAdapter.clearItems()
        smartRefresh.setNoMoreData(false)
        dismissPopups()
        loadTerminals()
    }

    private fun dismissPopups() {
        // Both lateinit windows must already exist, which holds because onCreate builds them
        // before onResume calls resetList; reading screenPopWindow below builds it lazily on first
        // use.
        if (activePolicyPopWindow.isShowing) {
            activePolicyPopWindow.dismiss()
        }
        if (modelPopWindow.isShowing) {
            modelPopWindow.dismiss()
        }
        if (screenPopWindow.isShowing) {
            screenPopWindow.dismiss()
        }
    }

    private fun createPopup(contentView: View): PopupWindow {
        // Shared by the policy and model dropdowns: full width, content height, focusable and
        // dismissed by outside touches; buildScreenWindow repeats these settings for its own
        // window.
        return PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = R.style.Animation_Design_BottomSheetDialog
        }
    }

    private fun buildActivePolicyWindow(): PopupWindow {
        // Must run before loadActivePolicies, because it creates the adapter that the response
        // fills; at this point it binds whatever activePolicies holds, usually the empty initial
        // list.
        terminalActivePolicySonAdapter = ServiceFeeAdapter(this@AgencyTerminalSetActiveAct, selectedIndex)
        dropActivePolicyView.vtype_dismiss.setThrottledClickListener(800L) {
            activePolicyPopWindow.dismiss()
        }
        dropActivePolicyView.son_list.adapter = terminalActivePolicySonAdapter
        dropActivePolicyView.son_list.setOnItemClickListener { parent, view, position, id ->
            onActivePolicyItemClick(parent, view, position, id)
        }
        terminalActivePolicySonAdapter.setItems(activePolicies, selectedIndex)
        return createPopup(dropActivePolicyView)
    }

    private fun onActivePolicyItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // position indexes activePolicies directly because the adapter was filled from that same
        // list; picking any entry, even the current one, reloads from page 1.
        terminalActivePolicySonAdapter.setSelectedIndex(position)
        setBoldText(tv_active_policy)
        tv_active_policy.text = activePolicies[position].policyName
        selectedServiceFeeId = activePolicies[position].configId
        resetList()
    }

    private fun buildModelWindow(): PopupWindow {
        terminalModelSonAdapter = TerminalAdapter(this@AgencyTerminalSetActiveAct, selectedIndex)
        dropModelView.son_list.adapter = terminalModelSonAdapter
        dropModelView.son_list.setOnItemClickListener { parent, view, position, id ->
            onModelItemClick(parent, view, position, id)
        }
        terminalModelSonAdapter.setItems(models, selectedIndex)
        dropModelView.vtype_dismiss.setThrottledClickListener(800L) {
            modelPopWindow.dismiss()
        }
        return createPopup(dropModelView)
    }

    private fun onModelItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Mirrors onActivePolicyItemClick: the row's id becomes selectedModelId and the list
        // reloads from page 1.
        terminalModelSonAdapter.setSelectedIndex(position)
        setBoldText(tv_model)
        tv_model.text = models[position].modelName
        selectedModelId = models[position].id
        resetList()
    }

    private fun buildScreenWindow(): PopupWindow {
        // 重置
        dropScreenView.btnLeft.setThrottledClickListener(800L) {
            dropScreenView.et_startsn.setText("")
            dropScreenView.et_endsn.setText("")
        }
        // 确认
        dropScreenView.btnRight.setThrottledClickListener(800L) {
            // 刷新终端列表数据
            resetList()
            screenPopWindow.dismiss()
        }
        // Each scan icon sets its own target before scanning, so the result lands in the matching
        // serial field.
        dropScreenView.iv_scanstart.setThrottledClickListener(800L) {
            setScanTarget(2)
            startScan()
        }
        dropScreenView.iv_scanend.setThrottledClickListener(800L) {
            setScanTarget(3)
            startScan()
        }
        dropScreenView.v_dismiss.setThrottledClickListener(800L) {
            screenPopWindow.dismiss()
        }
        return PopupWindow(dropScreenView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            animationStyle = R.style.Animation_Design_BottomSheetDialog
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
        }
    }

    private fun bindListeners() {
        // Closing the keyboard or leaving the search box each trigger a full reload, which is how
        // typed or scanned search text gets applied.
        KeyboardVisibilityEvent.setEventListener(this@AgencyTerminalSetActiveAct, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) { onSearchKeyboardChanged(isOpen) }
        })
        et_search.setOnFocusChangeListener { v, hasFocus ->
            onSearchFocusChanged(v, hasFocus)
        }
        recyclerView.apply {
            RecyclerViewHelper.setupVerticalLayout(this)
            smartRefresh.apply {
                RecyclerViewHelper.setupMaterialHeader(this)
                setOnRefreshLoadMoreListener(this@AgencyTerminalSetActiveAct)
            }
            adapter = terminalAdapter
            // Called by the adapter per row; item is asserted non-null when selected, and total is
            // updated after every change.
            terminalAdapter.selectListener = object : TerminalSnSelectAdapter.OnSelectChangeListener {
                override fun onSelectChanged(item: TerminalInfo?, isSelected: Boolean) {
                    if (isSelected) {
                        selectedTerminals.add(item!!)
                    } else {
                        selectedTerminals.remove(item)
                    }
                    total.text = selectedTerminals.size.toString() + "台"
                }
            }
        }
        select_current.setOnCheckedChangeListener { buttonView, isChecked -> onSelectAllChanged(buttonView, isChecked) }
        // 点击扫描
        btn_scan.setThrottledClickListener(800L) {
            setScanTarget(0)
            startScan()
        }
        // 点击切换激活策略
        tv_active_policy.setThrottledClickListener(800L) {
            // Both dropdowns anchor below llT, while the screen popup anchors below its own
            // button.
            activePolicyPopWindow.showAsDropDown(llT, 0, 0, Gravity.BOTTOM)
        }
        // 点击切换终端型号
        tv_model.setThrottledClickListener(800L) {
            modelPopWindow.showAsDropDown(llT, 0, 0, Gravity.BOTTOM)
        }
        // 点击切换筛选
        screen.setThrottledClickListener(800L) {
            screenPopWindow.showAsDropDown(screen, 0, 0, Gravity.BOTTOM)
        }
        btnRight.setThrottledClickListener(800L) {
            // Sends the ids of all checked terminals, possibly from several pages, as an
            // ArrayList<String> under "snid".
            if (validateSelection()) {
                val list = ArrayList<String>()
                for (i in selectedTerminals) {
                    list.add(i.id)
                }
                val bundle = Bundle()
                bundle.putSerializable("snid", list)
                openActivityWithBundle(ModifyTerminalActiveAct::class.java, bundle)
            }
        }
    }

    private fun onSearchKeyboardChanged(isOpen: Boolean) {
        if (!isOpen) {
            resetList()
        }
    }

    private fun onSearchFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            resetList()
        }
    }

    private fun onSelectAllChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // 先清空原来的，重新赋值
        selectedTerminals.clear()
        for (info in terminalAdapter.getmObjects()) {
            info.isSelected = isChecked
            if (isChecked) {
                selectedTerminals.add(info)
            }
        }
        terminalAdapter.notifyDataSetChanged()
        total.text = "${selectedTerminals.size}台"
    }

    /**
     * 分页刷新数据
     */
    private fun loadTerminals() {
        // Every filter goes into each request with pageSize fixed at 20, and the serial range is
        // read straight from dropScreenView's fields.
        val map = HashMap<String, String>().apply {
            put("pageNo", pageNo.toString())
            put("pageSize", "20")
            put("terminalSn", et_search.text.toString())
            put("useStatus", "0")
            put("serviceFeeId", selectedServiceFeeId)
            put("simFeeId", selectedSimFeeId)
            put("modelId", selectedModelId)
            put("policyId", "")
            put("terminalSnStart", dropScreenView.et_startsn.text.toString())
            put("terminalSnEnd", dropScreenView.et_endsn.text.toString())
            put("termActiveSwitch", "")
        }
        // 检索所有状态为0的私有终端
        addDisposable(NetWorks.selefIdleTerminal(map,
            object : CommDataObserver<TerminalListBean>(this) {
                override fun onSuccess(transInfoRecordList: TerminalListBean) {
                    totalPage = transInfoRecordList.totalPage
                    // Page 1 replaces the adapter contents and later pages append; totalCount
                    // shows how many rows are loaded, not a server total.
                    if (transInfoRecordList.rows.size > 0) {
                        frameEmptyLaout.showContent()
                        if (pageNo > 1) {
                            terminalAdapter.addItems(transInfoRecordList.rows)
                        } else {
                            terminalAdapter.setItems(transInfoRecordList.rows)
                        }
                        totalCount.text = "共" + terminalAdapter.getmObjects().size + "台"
                    } else {
                        frameEmptyLaout.showEmpty()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    finishRefreshLayout()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Stepping pageNo back lets the next load-more ask for the same page again
                    // instead of skipping it.
                    if (pageNo > 1) pageNo--
                    finishRefreshLayout()
                }
            }))
    }

    private fun validateSelection(): Boolean {
        // A non-empty tip means nothing is selected; it is shown as a toast and the method returns
        // false, so btnRight does not navigate.
        val emptyTips = if (selectedTerminals.size <= 0) "请选择操作的终端" else ""
        return if (StringUtils.isEmpty(emptyTips)) true else {
            showToast(emptyTips);false
        }
    }

    fun setScanTarget(scanTarget: Int) {
        this.scanTarget = scanTarget
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        resetList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, with totalPage 3: at pageNo 2 the request goes out for page 3, and at
        // pageNo 3 the list is marked as having no more data.
        if (totalPage > pageNo) {
            pageNo++
            loadTerminals()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 105) {
                data?.let {
                    val barCode = it.extras?.getString("barCode")
                    when (scanTarget) {
                        // The scanned text only fills the field; the reload comes from onResume,
                        // which runs after this when returning from ScanActivity.
                        0 -> et_search.setText(barCode)
                        2 -> dropScreenView.et_startsn.setText(barCode)
                        3 -> dropScreenView.et_endsn.setText(barCode)
                        else -> {
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_terminal_set_active)
        bindListeners()
        modelPopWindow = buildModelWindow()
        activePolicyPopWindow = buildActivePolicyWindow()
        // 加载终端型号
        loadModels()
        // 加载激活策略
        loadActivePolicies()
    }

    @TargetApi(23)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only result 2 for request 203 re-enters startScan, which checks the permission again
        // before launching the scanner; other results do nothing here.
        when (permissionHelper.handlePermissionResult(this@AgencyTerminalSetActiveAct, requestCode, permissions,
            grantResults)) {
            2 -> if (requestCode == 203) {
                startScan()
            }
            else -> {
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to this screen, including the first start right after onCreate
        // and coming back from the scanner or ModifyTerminalActiveAct.
        resetList()
    }
}

/**
 * 防重复点击：距上次点击超过 [delay] 毫秒（或控件可勾选）时才响应
 */
private inline fun <T : View> T.setThrottledClickListener(delay: Long, crossinline block: (T) -> Unit) {
    // For example, with delay 800 and the last accepted click at time 1000, a click at 1500 is
    // ignored and leaves the stored time unchanged, so a click at 1900 fires.
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // Checkable views skip the time check, so every toggle reaches block while still updating
        // the stored time.
        if (currentTimeMillis - getViewTagLong(this) > delay || this is Checkable) {
            setViewTagLong(this, currentTimeMillis)
            block(this)
        }
    }
}

/*
 * Shows a paged, filterable list of withdrawal records loaded through
 * NetWorks.queryWithdrawTransList, with pull-to-refresh and load-more handled by
 * SmartRefreshLayout. Four popups narrow the query: merchant, status, settlement type, and a date
 * selector that works either by whole month or by a start/end range. Each choice writes a filter
 * field and calls onRefreshData, which resets to page 1, clears the adapter and calls
 * loadWithdrawList. The merchant list is fetched once in onCreate and pushed into the merchant
 * popup's adapter when it arrives. onResume reloads each time the screen returns, and both back
 * and the top bar leave through finishWithResult.
 */
package com.quadalio.hjf.ui.activity.merchant.withdraw

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.code.haijiefu.R
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.MerchantMGT
import com.quadalio.hjf.common.bean.MerchantMGTBean
import com.quadalio.hjf.common.bean.PageResult
import com.quadalio.hjf.common.datepicker.DatePicker
import com.quadalio.hjf.common.datepicker.DatePickerMonth
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.MerchantAdapter
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.ui.adapter.WithdrawRecordAdapter
import com.quadalio.hjf.ui.view.TimeView.CalendarDate
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Implements OnRefreshLoadMoreListener itself, so the pull gestures on smartRefresh land in
 * onRefresh and onLoadMore below. All filter state lives in private fields that loadWithdrawList
 * reads at request time.
 */
class WithdrawRecordActivity : BaseActivity(), OnRefreshLoadMoreListener {

    /**
     * Total page count from the last successful response; onLoadMore requests another page only
     * while it is greater than pageNo.
     */
    private var pageCount = 0
    /**
     * Read from the launching Intent on first use; when true, finishWithResult reports RESULT_OK
     * to the caller before closing.
     */
    private val isNeed: Boolean by lazy { intent.getBooleanExtra("isNeed", false) }
    // 商户
    private lateinit var transMerPopWindow: android.widget.PopupWindow
    // 状态
    private lateinit var withdrawStateSonAdapter: StringChoiceAdapter

    // 出款类型
    private lateinit var settleTypeSonAdapter: StringChoiceAdapter

    /**
     * Initial checked position for all three choice adapters, so every popup opens with its first
     * entry ("全部") selected.
     */
    private var selectedIndex = 0
    /**
     * Display labels for the status popup; the click handler maps each label to the receivedStatus
     * code sent to the server, so renaming a label also means changing that mapping.
     */
    private val statusList = arrayOf("全部", "请求接收", "出款中", "已到账", "出款失败", "处理中", "人工审核")
    /**
     * Display labels for the settlement-type popup; the click handler turns each label into a
     * settlePeriod/handleMode pair.
     */
    private val settTypeList = arrayOf("全部", "D0提现", "T1出款", "重新出款")
    /**
     * Starts empty and is replaced by the server list plus a leading "全部" entry. Merchant popup
     * positions index straight into it.
     */
    private var transMerList: MutableList<MerchantMGT> = mutableListOf()

    /**
     * Each popup inflates its own copy of drop_type_view, so every popup has its own son_list and
     * vtype_dismiss views.
     */
    private val transMerDropView: android.view.View by lazy {
        LayoutInflater.from(this).inflate(R.layout.drop_type_view, null)
    }
    private val statusDropView: android.view.View by lazy {
        LayoutInflater.from(this).inflate(R.layout.drop_type_view, null)
    }
    private val settleTypeDropView: android.view.View by lazy {
        LayoutInflater.from(this).inflate(R.layout.drop_type_view, null)
    }
    private val timeSelectView: android.view.View by lazy {
        LayoutInflater.from(this).inflate(R.layout.drop_timeselect_2, null)
    }

    /**
     * Built on first access. The first onRefreshData, through resetPopupsAndLoad, already builds
     * the settle-type and time popups, so the time picker and its fields exist before any button
     * is tapped.
     */
    private val statusPopWindow: android.widget.PopupWindow by lazy { createStatusPopWindow() }
    private val settleTypePopWindow: android.widget.PopupWindow by lazy { createSettleTypePopWindow() }
    private val timeSlectPopWindow: android.widget.PopupWindow by lazy { createTimeSlectPopWindow() }

    private val mAdapter: WithdrawRecordAdapter by lazy { WithdrawRecordAdapter(this) }

    /**
     * True while the start-date field is the one being edited; the date picker listener and
     * updateDatePickerRange check it to decide which field and bounds apply.
     */
    private var isStartTime = true

    /**
     * Zero-padded year, month and day most recently picked; onTimeConfirmed builds the month query
     * from selectYear and selectMonth.
     */
    private var selectYear = ""
    private var selectMonth = ""
    private var selectDay = ""
    /**
     * Default range is the first of the current month through today, both in yyyy-MM-dd, which is
     * the format the request and cb_time label use.
     */
    private var startTime = DateUtils.monthStart("yyyy-MM-dd")
    private var endTime = DateUtils.today("yyyy-MM-dd")

    private var pageNo = 1
    /**
     * onRefreshData and onLoadMore refuse to load while this exceeds 186 days.
     */
    private var diffDays: Long = 1
    /**
     * Filter values sent with each request; an empty string means no filter. receivedStatus is
     * left out of the request entirely when empty.
     */
    private var searchMerchantNo = ""
    private var receivedStatus = ""
    private var settlePeriod = ""
    private var handleMode = ""

    lateinit var picker: DatePicker
    lateinit var monthPicker: DatePickerMonth
    /**
     * Chooses between month mode and range mode in onTimeConfirmed; kept in step with the rgType
     * radio group.
     */
    var isMonthSelected = true;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_record)

        // Views and listeners are set up first, then the merchant request starts. The merchant
        // popup must be assigned before onResume, because resetPopupsAndLoad reads
        // transMerPopWindow.isShowing and the field is lateinit.
        initViews()
        loadMerchantList()
        transMerPopWindow = createTransMerPopWindow()
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 on every resume, including the first one, so the list is fetched here and
        // not in onCreate.
        onRefreshData()
    }

    /**
     * Builds the status popup and sets withdrawStateSonAdapter as a side effect. A tap marks the
     * row, bolds and relabels the header text, maps the label to a code, reloads and closes. For
     * example, tapping "已到账" sends receivedStatus "2", and "全部" gives "" so the parameter is left
     * out.
     */
    private fun createStatusPopWindow(): android.widget.PopupWindow {
        withdrawStateSonAdapter = StringChoiceAdapter(this, selectedIndex)
        statusDropView.findViewById<android.widget.ListView>(R.id.son_list).onItemClickListener =
            android.widget.AdapterView.OnItemClickListener { _, _, pos, _ ->
                withdrawStateSonAdapter.setSelectedIndex(pos)
                typeTextView(findViewById(R.id.tv_withdraw_state))
                findViewById<TextView>(R.id.tv_withdraw_state).text = statusList[pos]
                receivedStatus = when (statusList[pos]) {
                    "出款中" -> "1"
                    "处理中" -> "4"
                    "已到账" -> "2"
                    "人工审核" -> "5"
                    "出款失败" -> "3"
                    "请求接收" -> "0"
                    else -> ""
                }
                onRefreshData()
                statusPopWindow.dismiss()
            }
        val sonList = statusDropView.findViewById<android.widget.ListView>(R.id.son_list)
        sonList.adapter = withdrawStateSonAdapter
        withdrawStateSonAdapter.setItems(statusList, selectedIndex)

        // Tapping the area outside the list closes the popup. Taps within 800 ms of the last
        // accepted one are ignored, using the time stored in the view's tag; Checkable views skip
        // that check.
        val vtypeDismiss = statusDropView.findViewById<android.view.View>(R.id.vtype_dismiss)
        vtypeDismiss.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - vtypeDismiss.getViewTagLong() > 800 || vtypeDismiss is android.widget.Checkable) {
                vtypeDismiss.setViewTagLong(currentTime)
                statusPopWindow.dismiss()
            }
        }
        return createPopWindow(statusDropView)
    }

    /**
     * Builds the settlement-type popup. Its labels fill two request fields: "D0提现" gives
     * settlePeriod "1", "T1出款" gives "2", "重新出款" gives settlePeriod "" with handleMode "1", and
     * "全部" clears both.
     */
    private fun createSettleTypePopWindow(): android.widget.PopupWindow {
        settleTypeSonAdapter = StringChoiceAdapter(this, selectedIndex)
        settleTypeDropView.findViewById<android.widget.ListView>(R.id.son_list).onItemClickListener =
            android.widget.AdapterView.OnItemClickListener { _, _, pos, _ ->
                settleTypeSonAdapter.setSelectedIndex(pos)
                typeTextView(findViewById(R.id.tv_settletype))
                findViewById<TextView>(R.id.tv_settletype).text = settTypeList[pos]
                settlePeriod = when (settTypeList[pos]) {
                    "D0提现" -> "1"
                    "T1出款" -> "2"
                    else -> ""
                }
                handleMode = if (settTypeList[pos] == "重新出款") "1" else ""
                onRefreshData()
                settleTypePopWindow.dismiss()
            }
        val sonList = settleTypeDropView.findViewById<android.widget.ListView>(R.id.son_list)
        sonList.adapter = settleTypeSonAdapter
        settleTypeSonAdapter.setItems(settTypeList, selectedIndex)

        val vtypeDismiss = settleTypeDropView.findViewById<android.view.View>(R.id.vtype_dismiss)
        vtypeDismiss.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - vtypeDismiss.getViewTagLong() > 800 || vtypeDismiss is android.widget.Checkable) {
                vtypeDismiss.setViewTagLong(currentTime)
                settleTypePopWindow.dismiss()
            }
        }
        return createPopWindow(settleTypeDropView)
    }

    /**
     * Requests page pageNo, 20 rows per page, using the current date range and filters. Page 1
     * replaces the adapter contents and later pages append, so the caller must set pageNo before
     * calling.
     */
    private fun loadWithdrawList() {
        val params = mutableMapOf(
            "channelCode" to "1007",
            "searchBeginTime" to startTime,
            "searchEndTime" to endTime,
            "channelMerchNo" to searchMerchantNo,
            "pageNo" to pageNo.toString(),
            "pageSize" to "20",
            "handleStatus" to "",
            "handleMode" to handleMode,
            "settlePeriod" to settlePeriod,
        )
        // The status key is added only when a status is chosen, so "全部" sends no receivedStatus at
        // all, while the other filters are always sent, even when empty.
        if (!StringUtils.isEmpty(receivedStatus)) {
            params["receivedStatus"] = receivedStatus
        }

        addDisposable(NetWorks.queryWithdrawTransList(params, object : CommDataObserver<PageResult>(this) {
            override fun onSuccess(pageResult: PageResult) {
                // The total amount and record count shown in the header come from each response,
                // so they follow the current filters.
                findViewById<TextView>(R.id.tvTodayTans).text = pageResult.totalWithdrawAmt
                findViewById<TextView>(R.id.tvTodayTansCount).text = "共${pageResult.totalTransNum}笔"
                // Updated on every page so onLoadMore can tell whether more pages remain.
                pageCount = pageResult.pageResult.totalPage
                if (!pageResult.pageResult.rows.isEmpty()) {
                    findViewById<com.quadalio.hjf.ui.view.FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                    if (pageNo > 1) {
                        mAdapter.addItems(pageResult.pageResult.rows)
                    } else {
                        mAdapter.setItems(pageResult.pageResult.rows)
                    }
                } else {
                    findViewById<com.quadalio.hjf.ui.view.FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                }
            }

            // Stops the refresh and load-more spinners once the request ends, whether it was
            // started by a pull or by a filter change.
            override fun onComplete() {
                super.onComplete()
                setRefreshed()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // The error view appears only when nothing is listed yet; a failed later page
                // leaves the loaded rows visible.
                if (mAdapter.items.size <= 0) {
                    findViewById<com.quadalio.hjf.ui.view.FrameEmptyLayout>(R.id.frameEmptyLaout).showError()
                }
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again. For example, a failed page 3 sets pageNo back to 2.
                if (pageNo > 1) pageNo--
                setRefreshed()
            }
        }))
    }

    /**
     * Fetches up to 1000 merchants in one page, using report code "2" and an empty channel code.
     */
    private fun loadMerchantList() {
        addDisposable(NetWorks.queryMerchantList(
            mapOf(
                "reportRespCode" to "2",
                "channelCode" to "",
                "pageNo" to "1",
                "pageSize" to "1000"
            ), object : CommDataObserver<MerchantMGTBean>(this) {
                override fun onSuccess(merchantMGTBean: MerchantMGTBean) {
                    // Puts a "全部" entry with an empty merchant number at index 0, so choosing it
                    // sends an empty channelMerchNo. Every server merchant moves down one
                    // position, and the click handler indexes this same list.
                    transMerList = merchantMGTBean.rows
                    transMerList.add(0, MerchantMGT().also { merchant ->
                        merchant.chlMerchantNo = ""
                        merchant.chlMerchantName = "全部"
                    })
                    // The adapter is a lateinit created in createTransMerPopWindow; the check
                    // keeps a response that arrives first from touching it. Otherwise it is
                    // refilled with the new list.
                    if (this@WithdrawRecordActivity::transMerSonAdapter.isInitialized) {
                        transMerSonAdapter.setItems(transMerList, selectedIndex)
                    }
                }
            }))
    }

    /**
     * Marks a filter header as chosen by making its text bold and black.
     */
    private fun typeTextView(view: TextView){
        setTextBold(view,true)
        view.setTextColor(resources.getColor(R.color.c_000000))
    }

    /**
     * Full reload: moves back to page 1, clears the rows, re-enables load-more that an earlier
     * last page may have turned off, then closes popups and loads.
     */
    private fun onRefreshData() {
        if (diffDays > 186) {
            showToast("查询时间不能超过6个月！")
            return
        }

        pageNo = 1
        mAdapter.clearItems()
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
        resetPopupsAndLoad()
    }

    /**
     * Closes the open popups before loading. Reading the lazy time and settle-type popups here
     * creates them if they do not exist yet.
     */
    private fun resetPopupsAndLoad() {
        if (timeSlectPopWindow.isShowing) timeSlectPopWindow.dismiss()
        if (transMerPopWindow.isShowing) transMerPopWindow.dismiss()
        if (settleTypePopWindow.isShowing) settleTypePopWindow.dismiss()
        loadWithdrawList()
    }

    /**
     * All popups share this setup: full width, height fitting the content, focusable, closed by a
     * touch outside, and opened with the bottom-sheet animation.
     */
    private fun createPopWindow(contentView: android.view.View): android.widget.PopupWindow =
        android.widget.PopupWindow(contentView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = R.style.Animation_Design_BottomSheetDialog
        }

    /**
     * Merchant list adapter; its items are set both here at creation and again when the merchant
     * request succeeds.
     */
    private lateinit var transMerSonAdapter: MerchantAdapter

    /**
     * Builds the merchant popup. A tap shows the chosen merchant's name in the header and stores
     * its number as searchMerchantNo, so position 0 ("全部") clears the merchant filter.
     */
    private fun createTransMerPopWindow(): android.widget.PopupWindow {
        transMerSonAdapter = MerchantAdapter(this, selectedIndex)
        transMerDropView.findViewById<android.widget.ListView>(R.id.son_list).onItemClickListener =
            android.widget.AdapterView.OnItemClickListener { _, _, pos, _ ->
                transMerSonAdapter.setSelectedIndex(pos)
                typeTextView(findViewById(R.id.tv_agency))
                findViewById<TextView>(R.id.tv_agency).text = transMerList[pos].chlMerchantName
                searchMerchantNo = transMerList[pos].chlMerchantNo
                onRefreshData()
                transMerPopWindow.dismiss()
            }
        val sonList = transMerDropView.findViewById<android.widget.ListView>(R.id.son_list)
        sonList.adapter = transMerSonAdapter
        transMerSonAdapter.setItems(transMerList, selectedIndex)

        val vtypeDismiss = transMerDropView.findViewById<android.view.View>(R.id.vtype_dismiss)
        vtypeDismiss.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - vtypeDismiss.getViewTagLong() > 800 || vtypeDismiss is android.widget.Checkable) {
                vtypeDismiss.setViewTagLong(currentTime)
                transMerPopWindow.dismiss()
            }
        }
        return createPopWindow(transMerDropView)
    }

    /**
     * Builds the date popup with a day picker for ranges and a month picker, both limited to
     * 2024-01-01 through today. It also sets the initial selectYear, selectMonth and selectDay, so
     * month mode has values even if the user never scrolls.
     */
    private fun createTimeSlectPopWindow(): android.widget.PopupWindow {
        val today = CalendarDate.today()
        selectYear = today.year.toString()
        selectMonth = today.month.toString()
        selectDay = today.day.toString()
        // Pads to two digits so the parts join into yyyy-MM-dd; for example month 3, day 7 become
        // "03" and "07".
        if (today.month < 10) {
            selectMonth = "0${today.month}"
        }
        if (today.day < 10) {
            selectDay = "0${today.day}"
        }
        val dialogView = timeSelectView

        picker = DatePicker(dialogView.context)
        picker.setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        picker.setDate(today.year!!, today.month!!, today.day!!, true) //默认系统当前时间
        picker.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.c_999999)) //近邻月前/后颜色
        picker.setIndicatorTextColor(ContextCompat.getColor(App.getInstance(), R.color.c_5C5C5C))//指示文字颜色
        picker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
        picker.setMaxDate(DateUtils.parseDate(today.toString(), "yyyy-MM-dd"))
        picker.setShowCurtainBorder(false)//不要边界线
        // Writes the picked date into the start or end field, depending on which side is active.
        // Choosing a start may also write the same date into the end field, based on how the two
        // dates compare.
        picker.setOnDateSelectedListener { year, month, day ->
            selectYear = year.toString()
            selectMonth = month.toString()
            selectDay = day.toString()
            if(month<10){
                selectMonth = "0${month}"
            }
            if(day<10){
                selectDay = "0${day}"
            }
            val selectedDate = "$selectYear-$selectMonth-$selectDay"
            if (isStartTime) {
                dialogView.findViewById<TextView>(R.id.start_date).text = selectedDate
                val startDate = DateUtils.parseDate(dialogView.findViewById<TextView>(R.id.end_date).text.toString(), "yyyyMMdd")
                val endDate = DateUtils.parseDate(selectedDate, "yyyyMMdd")
                if (startDate <= endDate) dialogView.findViewById<TextView>(R.id.end_date).text =
                    selectedDate
            } else {
                dialogView.findViewById<TextView>(R.id.end_date).text = selectedDate
            }
        }
        monthPicker = DatePickerMonth(dialogView.context)
        monthPicker.setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        monthPicker.setDate(today.year!!, today.month!!, today.day!!, true) //默认系统当前时间
        monthPicker.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.c_999999)) //近邻月前/后颜色
        monthPicker.setIndicatorTextColor(ContextCompat.getColor(App.getInstance(), R.color.c_5C5C5C))//指示文字颜色
        monthPicker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
        monthPicker.setMaxDate(DateUtils.parseDate(today.toString(), "yyyy-MM-dd"))
        monthPicker.setShowCurtainBorder(false)//不要边界线
        // Month mode keeps only the year and zero-padded month; onTimeConfirmed fills in the day
        // range.
        monthPicker.setOnDateSelectedListener { year, month ->
            selectYear = year.toString()
            selectMonth = month.toString()
            if(month<10){
                selectMonth = "0${month}"
            }
        }
        dialogView.findViewById<TextView>(R.id.text).text = "最长可查询跨度一年的交易"
        // The fields start from the range that is currently applied, so reopening the popup shows
        // what the list is filtered by.
        dialogView.findViewById<TextView>(R.id.start_date).text = startTime
        dialogView.findViewById<TextView>(R.id.end_date).text = endTime

        // rb1 shows the month picker and rb2 shows the range picker; isMonthSelected follows the
        // choice so confirmation knows which fields to read.
        dialogView.findViewById<RadioGroup>(R.id.rgType).setOnCheckedChangeListener { _, checkedId ->
            when(checkedId){
                R.id.rb1 -> {
                    isMonthSelected = true
                    dialogView.findViewById<LinearLayout>(R.id.ll_month).visibility = android.view.View.VISIBLE
                    dialogView.findViewById<LinearLayout>(R.id.ll_selecttime).visibility = android.view.View.GONE
                }
                R.id.rb2 -> {
                    isMonthSelected = false
                    dialogView.findViewById<LinearLayout>(R.id.ll_month).visibility = android.view.View.GONE
                    dialogView.findViewById<LinearLayout>(R.id.ll_selecttime).visibility = android.view.View.VISIBLE
                }
            }
        }
        dialogView.findViewById<LinearLayout>(R.id.ll_month) .addView(monthPicker)
        dialogView.findViewById<LinearLayout>(R.id.date).addView(picker)
        // Preset ranges ending today: rb11 starts three months back, rb12 six months back and rb13
        // one year back. They fill the range fields only and do not apply until confirmed.
        dialogView.findViewById<RadioGroup>(R.id.rgTimeType).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb11 -> {
                    val startDate = DateUtils.minusMonths(DateUtils.today("yyyy-MM-dd"), 3)
                    dialogView.findViewById<TextView>(R.id.start_date).text = startDate
                    dialogView.findViewById<TextView>(R.id.end_date).text = DateUtils.today("yyyy-MM-dd")
                }
                R.id.rb12 -> {
                    val startDate = DateUtils.minusMonths(DateUtils.today("yyyy-MM-dd"), 6)
                    dialogView.findViewById<TextView>(R.id.start_date).text = startDate
                    dialogView.findViewById<TextView>(R.id.end_date).text = DateUtils.today("yyyy-MM-dd")
                }
                R.id.rb13 -> {
                    val startDate = DateUtils.minusYears(DateUtils.today("yyyy-MM-dd"), 1)
                    dialogView.findViewById<TextView>(R.id.start_date).text = startDate
                    dialogView.findViewById<TextView>(R.id.end_date).text = DateUtils.today("yyyy-MM-dd")
                }
            }
        }
        // Makes the start field the active one: highlights it in blue, turns the end field black,
        // and resets the picker bounds for the start side.
        dialogView.findViewById<android.view.ViewGroup>(R.id.rlLeft).setOnClickListener { view ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.getViewTagLong() > 800 || view is android.widget.Checkable) {
                view.setViewTagLong(currentTime)
                dialogView.findViewById<TextView>(R.id.start_date).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.c_2C83F5))
                dialogView.findViewById<TextView>(R.id.end_date).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.c_000000))
                isStartTime = true
                updateDatePickerRange()
            }
        }

        // Makes the end field the active one, so the picker is limited to dates from the start
        // date onward.
        dialogView.findViewById<android.view.ViewGroup>(R.id.rlRight).setOnClickListener { view ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.getViewTagLong() > 800 || view is android.widget.Checkable) {
                view.setViewTagLong(currentTime)
                dialogView.findViewById<TextView>(R.id.start_date).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.c_000000))
                dialogView.findViewById<TextView>(R.id.end_date).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.c_2C83F5))
                isStartTime = false
                updateDatePickerRange()
            }
        }

        // Confirm button; applies the chosen range through onTimeConfirmed, with the same 800 ms
        // repeat-tap guard.
        dialogView.findViewById<android.view.View>(R.id.btnnext).setOnClickListener { view ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.getViewTagLong() > 800 || view is android.widget.Checkable) {
                view.setViewTagLong(currentTime)
                onTimeConfirmed()
            }
        }

        return createPopWindow(dialogView)
    }

    /**
     * Start side: 2024-01-01 to today. End side: from the date in the start field to one day
     * later, capped at today. For example, with a start of 2024-03-10 and a later today, the range
     * is 2024-03-10 to 2024-03-11.
     */
    private fun updateDatePickerRange() {
        // Pads today's month and day so that year+m+d forms a yyyyMMdd string; for example
        // 2024-05-08 gives "20240508". That string is the cap for the end side.
        val today = CalendarDate.today()
        var m = today.month.toString()
        var d = today.day.toString()
        if(today.month!! < 10)m = "0"+today.month
        if(today.day!! < 10)d = "0"+today.day
        if (isStartTime) {
            picker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            picker.setMaxDate(DateUtils.parseDate(today.toString(), "yyyy-MM-dd"))
        } else {
            val start = timeSelectView.findViewById<TextView>(R.id.start_date).text.toString()
            picker.setMinDate(DateUtils.parseDate(start, "yyyyMMdd"))
            val nextDay = DateUtils.plusDays(start, 1)
            if(DateUtils.parseDate(nextDay, "yyyyMMdd") >= DateUtils.parseDate(today.year.toString()+m+d, "yyyyMMdd")){
                picker.setMaxDate(DateUtils.parseDate(today.year.toString()+m+d, "yyyyMMdd"))
            }else{
                picker.setMaxDate(DateUtils.parseDate(nextDay, "yyyyMMdd"))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // The top bar's back action goes through finishWithResult, the same as the hardware back
        // key.
        findViewById<com.quadalio.hjf.ui.view.TopView>(R.id.top_view).setOnclick { finishWithResult() }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            RecyclerViewHelper.setupVerticalLayout(this)
            RecyclerViewHelper.addDefaultDecoration(this)
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).apply {
            RecyclerViewHelper.setupMaterialHeader(this)
            setOnRefreshLoadMoreListener(this@WithdrawRecordActivity)
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter
        // Opens the detail screen for the tapped row, passing the record's id as "withdrawId".
        mAdapter.setOnItemClickListener { _, position ->
            startActivity(Intent(this, com.quadalio.hjf.ui.activity.merchant.withdraw.WithdrawDetailsActivity::class.java).putExtra("withdrawId", mAdapter.getItem(position).id))
        }
        val cb_time = findViewById<android.widget.CheckBox>(R.id.cb_time)
        cb_time.setOnClickListener { view ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.getViewTagLong() > 800 || view is android.widget.Checkable) {
                view.setViewTagLong(currentTime)
                // Syncs isMonthSelected with the radio group before opening the popup, then shows
                // it at the bottom of the window (gravity 80 is Gravity.BOTTOM).
                isMonthSelected = timeSelectView.findViewById<RadioGroup>(R.id.rgType).checkedRadioButtonId == R.id.rb1
                timeSlectPopWindow.showAtLocation(view, 80, 0, 0)
            }
        }
        // The label starts with the default range, joined by "至".
        cb_time.text = startTime+"至"+endTime
        findViewById<TextView>(R.id.tv_withdraw_state).setOnClickListener { view ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.getViewTagLong() > 800 || view is android.widget.Checkable) {
                view.setViewTagLong(currentTime)
                // All three filter popups drop down from the llT bar, not from the header that was
                // tapped.
                statusPopWindow.showAsDropDown(findViewById(R.id.llT), 0, 0, 80)
            }
        }
        findViewById<TextView>(R.id.tv_settletype).setOnClickListener { view ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.getViewTagLong() > 800 || view is android.widget.Checkable) {
                view.setViewTagLong(currentTime)
                settleTypePopWindow.showAsDropDown(findViewById(R.id.llT), 0, 0, 80)
            }
        }
        findViewById<TextView>(R.id.tv_agency).setOnClickListener { view ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.getViewTagLong() > 800 || view is android.widget.Checkable) {
                view.setViewTagLong(currentTime)
                transMerPopWindow.showAsDropDown(findViewById(R.id.llT), 0, 0, 80)
            }
        }
    }

    /**
     * A pull-to-refresh follows the same path as a filter change: page 1, cleared rows, new
     * request.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        onRefreshData()
    }

    /**
     * Loads the next page only while pages remain; for example, with pageCount 3 and pageNo 3 it
     * stops the spinner and shows the no-more-data footer instead.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (pageCount > pageNo) {
            if (diffDays > 186) {
                showToast("查询时间不能超过6个月！")
                return
            }
            pageNo++
            loadWithdrawList()
        } else {
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(true)
        }
    }

    /**
     * Stops both the refresh and load-more spinners, since either gesture can lead to this point.
     */
    private fun setRefreshed() {
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
    }

    /**
     * Makes text look bold through the paint's fake-bold flag and redraws the view. A null view is
     * ignored and any exception is swallowed.
     */
    private fun setTextBold(textView: TextView?, isBold: Boolean) {
        try {
            textView?.apply {
                this.paint?.apply {
                    this.isFakeBoldText = isBold
                }
                this.postInvalidate()
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Month mode covers the first through the last day of the chosen month; for example, 2024-02
     * gives a start of 2024-02-01 and an end day from DateUtils.getDaysOfMonth(2024, 2). Range
     * mode copies both fields as they are.
     */
    private fun onTimeConfirmed() {
        if (isMonthSelected) {
            startTime = "$selectYear-$selectMonth-01"
            endTime = "$selectYear-$selectMonth-${DateUtils.getDaysOfMonth(selectYear.toInt(),selectMonth.toInt())}"
            findViewById<android.widget.CheckBox>(R.id.cb_time).text = "$selectYear-$selectMonth"
        } else {
            startTime = timeSelectView.findViewById<TextView>(R.id.start_date).text.toString()
            endTime = timeSelectView.findViewById<TextView>(R.id.end_date).text.toString()
            // The label and the startTime/endTime fields are already updated before the order
            // check, so a range with the start after the end stays stored even though no reload
            // runs.
            findViewById<android.widget.CheckBox>(R.id.cb_time).text = "$startTime"+"至"+"$endTime"
            // A negative value from daysBetween(end, start) means the start is later than the end;
            // the method shows a toast and returns without reloading.
            val diff = DateUtils.daysBetween(endTime, startTime, "yyyy-MM-dd")
            if (diff < 0) {
                showToast("起始时间不能大于截止时间!")
                return
            }
        }
        onRefreshData()
    }

    /**
     * Used by both the top bar and the back key; with isNeed true the caller receives RESULT_OK,
     * and otherwise no result is set.
     */
    fun finishWithResult() {
        if (isNeed) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    /**
     * Consumes both the down and up events of the back key and finishes only on the up event, so
     * one press closes the screen once. Every other key goes to the default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                finishWithResult()
            }
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }
}

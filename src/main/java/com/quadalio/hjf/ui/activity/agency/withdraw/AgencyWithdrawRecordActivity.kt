/*
 * Shows a paged list of withdrawal records filtered by business type, received status and a date
 * range, plus an amount and count summary for the same filters. Three lazily built popups edit the
 * shared filter fields, and each selection or confirm calls searchWithdrawRecords. That call
 * checks the range, resets to page one and calls loadWithdrawPage. When the page request
 * completes, the refresh animations are stopped and loadWithdrawTotal fetches the summary.
 * onResume runs a full search, and pull-to-refresh and load-more come back through the
 * OnRefreshLoadMoreListener callbacks.
 */
package com.quadalio.hjf.ui.activity.agency.withdraw

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgencyQueryWithdrawFlow
import com.quadalio.hjf.common.bean.Withdrawcount
import com.quadalio.hjf.common.datepicker.DatePicker
import com.quadalio.hjf.common.datepicker.DatePickerMonth
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyWithdrawRecordAdapter
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.quadalio.hjf.ui.view.TimeView.CalendarDate
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 提现记录
 */
class AgencyWithdrawRecordActivity : BaseActivity(),OnRefreshLoadMoreListener {

    /**
     * Both adapters stay null until createTypePopup or createStatusPopup builds them, so the item
     * listeners reach them through safe calls.
     */
    private var typeAdapter: StringChoiceAdapter? = null
    private var statusAdapter: StringChoiceAdapter? = null
    /**
     * Start index of the highlighted entry in each choice list. initViews sets typeIndex from the
     * launching intent before the type popup is first built, so the popup opens with that entry
     * selected.
     */
    private var typeIndex=0
    private var statusIndex=0
    /**
     * Positions match typeIndex and statusIndex. The item listeners map the label at the clicked
     * position to the code string sent to the server.
     */
    private val typeNames= arrayOf("全部","交易分润","活动分润","奖励分润")
    private val statusNames= arrayOf("全部","到账成功","到账失败","处理中")
    /**
     * Code sent as the businessType parameter. Null or blank values are sent as an empty string by
     * both request builders.
     */
    private var businessType:String?=null



    /**
     * Two separate inflations of the same layout, so the type popup and the status popup each own
     * a view tree with its own list and dismiss area.
     */
    private val dropTypeStateView: View by lazy {
        LayoutInflater.from(this).inflate(R.layout.drop_type_view, null)
    }
    private val dropTransStateView: View by lazy {
        LayoutInflater.from(this).inflate(R.layout.drop_type_view, null)
    }

    /**
     * When fullRange is on, the start date may run from the fixed earliest date to today.
     * Otherwise the end date is held between the start date shown and the day after it, capped
     * at today. For example, a start of the 5th while today is the 20th allows the 5th or the
     * 6th. A start of today allows only today.
     */
    private fun updateDateLimits() {
        val now = CalendarDate.today()
        if (fullRange) {
            datePicker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            datePicker.setMaxDate(DateUtils.parseDate(now.toString(), "yyyy-MM-dd"))
        } else {
            // Zero-pads month and day so today can be written as yyyyMMdd, e.g. month 3 becomes
            // "03".
            var month = now.month.toString()
            var day = now.day.toString()
            if (now.month < 10) month = "0" + now.month
            if (now.day < 10) day = "0" + now.day
            val start = dropDateView.findViewById<TextView>(R.id.start_date).text.toString()
            datePicker.setMinDate(DateUtils.parseDate(start, "yyyyMMdd"))
            val nextDay = DateUtils.plusDays(start, 1);
            // Takes whichever is earlier of the day after the start and today as the upper limit.
            if(DateUtils.parseDate(nextDay,"yyyyMMdd")>=DateUtils.parseDate(now.year.toString()+month+day,"yyyyMMdd")) {
                datePicker.setMaxDate(DateUtils.parseDate(now.year.toString() + month + day, "yyyyMMdd"))
            }else{
                datePicker.setMaxDate(DateUtils.parseDate(nextDay, "yyyyMMdd"))
            }
        }
    }

    /**
     * Shared by the date popup, updateDateLimits and applyDateFilter. Its start_date and end_date
     * TextViews hold the pending range until the confirm button copies it into startDate and
     * endDate.
     */
    private val dropDateView: View by lazy {
        LayoutInflater.from(this).inflate(R.layout.drop_timeselect_2, null)
    }

    /**
     * Lazy, so a popup is built on first access. dismissPopups reads isShowing on all three, which
     * builds every popup during the first search.
     */
    private val typePopup: PopupWindow by lazy {
        createTypePopup()
    }
    private val statusPopup: PopupWindow by lazy {
        createStatusPopup()
    }
    private val datePopup: PopupWindow by lazy {
        createDatePopup()
    }
    /**
     * Assigned only inside createDatePopup. Touching either picker before datePopup has been built
     * would throw UninitializedPropertyAccessException.
     */
    lateinit var datePicker: DatePicker
    lateinit var monthPicker: DatePickerMonth
    /**
     * True while the month tab is selected. applyDateFilter then uses the whole selected month
     * instead of the typed range.
     */
    var monthMode = false

    /**
     * 创建时间筛选弹窗
     */
    private fun createDatePopup(): PopupWindow {
        // Seeds the shared selected fields with today, zero-padded, so confirming in month mode
        // without scrolling uses the current month.
        val now = CalendarDate.today()
        selectedYear = now.year.toString()
        selectedMonth = now.month.toString()
        selectedDay = now.day.toString()
        if (now.month < 10) selectedMonth = "0" + now.month
        if (now.day < 10) selectedDay = "0" + now.day

        datePicker = DatePicker(dropDateView.context)
        val dayLp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        datePicker.setLayoutParams(dayLp)
        datePicker.setDate(now.year, now.month, now.day, true)
        datePicker.setTextColor(
            ContextCompat.getColor(
                App.getInstance(),
                R.color.c_999999
            )
        )
        datePicker.setIndicatorTextColor(
            ContextCompat.getColor(
                App.getInstance(),
                R.color.c_5C5C5C
            )
        )
        // The day picker is limited to the fixed earliest date through today. Tapping the start or
        // end field later narrows this through updateDateLimits.
        datePicker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
        datePicker.setMaxDate(DateUtils.parseDate(now.toString(), "yyyy-MM-dd"))
        datePicker.setShowCurtainBorder(false)
        // A scrolled date goes to the start field while fullRange is true and to the end field
        // otherwise. It is always written as yyyy-MM-dd.
        datePicker.setOnDateSelectedListener { year: Int, month: Int, day: Int ->
            selectedYear = year.toString()
            selectedMonth = month.toString()
            selectedDay = day.toString()
            if (month < 10) {
                selectedMonth = "0" + month
            }
            if (day < 10) {
                selectedDay = "0" + day
            }
            val date = selectedYear + "-" + selectedMonth + "-" + selectedDay
            if (fullRange) {
                dropDateView.findViewById<TextView>(R.id.start_date).text = date
                val endDateView = dropDateView.findViewById<TextView>(R.id.end_date)
                val endDate = endDateView.text.toString();
                // Keeps the range non-empty. If the end is on or before the new start, the end is
                // moved to the start.
                if (DateUtils.parseDate(
                        endDate,
                        "yyyyMMdd"
                    ) <= DateUtils.parseDate(date, "yyyyMMdd")
                ) {
                    endDateView.text = date
                }
            } else {
                dropDateView.findViewById<TextView>(R.id.end_date).text = date
            }
        }

        // Built like the day picker, with the same limits, but it only reports year and month.
        monthPicker = DatePickerMonth(dropDateView.context)
        val monthLp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        monthPicker.setLayoutParams(monthLp)
        monthPicker.setDate(now.year, now.month, now.day, true)
        monthPicker.setTextColor(
            ContextCompat.getColor(
                App.getInstance(),
                R.color.c_999999
            )
        )
        monthPicker.setIndicatorTextColor(
            ContextCompat.getColor(
                App.getInstance(),
                R.color.c_5C5C5C
            )
        )
        monthPicker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
        monthPicker.setMaxDate(DateUtils.parseDate(now.toString(), "yyyy-MM-dd"))
        monthPicker.setShowCurtainBorder(false)
        // Writes the same selectedYear and selectedMonth the day picker uses and leaves
        // selectedDay alone. A month scrolled last on either picker is the one applyDateFilter
        // uses in month mode.
        monthPicker.setOnDateSelectedListener { year: Int, month: Int ->
            selectedYear = year.toString()
            selectedMonth = month.toString()
            if (month < 10) {
                selectedMonth = "0" + month
            }
        }
        // Copies the current filter into the popup once, when it is built. Later edits live only
        // in these views.
        dropDateView.findViewById<TextView>(R.id.start_date).text = startDate
        dropDateView.findViewById<TextView>(R.id.end_date).text = endDate

        // rb1 shows the month picker and rb2 shows the day range. monthMode follows the tab so the
        // confirm button knows which source to read.
        dropDateView.findViewById<RadioGroup>(R.id.rgType).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb1
                -> {
                    monthMode = true
                    dropDateView.findViewById<LinearLayout>(R.id.ll_month).visibility = View.VISIBLE
                    dropDateView.findViewById<LinearLayout>(R.id.ll_selecttime).visibility =
                        View.GONE
                }

                R.id.rb2
                ->{
                    monthMode = false
                    dropDateView.findViewById<LinearLayout>(R.id.ll_month).visibility = View.GONE
                    dropDateView.findViewById<LinearLayout>(R.id.ll_selecttime).visibility =
                        View.VISIBLE
                }
            }
        }
        // The pickers are created in code and added to containers in the popup layout, so their
        // layout params fill those containers.
        dropDateView.findViewById<LinearLayout>(R.id.ll_month)
            .addView(monthPicker)
        dropDateView.findViewById<LinearLayout>(R.id.date)
            .addView(datePicker)

        //时间选择类型单选框
        dropDateView.findViewById<RadioGroup>(R.id.rgTimeType)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    // Quick ranges end today and start 3 days back (rb11), 6 days back (rb12) or
                    // one month back (rb13). They only rewrite the two fields and do not touch
                    // fullRange or the picker limits.
                    R.id.rb11
                    -> {
                        val startDate = DateUtils.minusDays(DateUtils.today("yyyy-MM-dd"), 3);
                        dropDateView.findViewById<TextView>(R.id.start_date).text = startDate
                        dropDateView.findViewById<TextView>(R.id.end_date).text =
                            DateUtils.today("yyyy-MM-dd")
                    }

                    R.id.rb12
                    -> {
                        val startDate = DateUtils.minusDays(DateUtils.today("yyyy-MM-dd"), 6);
                        dropDateView.findViewById<TextView>(R.id.start_date).text = startDate
                        dropDateView.findViewById<TextView>(R.id.end_date).text =
                            DateUtils.today("yyyy-MM-dd")
                    }

                    R.id.rb13
                    -> {
                        val startDate = DateUtils.minusMonths(DateUtils.today("yyyy-MM-dd"), 1);
                        dropDateView.findViewById<TextView>(R.id.start_date).text = startDate
                        dropDateView.findViewById<TextView>(R.id.end_date).text =
                            DateUtils.today("yyyy-MM-dd")
                    }
                }
            }

        // Tapping the start field highlights it, makes later picker scrolls write the start date
        // and widens the picker limits through updateDateLimits.
        val rlLeft = dropDateView.findViewById<RelativeLayout>(R.id.rlLeft)
        rlLeft.setOnClickListener {
            // 800ms 内的重复点击不处理，可勾选控件除外
            val currentTimeMillis = System.currentTimeMillis()
            // Ignores a repeat within 800 ms of the time stored on the view by setViewTagLong.
            // RelativeLayout is not Checkable, so the time check decides here.
            if (currentTimeMillis - getViewTagLong(rlLeft) > 800L || rlLeft is Checkable) {
                setViewTagLong(rlLeft, currentTimeMillis)
                dropDateView.findViewById<TextView>(R.id.start_date)
                    .setTextColor(
                        ContextCompat.getColor(
                            App.getInstance(),
                            R.color.c_2C83F5
                        )
                    )
                dropDateView.findViewById<TextView>(R.id.end_date).setTextColor(
                    ContextCompat.getColor(
                        App.getInstance(),
                        R.color.c_000000
                    )
                )
                fullRange = true
                updateDateLimits()
            }
        }
        // Tapping the end field highlights it and sends picker scrolls to the end date.
        // updateDateLimits then holds the picker between the start field and the next day, capped
        // at today.
        val rlRight = dropDateView.findViewById<RelativeLayout>(R.id.rlRight)
        rlRight.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(rlRight) > 800L || rlRight is Checkable) {
                setViewTagLong(rlRight, currentTimeMillis)
                dropDateView.findViewById<TextView>(R.id.start_date).setTextColor(
                    ContextCompat.getColor(
                        App.getInstance(),
                        R.color.c_000000
                    )
                )
                dropDateView.findViewById<TextView>(R.id.end_date)
                    .setTextColor(
                        ContextCompat.getColor(
                            App.getInstance(),
                            R.color.c_2C83F5
                        )
                    )
                fullRange = false
                updateDateLimits()
            }
        }


        // The confirm button applies the pending date choice and starts a new search.
        val btnnext = dropDateView.findViewById<Button>(R.id.btnnext)
        btnnext.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(btnnext) > 800L || btnnext is Checkable) {
                setViewTagLong(btnnext, currentTimeMillis)
                applyDateFilter()
            }
        }
        // Focusable and outside-touchable, so a tap outside the popup or a back press dismisses
        // it.
        return PopupWindow(dropDateView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            setAnimationStyle(R.style.Animation_Design_BottomSheetDialog)
        }
    }

    /**
     * Zero-padded strings shared by both pickers. They are read only by applyDateFilter in month
     * mode.
     */
    private var selectedYear = "";
    private var selectedMonth = "";
    private var selectedDay = "";
    /**
     * Starts true, so picker scrolls edit the start date until the end field is tapped.
     */
    private var fullRange: Boolean = true

    /**
     * 检查选中日期,设置选中时间date
     */
    private fun applyDateFilter() {
        // Month mode covers the whole chosen month. For example, year Y and month "03" give
        // Y-03-01 to Y-03-<number of days in month 3 of Y>.
        if (monthMode) {
            val year = selectedYear
            val month = selectedMonth
            startDate = year + "-" + month + "-" + "01"
            endDate = year + "-" + month + "-" + DateUtils.getDaysOfMonth(year.toInt(),month.toInt())
            findViewById<CheckBox>(R.id.cb_time).text = selectedYear + "-" + selectedMonth
        } else {
            startDate = dropDateView.findViewById<TextView>(R.id.start_date).text.toString()
            endDate = dropDateView.findViewById<TextView>(R.id.end_date).text.toString()

            // The label is updated before the check below, so a rejected range still shows on the
            // time box even though no search runs.
            findViewById<CheckBox>(R.id.cb_time).text = startDate + "至" + endDate
            // A negative daysBetween(endDate, startDate) result is treated as the start lying
            // after the end. The search is skipped and a toast is shown.
            if (DateUtils.daysBetween(endDate, startDate, "yyyy-MM-dd") < 0) {
                showToast("起始时间不能大于截止时间!")
                return
            }
        }
        searchWithdrawRecords()
    }

    /**
     * Holds every loaded row across pages. searchWithdrawRecords clears it, and loadWithdrawPage
     * replaces or appends rows depending on pageNo.
     */
    private val recordAdapter: AgencyWithdrawRecordAdapter by lazy {
        AgencyWithdrawRecordAdapter(this)
    }

    /**
     * 交易总额/笔数
     */
    private fun loadWithdrawTotal() {
        // Sends the same filters as the page request, without paging, and fills the summary amount
        // and count views with the response.
        val map = HashMap<String, String>()
        map["businessType"] = (businessType?:"").takeIf { !it.isNullOrBlank() } ?: ""
        map["searchBeginTime"] = startDate
        map["searchEndTime"]=endDate
        // receivedStatus is sent only when non-empty, so the "all" status choice leaves the key
        // out.
        if(!StringUtils.isEmpty(receivedStatus)) {
            map["receivedStatus"] = receivedStatus
        }
        // Called only from the page request's onComplete, so the totals refresh after every page
        // load, including load-more.
        addDisposable(NetWorks.withdrawListTotal(map, object : CommDataObserver<Withdrawcount>(this, false) {

            override fun onSuccess(t: Withdrawcount) {
                t.apply {
                    findViewById<TextView>(R.id.tvTodayTans).text = amountTotal
                    findViewById<TextView>(R.id.tvTodayTansCount).text = "共${countTotal}笔"
                }
            }

            override fun onComplete() {
                super.onComplete()
                finishRefreshing()
            }

            // The error state is shown only when no rows are on screen. Rows already loaded stay
            // visible.
            override fun onError(e: Throwable) {
                super.onError(e)
                if (recordAdapter.items.size <= 0)
                    findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showError()
                finishRefreshing()
            }
        }))
    }

    /**
     * Ends both the refresh and the load-more animation, whichever one is running.
     */
    private fun finishRefreshing() {
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
    }

    /**
     * Requests page pageNo of 20 rows with the current filters. Success on page one replaces the
     * list, and success on later pages appends to it.
     */
    private fun loadWithdrawPage() {
        val map = HashMap<String, String>()
        map["businessType"] = (businessType?:"").takeIf { !it.isNullOrBlank() } ?: ""
        map["searchBeginTime"] = startDate
        map["searchEndTime"]=endDate
        map["pageNo"] = pageNo.toString()
        map["pageSize"] = "20"
        if(!StringUtils.isEmpty(receivedStatus)) {
            map["receivedStatus"] = receivedStatus
        }

        addDisposable(NetWorks.withdrawListPage(map, object :
            CommDataObserver<AgencyQueryWithdrawFlow>(this) {

                override fun onSuccess(t: AgencyQueryWithdrawFlow) {
                    t.apply {
                        // Stores the server's page count so onLoadMore can tell whether another
                        // page exists.
                        totalPages = totalPage
                        if (!rows.isEmpty()) {
                            findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                            if (pageNo > 1) {
                                recordAdapter.addItems(rows)
                            } else {
                                recordAdapter.setItems(rows)
                            }
                        }else  {
                            findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                        }
                    }
                }

                // After the list finishes loading, the summary request for the same filters is
                // fired.
                override fun onComplete() {
                    super.onComplete()
                    finishRefreshing()
                    loadWithdrawTotal()

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // failed page again.
                    if (pageNo > 1) pageNo--
                    if (recordAdapter.items.size <= 0)
                        findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showError()
                    finishRefreshing()
                }
            }))
    }

    private var totalPages = 0

    /**
     * The default range runs from the first day of the current month to today, both as yyyy-MM-dd.
     */
    private var startDate = DateUtils.monthStart("yyyy-MM-dd")
    private var endDate = DateUtils.today("yyyy-MM-dd")
    private var pageNo = 1
    /**
     * Set by each search and checked again by onLoadMore against the same 186-day limit.
     */
    private var rangeDays = 1L


    /**
     * Status code for the request: "1", "2" or "3" from the status list, or empty for all.
     */
    private var receivedStatus=""
    /**
     * Entry point for every filter change, refresh and resume. It rejects ranges longer than 186
     * days, clears the list, re-enables load-more, closes any open popup and loads page one.
     */
    private fun searchWithdrawRecords() {
        rangeDays = DateUtils.daysBetween(endDate, startDate, "yyyy-MM-dd").toLong()
        if (rangeDays > 186) {
            showToast("查询时间不能超过6个月！")
            return
        }
        // The page number and list are reset before loading, so onSuccess takes the replace
        // branch.
        pageNo = 1
        recordAdapter.clearItems()
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
        dismissPopups()
        loadWithdrawPage()
    }

    private fun dismissPopups() {
        if (datePopup.isShowing) datePopup.dismiss()
        if (statusPopup.isShowing) statusPopup.dismiss()
        if (typePopup.isShowing) typePopup.dismiss()
    }

    /**
     * Builds the business type dropdown. Picking an entry updates the label and businessType, then
     * searches right away.
     */
    private fun createTypePopup(): PopupWindow {
        typeAdapter = StringChoiceAdapter(this,typeIndex)
        dropTypeStateView.apply {
            findViewById<ListView>(R.id.son_list).setOnItemClickListener { _, _, i, _ ->
                typeAdapter?.setSelectedIndex(i)
                this@AgencyWithdrawRecordActivity.findViewById<CheckBox>(R.id.cb_type).text=typeNames[i]
                // Maps the clicked label to a business type code. The first entry maps to an empty
                // string, which means no type filter.
                businessType=when(typeNames[i]){
                    "交易分润"->"600"
                    "活动分润"->"300"
                    "奖励分润"->"800"
                    else->""
                }
                searchWithdrawRecords()
            }

            findViewById<ListView>(R.id.son_list).adapter=typeAdapter
            // The area below the list closes the popup without changing the filter.
            val vtypeDismiss = findViewById<View>(R.id.vtype_dismiss)
            vtypeDismiss.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(vtypeDismiss) > 800L || vtypeDismiss is Checkable) {
                    setViewTagLong(vtypeDismiss, currentTimeMillis)
                    typePopup.dismiss()
                }
            }
        }
        // typeIndex is read here, when the popup is first built, so later changes to it do not
        // move the highlight.
        typeAdapter!!.setItems(typeNames,typeIndex)
        return PopupWindow(dropTypeStateView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            setAnimationStyle(R.style.Animation_Design_BottomSheetDialog)
        }
    }

    /**
     * Builds the received-status dropdown like the type popup, with its own view tree, and writes
     * receivedStatus instead of businessType.
     */
    private fun createStatusPopup(): PopupWindow {
        statusAdapter = StringChoiceAdapter(this,statusIndex)
        dropTransStateView.apply {
            findViewById<ListView>(R.id.son_list).setOnItemClickListener { _, _, i, _ ->
                statusAdapter?.setSelectedIndex(i)
                this@AgencyWithdrawRecordActivity.findViewById<CheckBox>(R.id.cb_status).text=statusNames[i]
                // The first entry maps to an empty string, so loadWithdrawPage and
                // loadWithdrawTotal leave receivedStatus out of the request.
                receivedStatus=when(statusNames[i]){
                    "到账成功"->"2"
                    "到账失败"->"3"
                    "处理中"->"1"
                    else->""
                }
                searchWithdrawRecords()
            }

            findViewById<ListView>(R.id.son_list).adapter=statusAdapter
            val vtypeDismiss = findViewById<View>(R.id.vtype_dismiss)
            vtypeDismiss.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(vtypeDismiss) > 800L || vtypeDismiss is Checkable) {
                    setViewTagLong(vtypeDismiss, currentTimeMillis)
                    statusPopup.dismiss()
                }
            }
        }
        statusAdapter!!.setItems(statusNames,statusIndex)
        return PopupWindow(dropTransStateView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            setAnimationStyle(R.style.Animation_Design_BottomSheetDialog)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // Preselects the type from the "walletType" extra. Values other than the three cases keep
        // typeIndex at 0 and are sent unchanged, and "500" is sent as "800".
        businessType = intent.getStringExtra("walletType")
        when(businessType){
            "300"->{
                typeIndex=2
                findViewById<CheckBox>(R.id.cb_type).text="活动分润"
            }
            "600"->{
                typeIndex=1
                findViewById<CheckBox>(R.id.cb_type).text="交易分润"
            }
            "500"->{
                businessType="800"
                typeIndex=3
                findViewById<CheckBox>(R.id.cb_type).text="奖励分润"
            }

        }
        
        RecyclerViewHelper.setupVerticalLayout(findViewById<RecyclerView>(R.id.recyclerView))
        RecyclerViewHelper.addDefaultDecoration(findViewById<RecyclerView>(R.id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader(findViewById<SmartRefreshLayout>(R.id.smartRefresh))
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(this)

        findViewById<RecyclerView>(R.id.recyclerView).adapter = recordAdapter
        // Opens the details screen with the clicked record passed as the "withdraw" extra.
        recordAdapter.setOnItemClickListener{view1,position->
            startActivity(Intent(this, AgencyWithdrawAgencyDetailsActivity::class.java)
                .putExtra("withdraw", recordAdapter.getItem(position)))
        }
        // 显示开始日期所在的年月
        val cbTime = findViewById<CheckBox>(R.id.cb_time)
        // Shows only the yyyy-MM part of the default start date, which matches the month-start
        // default range.
        cbTime.text = startDate.substring(0, 7)
        cbTime.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(cbTime) > 800L || cbTime is Checkable) {
                setViewTagLong(cbTime, currentTimeMillis)
                //获取tab是哪个，是否选中
                monthMode = dropDateView.findViewById<RadioGroup>(R.id.rgType).checkedRadioButtonId== R.id.rb1
                // monthMode is resynced from the tab just before showing, since the date popup is
                // built on first use. The popup is anchored to the bottom of the window.
                datePopup.showAtLocation(findViewById<CheckBox>(R.id.cb_time), Gravity.BOTTOM, 0, 0)
            }
        }

        val cbType = findViewById<CheckBox>(R.id.cb_type)
        cbType.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(cbType) > 800L || cbType is Checkable) {
                setViewTagLong(cbType, currentTimeMillis)
                // CheckBox implements Checkable, so the 800 ms check never blocks these clicks.
                // Each tap reaches showAsDropDown.
                typePopup.showAsDropDown(cbType, 0, 0, Gravity.BOTTOM)
            }
        }
        val cbStatus = findViewById<CheckBox>(R.id.cb_status)
        cbStatus.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(cbStatus) > 800L || cbStatus is Checkable) {
                setViewTagLong(cbStatus, currentTimeMillis)
                statusPopup.showAsDropDown(cbStatus, 0, 0, Gravity.BOTTOM)
            }
        }
    }

    /**
     * Pull-to-refresh runs a full search from page one.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        searchWithdrawRecords()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Another page is requested only while pages remain. With totalPages 3 and pageNo 3, the
        // else branch ends loading and turns on no-more-data.
        if (totalPages > pageNo) {
            if (rangeDays > 186) {
                showToast("查询时间不能超过6个月！")
                return
            }
            pageNo++
            loadWithdrawPage()
        } else {
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(true)
        }
    }

    /**
     * initViews runs here, before onResume, so typeIndex and businessType are set before the first
     * search builds the type popup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_withdraw_record)
        initViews()
    }

    /**
     * Every return to this screen reloads page one with the current filters.
     */
    override fun onResume() {
        super.onResume()
        searchWithdrawRecords()
    }
}

/*
 * Shows a paged list of transaction summaries, with the total amount and count above it. The user
 * filters it by pay method from a list popup, by a scope tab (all, direct or team), and by a month
 * or a date range from a date popup. Each filter writes into the activity's fields and then calls
 * resetAndLoad. resetAndLoad goes back to page 1, clears the adapter, closes any open popup and
 * calls loadData. loadData builds the request from those fields and fills the header, the list and
 * the empty or error state. Pull-to-refresh, load-more and every onResume run through the same
 * path, and tapping a row opens the per-day screen.
 */
package com.quadalio.hjf.ui.activity.agency.trans

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.TransTotalPage
import com.quadalio.hjf.common.datepicker.DatePicker
import com.quadalio.hjf.common.datepicker.DatePickerMonth
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.common.recycler.SimpleCommonRecyclerAdapter
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

@RequiresApi(Build.VERSION_CODES.M)
class AgencyTransRecordTotalMGTAct : BaseActivity(), OnRefreshLoadMoreListener {
    /**
     * Bolds by setting the paint's fake-bold flag instead of changing the typeface, then posts an
     * invalidate so the view redraws. Any exception is swallowed, so a failure leaves the text
     * unchanged.
     */
    private fun setTextBold(view: TextView?, bold: Boolean) {
        if (view == null) return
        try {
            val paint = view.paint
            paint?.let {
                // 使用TextPaint.setFakeBoldText方法加粗
                it.isFakeBoldText = bold
            }
            view.postInvalidate()
        } catch (e: Throwable) {
            // ignore
        }
    }

    /**
     * 停止下拉刷新
     */
    private fun stopRefreshing() {
        // Ends both the refresh and the load-more animation, whichever is active, and passes false
        // as the success flag. It is called from both onComplete and onError of the request.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
    }

    // 点击防抖：距上次点击超过 delay 毫秒才响应，Checkable 控件不受限制
    private inline fun <T : View> T.setThrottledClickListener(delay: Long, crossinline block: (T) -> Unit) {
        // A click runs block only if more than delay ms have passed since the last accepted click.
        // The stored time changes only when a click is accepted. With delay 800, clicks at 1000
        // and 1500 ms: the second is dropped (500 ≤ 800), and one at 1900 passes (900 > 800).
        // Checkable views always pass, so the CheckBox tv_time is never throttled.
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(this) > delay || this is Checkable) {
                setViewTagLong(this, currentTimeMillis)
                block(this)
            }
        }
    }

    /**
     * Chooses the query shape in loadData: month parameters when true, begin/end range when false.
     * It is set by the rgType listener and re-read from rgType each time the date popup opens.
     */
    var monthMode = false
    // 月份选择器，在 createDatePopup 中初始化
    lateinit var monthPicker: com.quadalio.hjf.common.datepicker.DatePickerMonth
    /**
     * Inflated once and shared by createDatePopup, the picker listeners, updateDateRange and
     * confirmTime, which all read the start_date/end_date fields from it.
     */
    private val dropDateView: View by lazy {
        LayoutInflater.from(this)
            .inflate(com.code.haijiefu.R.layout.drop_timeselect_2, null) as View
    }
    private val dropTypeView: View by lazy {
        LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null) as View
    }
    /**
     * Both popups are built on first access. dismissPopups reads isShowing, so the first
     * resetAndLoad (from onResume) already builds both, not only the first open.
     */
    private val datePopup: PopupWindow by lazy { createDatePopup() }
    private val typePopup: PopupWindow by lazy { createTypePopup() }
    /**
     * 日期选择相关
     */
    lateinit var picker: DatePicker
    /**
     * Decides which field a picker selection writes to, and which bounds updateDateRange applies.
     * rlLeft sets it and rlRight clears it.
     */
    private var selectingStart = true // 当前正在选择开始日期
    /**
     * Zero-padded parts of the last picked date. They start at yesterday in createDatePopup, and
     * confirmTime builds the month value from selYear and selMonth.
     */
    private var selYear = ""
    private var selMonth = ""
    private var selDay = ""
    /**
     * 搜索条件
     */
    private var selType = 3
    /**
     * Sent as request fields as they are. An empty payMethod means no pay-method filter, and
     * transStatus is never changed in this class.
     */
    private var payMethod = ""
    private var transStatus = "2"
    /**
     * pageNo is the page last requested. totalPage comes from the last successful response and
     * stays 0 until one arrives, so load-more stops at once before that.
     */
    private var pageNo = 1
    private var totalPage = 0
    /**
     * Passed to StringChoiceAdapter both when it is built and in setItems. It is never changed
     * here.
     */
    private var merchantFlag = 0
    /**
     * Both are derived through DateUtils from today's date. They are the range sent until
     * confirmTime replaces them, and the tv_time label shows them in onCreate.
     */
    private var endDate = DateUtils.minusDays(DateUtils.today("yyyy-MM-dd"), 1, "yyyy-MM-dd")
    private var startDate = DateUtils.monthStart(endDate, "yyyy-MM-dd")

    /**
     * Full-width, content-height, focusable popup. The background drawable is set together with
     * outside-touchable so a tap outside closes it.
     */
    private fun createPopup(view: View): PopupWindow {
        val popupWindow = PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(90000000))
        popupWindow.isOutsideTouchable = true
        // 设置PopupWindow的弹出和消失效果
        popupWindow.animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        return popupWindow
    }

    /**
     * Builds the date popup: a day picker for ranges, a month picker for month mode, quick-range
     * radio presets, start/end field selection and a confirm button. Both pickers' maximum is
     * yesterday, so today cannot be chosen.
     */
    private fun createDatePopup(): PopupWindow {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // 限定：只能查询昨日及之前（昨日不可再晚）
        calendar.add(Calendar.DATE, -1)
        // Yesterday's parts are padded to two digits; for example, month index 2 gives "03" and
        // day 5 gives "05".
        selYear = calendar[Calendar.YEAR].toString()
        selMonth = (calendar[Calendar.MONTH] + 1).toString()
        selDay = calendar[Calendar.DAY_OF_MONTH].toString()
        val today = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
        if (calendar[Calendar.MONTH] + 1 < 10) selMonth = "0" + (calendar[Calendar.MONTH] + 1)
        if (calendar[Calendar.DAY_OF_MONTH] < 10) selDay = "0" + calendar[Calendar.DAY_OF_MONTH]
        val contentView: View = dropDateView
        picker = DatePicker(contentView.context)
        picker.layoutParams = LinearLayout.LayoutParams(-1, -1)
        //初始化年月日
        picker.setDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH], true)
        picker.setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_999999))
        picker.setIndicatorTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_5C5C5C))
        //设置最小时间
        picker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
        //设置最大时间
        picker.setMaxDate(DateUtils.parseDate(today, "yyyy-MM-dd"))
        picker.setShowCurtainBorder(false)
        //设置监听
        picker.setOnDateSelectedListener { year: Int, month: Int, day: Int ->
            selYear = year.toString()
            selMonth = month.toString()
            selDay = day.toString()
            if (month < 10) selMonth = "0$month"
            if (day < 10) selDay = "0$day"
            // A pick of 2024, 3, 5 becomes "2024-03-05" after padding, the same shape as the date
            // fields.
            val sel = "$selYear-$selMonth-$selDay"
            if (selectingStart) {
                // 选择开始时间：更新开始输入并确保截止至少为开始
                dropDateView.findViewById<TextView>(R.id.start_date).text = sel
                val endText = dropDateView.findViewById<TextView>(R.id.end_date).text.toString()
                // The two field values are parsed with DateUtils.parseDate and compared. When the
                // end is not after the new start, the start is copied into the end field.
                if (DateUtils.parseDate(endText, "yyyyMMdd") <= DateUtils.parseDate(sel, "yyyyMMdd")) {
                    dropDateView.findViewById<TextView>(R.id.end_date).text = sel
                }
            } else {
                // 选择截止时间
                dropDateView.findViewById<TextView>(R.id.end_date).text = sel
            }
        }

        // 初始化 month picker
    monthPicker = com.quadalio.hjf.common.datepicker.DatePickerMonth(contentView.context)
    // Same bounds and starting date as the day picker, but its listener reports only year and
    // month.
    monthPicker.layoutParams = LinearLayout.LayoutParams(-1, -1)
    monthPicker.setDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH], true)
    monthPicker.setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_999999))
    monthPicker.setIndicatorTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_5C5C5C))
    monthPicker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
    monthPicker.setMaxDate(DateUtils.parseDate(today, "yyyy-MM-dd"))
    monthPicker.setShowCurtainBorder(false)
    monthPicker.setOnDateSelectedListener { year: Int, month: Int ->
        selYear = year.toString()
        // selDay is left at its last value. It is not used in month mode, because confirmTime
        // builds startDate from selYear and selMonth only.
        selMonth = month.toString()
        if (month < 10) selMonth = "0$month"
        // day not meaningful for month mode
    }

    // 开始和截止日期默认显示昨日
    contentView.findViewById<TextView>(R.id.start_date).text = today
    contentView.findViewById<TextView>(R.id.end_date).text = today

    // Toggles monthMode and swaps which container is visible, ll_month or ll_selecttime. The query
    // only changes after confirm, because loadData runs only from resetAndLoad or load-more.
    contentView.findViewById<RadioGroup>(R.id.rgType).setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
        when (checkedId) {
            com.code.haijiefu.R.id.rb1 -> {
                // 月模式：使用 month picker
                monthMode = true
                contentView.findViewById<RadioGroup>(R.id.rgTime1Type).clearCheck()
                contentView.findViewById<LinearLayout>(R.id.ll_month).visibility = View.VISIBLE
                contentView.findViewById<LinearLayout>(R.id.ll_selecttime).visibility = View.GONE
            }
            com.code.haijiefu.R.id.rb2 -> {
                // 范围模式
                monthMode = false
                contentView.findViewById<LinearLayout>(R.id.ll_month).visibility = View.GONE
                contentView.findViewById<RadioGroup>(R.id.rgTime1Type).clearCheck()
                contentView.findViewById<LinearLayout>(R.id.ll_selecttime).visibility = View.VISIBLE
            }
        }
    }

    // Both pickers stay attached. Only the visibility set by rgType decides which one the user
    // sees.
    contentView.findViewById<LinearLayout>(R.id.ll_month).addView(monthPicker)
    contentView.findViewById<LinearLayout>(R.id.date).addView(picker)

        dropDateView.findViewById<TextView>(R.id.text).text = "最长可查询跨度近半年的交易"

        // Quick ranges end at yesterday and start 1, 3 or 6 months earlier (rb09, rb11, rb12), or
        // one year earlier (rb13). They only fill the fields; nothing loads until confirm.
        contentView.findViewById<RadioGroup>(R.id.rgTimeType).setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            when (checkedId) {
                com.code.haijiefu.R.id.rb09 -> {
                    val start = DateUtils.minusMonths(today, 1)
                    contentView.findViewById<TextView>(R.id.start_date).text = start
                    contentView.findViewById<TextView>(R.id.end_date).text = today
                }
                com.code.haijiefu.R.id.rb11 -> {
                    val start = DateUtils.minusMonths(today, 3)
                    contentView.findViewById<TextView>(R.id.start_date).text = start
                    contentView.findViewById<TextView>(R.id.end_date).text = today

                }
                com.code.haijiefu.R.id.rb12 -> {
                    val start = DateUtils.minusMonths(today, 6)
                    contentView.findViewById<TextView>(R.id.start_date).text = start
                    contentView.findViewById<TextView>(R.id.end_date).text = today
                }
                com.code.haijiefu.R.id.rb13 -> {
                    val start = DateUtils.minusYears(today, 1)
                    val startDate = DateUtils.parseDate(start, "yyyy-MM-dd")
                    //开始日期不能早于最小日期
                    val minData = DateUtils.parseDate("2024-01-01", "yyyy-MM-dd")
                    // The one-year start is clamped to the pickers' minimum. If yesterday were
                    // 2024-06-10, a start of 2023-06-10 would be replaced by 2024-01-01.
                    if (startDate < minData) {
                        contentView.findViewById<TextView>(R.id.start_date).text = "2024-01-01"
                    } else {
                        contentView.findViewById<TextView>(R.id.start_date).text = start
                    }
                    contentView.findViewById<TextView>(R.id.end_date).text = today
                }
                else -> {}
            }
        }
        contentView.findViewById<RadioGroup>(R.id.rgTimeType).visibility = View.VISIBLE
        contentView.findViewById<RadioGroup>(R.id.rgTime1Type).visibility = View.GONE
        // 切换选择开始日期：并允许范围选择
        contentView.findViewById<RelativeLayout>(R.id.rlLeft).setThrottledClickListener(800L) {
            // Highlights the start field, then switches the picker into start-selection bounds.
            contentView.findViewById<TextView>(R.id.start_date).setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_2C83F5))
            contentView.findViewById<TextView>(R.id.end_date).setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_000000))
            selectingStart = true
            updateDateRange()
        }
        // 切换选择截止日期：并限制不得早于开始日期
        contentView.findViewById<RelativeLayout>(R.id.rlRight).setThrottledClickListener(800L) {
            // Highlights the end field, then has updateDateRange narrow the picker to the end
            // bounds based on the current start.
            contentView.findViewById<TextView>(R.id.start_date).setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_000000))
            contentView.findViewById<TextView>(R.id.end_date).setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_2C83F5))
            selectingStart = false
            updateDateRange()
        }
        // confirmTime reads the fields (or selYear/selMonth in month mode), validates them and
        // reloads.
        contentView.findViewById<Button>(R.id.btnnext).setThrottledClickListener(800L) {
            confirmTime()
        }
        return createPopup(dropDateView)
    }

    // 类型选择相关
    private lateinit var typeSonAdapter: StringChoiceAdapter
    /**
     * Position in this array is also the list position. The click handler maps the label at that
     * position to the payMethod code.
     */
    private val typeNames = arrayOf("全部", "微信支付", "支付宝支付","云闪付扫码","EPOS支付", "POS刷卡")
    private fun createTypePopup(): PopupWindow {
        // The adapter is created here, so typeSonAdapter exists only after typePopup has been
        // built.
        typeSonAdapter = StringChoiceAdapter(this, merchantFlag)
        dropTypeView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { parent, view, position, id ->
            typeSonAdapter.setSelectedIndex(position)
            // 选中后更新顶部显示并高亮该项
            val tv = findViewById<TextView>(R.id.tv_trans_type)
            // The header label goes bold and black once any type has been chosen, including "全部".
            setTextBold(tv, true)
            tv.setTextColor(resources.getColor(com.code.haijiefu.R.color.c_000000))
            findViewById<TextView>(R.id.tv_trans_type).text = typeNames[position]
            // The labels map to codes "2", "3", "5", "1" and "4", and "全部" maps to empty. For
            // example, position 1 gives "微信支付" and so "2"; any unknown label also falls back to
            // empty.
            payMethod = when (typeNames[position]) {
                "全部" -> {
                    ""
                }

                "微信支付" -> {
                    "2"
                }

                "支付宝支付" -> {
                    "3"
                }

                "POS刷卡" -> {
                    "5"
                }
                "云闪付扫码" -> {
                    "1"
                }
                "EPOS支付" -> {
                    "4"
                }
                else -> ""
            }
            //刷新数据
            resetAndLoad()
        }

        // The adapter is attached before setItems fills it with the labels.
        dropTypeView.findViewById<ListView>(R.id.son_list).adapter = typeSonAdapter
        typeSonAdapter.setItems(typeNames, merchantFlag)
        // A tap on this view only closes the popup, without changing the filter.
        dropTypeView.findViewById<View>(R.id.vtype_dismiss).setThrottledClickListener(800L) {
            typePopup.dismiss()
        }
        return createPopup(dropTypeView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_transrecord_total)

        // Shown below llT, across the full width from createPopup.
        findViewById<TextView>(R.id.tv_trans_type).setThrottledClickListener(800L) {
            typePopup.showAsDropDown(findViewById<LinearLayout>(R.id.llT), 0, 0, Gravity.BOTTOM)
        }

        // The scope tabs appear only when clientUserType is neither "1" nor "2". Otherwise selType
        // stays 3 (all) for every request.
        if (AppConfig.clientUserType != "1" && AppConfig.clientUserType != "2") {
            findViewById<TabLayout>(R.id.tablayout_bottom).visibility = View.VISIBLE
            // TabLayout 用于切换 全部 / 直营 / 团队
            findViewById<TabLayout>(R.id.tablayout_bottom).addTab(findViewById<TabLayout>(R.id.tablayout_bottom).newTab().setText("全部"), true)
            findViewById<TabLayout>(R.id.tablayout_bottom).addTab(findViewById<TabLayout>(R.id.tablayout_bottom).newTab().setText("直营"))
            findViewById<TabLayout>(R.id.tablayout_bottom).addTab(findViewById<TabLayout>(R.id.tablayout_bottom).newTab().setText("团队"))
            findViewById<TabLayout>(R.id.tablayout_bottom).addOnTabSelectedListener( object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Maps tab position to selType: 0→3 (all), 1→1 (direct), 2→2 (team). Any other
                    // position also gives 3.
                    selType = when (tab.position) {
                        0 -> 3 // 全部
                        1 -> 1 // 直营
                        2 -> 2 // 团队
                        else -> 3
                    }
                    // 切换类型时刷新数据
                    resetAndLoad()
                }
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // no-op
                }
                override fun onTabReselected(tab: TabLayout.Tab) {
                    // no-op
                }
            })
        } else {
            findViewById<TabLayout>(R.id.tablayout_bottom).visibility = View.GONE
        }

        // Until a confirm, the label shows the default range from the startDate/endDate fields.
        findViewById<CheckBox>(R.id.tv_time).text = startDate + "至" + endDate
        // 打开日期选择弹窗
        findViewById<CheckBox>(R.id.tv_time).setThrottledClickListener(800L) {
            // 根据当前 date radio 状态决定是否在月模式
            monthMode = dropDateView.findViewById<RadioGroup>(R.id.rgType).checkedRadioButtonId == com.code.haijiefu.R.id.rb1
            // Reading rgType forces dropDateView to inflate, and showing datePopup builds it on
            // first use. monthMode matches the radio state before the user confirms.
            datePopup.showAtLocation(findViewById<CheckBox>(R.id.tv_time), Gravity.BOTTOM, 0, 0)
        }
        // The top-view action opens the day screen for today's date, not for a row.
        findViewById<TopView>(R.id.top_view).setOkSubmitOnclick { v -> onSubmit(v) }
        //设置显示列表
        RecyclerViewHelper.setupVerticalLayout(findViewById(R.id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader(findViewById(R.id.smartRefresh))
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(this)
        RecyclerViewHelper.addDefaultDecoration(findViewById(R.id.recyclerView))
        // Every page is appended to or replaces the items of this one adapter.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setOnItemClickListener { view, position -> onItemClick(view, position) }
    }

    private fun onItemClick(
        view: View,
        position: Int
    ) {
        // The clicked row's transDayTime and the current scope are passed on. The day screen gets
        // no pay-method or date-range filter.
        startActivity(
            Intent(this, AgencyTransRecordTotalDaysAct::class.java)
                .putExtra("selType", selType)
                .putExtra("time", adapter.getItem(position).transDayTime)
        )
    }

    private fun onSubmit(v: View) {
        // Today's date as "yyyy-MM-dd", used in place of a row's day.
        val time = DateUtils.today("yyyy-MM-dd")
        startActivity(
            Intent(this, AgencyTransRecordTotalDaysAct::class.java)
                .putExtra("selType", selType)
                .putExtra("time", time)
        )
    }

    /**
     * Created on first access in onCreate, with the item layout and variable id passed to the
     * adapter.
     */
    val adapter: SimpleCommonRecyclerAdapter<TransTotalPage.TransListInfo> by lazy {
        SimpleCommonRecyclerAdapter<TransTotalPage.TransListInfo>(com.code.haijiefu.R.layout.item_trans_total_manage, 24)
    }

    private fun loadData() {
        // 分页查询交易汇总
        val map = HashMap<String?, String?>()
        // Page size is fixed at 20, and pageNo is the page loadData fetches.
        map["pageNo"] = pageNo.toString()
        map["pageSize"] = "20"
        map["selType"] = selType.toString()
        map["transStatus"] = transStatus
        map["payMethod"] = payMethod
        // 使用月或范围参数
        if (monthMode) {
            // Month query sends the first seven characters of startDate. That gives "2024-03" from
            // either "2024-03" (set by confirmTime in month mode) or "2024-03-05".
            map["selTimeType"] = "0"
            map["selTimeByMonth"] = startDate.substring(0,7)
        } else {
            // Range query sends startDate and endDate as the fields hold them.
            map["selTimeType"] = "1"
            map["queryBeginTime"] = startDate
            map["queryEndTime"] = endDate
        }
        // The request is registered through addDisposable.
        addDisposable(NetWorks.queryTransSumInfoHistoryByPage(map, object : CommDataObserver<TransTotalPage>(this) {
            override fun onSuccess(totalBean: TransTotalPage) {
                // A missing summary shows "0.00" and an empty count instead of keeping old values.
                if (totalBean.transInfoSumResponse != null) {
                    findViewById<TextView>(R.id.tvTodayTrans).text = StringUtils.formatAmount(totalBean.transInfoSumResponse.transTotalAmt)
                    findViewById<TextView>(R.id.tvTodayCount).text = totalBean.transInfoSumResponse.transTotalNum
                } else {
                    findViewById<TextView>(R.id.tvTodayTrans).text = "0.00"
                    findViewById<TextView>(R.id.tvTodayCount).text = ""
                }
                // totalPage is updated on every success, even when the page has no rows.
                totalPage = totalBean.pageResult.totalPage
                if (totalBean.pageResult.rows.isNotEmpty()) {
                    findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                    // Page 1 replaces the list, and later pages append to it. An empty page
                    // switches to the empty view.
                    if (pageNo > 1) {
                        adapter.addItems(totalBean.pageResult.rows)
                    } else {
                        adapter.setItems(totalBean.pageResult.rows)
                    }
                } else {
                    findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                }
            }

            override fun onComplete() {
                super.onComplete()
                stopRefreshing()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Rolls pageNo back so the failed page is requested again. For example, if page 3
                // fails, pageNo returns to 2, and the next load-more asks for 3 again.
                if (pageNo > 1) pageNo -= 1
                // The error view appears only when nothing is listed, so earlier pages stay
                // visible after a failed load-more.
                if (adapter.items.size <= 0) {
                    findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showError()
                }
                stopRefreshing()
            }
        }))
    }

    // 点击日期文本时，调整日期选择器的最小/最大时间以实现范围选择
    private fun updateDateRange() {
        // Yesterday is recomputed on each call, so the bounds follow the current date.
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.DATE, -1)
        val today = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
        // Start selection allows 2024-01-01 through yesterday.
        if (selectingStart) {
            // 默认可以从最小可用日期到昨日（不允许今日）
            picker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            picker.setMaxDate(DateUtils.parseDate(today, "yyyy-MM-dd"))
        } else {
            // 结束日期不能早于开始日期 且 不能晚于昨天
            var yesterdayMonth = (calendar[Calendar.MONTH] + 1).toString()
            var yesterdayDay = (calendar[Calendar.DAY_OF_MONTH]).toString()
            if (calendar[Calendar.MONTH] + 1 < 10) yesterdayMonth = "0" + (calendar[Calendar.MONTH] + 1)
            if (calendar[Calendar.DAY_OF_MONTH] < 10) yesterdayDay = "0" + calendar[Calendar.DAY_OF_MONTH]

            // The end picker's lower bound is the date shown in the start field. The upper bound
            // is that date plus one month, capped at yesterday, so the end window is at most one
            // month long.
            val start = dropDateView.findViewById<TextView>(R.id.start_date).text.toString()
            picker.setMinDate(DateUtils.parseDate(start, "yyyy-MM-dd"))
            val maxText = DateUtils.plusMonths(start, 1)
            // 如果下月日期已经等于或晚于 昨天，则使用昨天作为最大值
            if (DateUtils.parseDate(maxText, "yyyyMMdd") >= DateUtils.parseDate(calendar[Calendar.YEAR].toString() + yesterdayMonth + yesterdayDay, "yyyyMMdd")) {
                // The yesterday value is built by padding, for example "20240305", and is parsed
                // with the same pattern as the upper bound.
                picker.setMaxDate(DateUtils.parseDate(calendar[Calendar.YEAR].toString() + yesterdayMonth + yesterdayDay, "yyyyMMdd"))
            } else {
                picker.setMaxDate(DateUtils.parseDate(maxText, "yyyyMMdd"))
            }
        }
    }

    private fun confirmTime() {
        // 如果是月模式，selYear/selMonth 已由月份选择器设置
        if (monthMode) {
            // Month mode stores "yyyy-MM" in startDate and leaves endDate unchanged. loadData only
            // sends the month then.
            startDate = selYear + "-" + selMonth
            findViewById<CheckBox>(R.id.tv_time).text = startDate
        } else {
            // The label is updated before validation, so a rejected range still shows on tv_time
            // while the data keeps the old query.
            startDate = dropDateView.findViewById<TextView>(R.id.start_date).text.toString()
            endDate = dropDateView.findViewById<TextView>(R.id.end_date).text.toString()
            findViewById<CheckBox>(R.id.tv_time).text = "${startDate}至$endDate"
            // A negative result means the start is after the end. The method then shows a toast
            // and returns without reloading.
            if (DateUtils.daysBetween(endDate, startDate, "yyyy-MM-dd") < 0) {
                showToast("起始时间不能大于截止时间!")
                return
            }
        }
        resetAndLoad()
    }

    private fun resetAndLoad() {
        // Page 1, an empty adapter and a cleared no-more-data flag come first, so the response
        // replaces rows and load-more works again.
        pageNo = 1
        adapter.clearItems()
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
        // Called before the request, so selecting a filter also closes its popup.
        dismissPopups()
        loadData()
    }

    private fun dismissPopups() {
        // Reading isShowing builds each lazy popup if it does not exist yet.
        if (datePopup.isShowing) datePopup.dismiss()
        if (typePopup.isShowing) typePopup.dismiss()
    }

    /**
     * 刷新加载
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull restarts from page 1 with the current filters.
        resetAndLoad()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Loads more only while pages remain. For example, with totalPage 3, pageNo goes 1→2→3,
        // then no more data is set.
        if (totalPage > pageNo) {
            pageNo += 1
            loadData()
        } else {
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 each time the activity comes back to the foreground, and this is also
        // where the first load happens.
        resetAndLoad()
    }
}

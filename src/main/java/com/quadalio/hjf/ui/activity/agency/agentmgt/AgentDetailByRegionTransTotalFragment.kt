/*
 * Shows transaction figures for one organisation, whose keys come from the host activity, in three
 * groups: all-time totals with this and last month, today's totals, and totals for a period the
 * user picks. Opening the fragment or pulling to refresh closes the popup and starts all three
 * requests, and each success callback writes its amounts straight into labels. A bottom popup is
 * built once, on first use, and holds a day picker and a month picker. Its handlers share
 * selectedYear/Month/Day, selectingStart and monthMode. Confirming the popup copies the choice
 * into startDate/endDate and reloads only the period request, which sends either a month or a date
 * range depending on monthMode.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.AgentTotalTrans
import com.quadalio.hjf.common.datepicker.DatePicker
import com.quadalio.hjf.common.datepicker.DatePickerMonth
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * The fragment is also the refresh listener of its own SmartRefreshLayout, so a swipe down runs
 * onRefresh below.
 */
class AgentDetailByRegionTransTotalFragment : BaseFragment(), OnRefreshListener {

    // 弹窗视图 — 只创建一次，后续直接复用，避免重复构造 UI 树
    private val dropDateView by lazy {
        // Inflated with a null parent, so the PopupWindow sets its size rather than a layout.
        // Every popup handler looks up its children inside this one view, and createPopupWindow
        // adds both pickers to it.
        LayoutInflater.from(getActivity())
            .inflate(com.code.haijiefu.R.layout.drop_timeselect_2, null)
    }

    // 日期选择器视图
    lateinit var picker: DatePicker

    //是否是按月查询
    var monthMode = false

    // 日期选择器视图
    lateinit var monthPicker: DatePickerMonth

    // PopupWindow ，其本质是一个容器，它能包含任何视图且能悬浮在其他 UI 之上，创建一次即可反复使用
    private val popup by lazy { createPopupWindow() }

    /**
     * The first period ends one day after today and is sent as queryEndTime until the user
     * confirms another range.
     */
    private var endDate = DateUtils.addDays(DateUtils.today("yyyy-MM-dd"), 1, "yyyy-MM-dd")
    /**
     * Derived from endDate through DateUtils.monthStart. In month mode confirmSelection replaces
     * it with a seven-character yyyy-MM value.
     */
    private var startDate = DateUtils.monthStart(endDate, "yyyy-MM-dd")
    /**
     * Set by the rlLeft and rlRight handlers. It tells onDatePicked which label to fill and tells
     * updateDatePickerRange which limits to apply.
     */
    private var selectingStart = true // true = 正在选开始日期
    /**
     * These three fields hold the zero-padded parts of the last date picked, and both pickers
     * write them. A month pick leaves selectedDay as it was after the last day pick.
     */
    private var selectedYear = ""
    private var selectedMonth = ""
    private var selectedDay = ""
    private var orgType = ""
    private var orgNo = ""
    // ==================== 入口 ====================

    override fun initView() {
        // Both request keys are read from the host activity, so the cast throws if the fragment is
        // attached anywhere but AgencyAgenctDetailByRegion. The agentNo value is sent under the
        // orgNo key.
        orgType = (getActivity() as AgencyAgenctDetailByRegion).orgType
        orgNo = (getActivity() as AgencyAgenctDetailByRegion).agentNo
        RecyclerViewHelper.setupMaterialHeader(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh))
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(this)
        //显示起始日期和结束日期
        requireView().findViewById<TextView>(R.id.tv_time).setText("$startDate" + "至"+ "$endDate")
        // Before any pick, the label shows the initial range built from startDate and endDate,
        // joined by 至.
        val tvTime = requireView().findViewById<TextView>(R.id.tv_time)
        tvTime.setOnClickListener {
            //防止重复点击：800ms 内的再次点击不响应
            val currentTimeMillis = System.currentTimeMillis()
            // The time of the last accepted click is stored in the view's tag. With a stored
            // 10000, a click at 10500 gives 500 and is ignored, while a click at 10900 gives 900
            // and is accepted. Checkable views pass whatever the timing.
            if (currentTimeMillis - getViewTagLong(tvTime) > 800L || tvTime is Checkable) {
                setViewTagLong(tvTime, currentTimeMillis)
                //根据时间类型显示
                monthMode = dropDateView.findViewById<RadioGroup>(R.id.rgType).checkedRadioButtonId == com.code.haijiefu.R.id.rb1
                // monthMode was just re-read from rgType, so confirmSelection follows the tab the
                // user sees. By this point refreshAll has already built the popup.
                popup.showAtLocation(tvTime, Gravity.BOTTOM, 0, 0)
            }
        }
        // The dismissPopup call inside refreshAll reads the lazy popup. That builds it and assigns
        // picker and monthPicker before any click can reach code that uses them.
        refreshAll()
    }

    // ==================== 弹窗创建（基本只执行一次） ====================

    private fun createPopupWindow(): PopupWindow {
        // The calendar is moved back one day, so the pickers' defaults and limits, both labels and
        // the quick ranges all end on the day before the popup is built.
        val calendar = Calendar.getInstance()
        calendar.setTime(Date())
        calendar.add(Calendar.DATE, -1)
        //默认选中的日期
        selectedYear = calendar.get(Calendar.YEAR).toString()
        selectedMonth = (calendar.get(Calendar.MONTH) + 1).toString()
        selectedDay = (calendar.get(Calendar.DATE)).toString()
        // dateText is computed once and captured by the quick-range handler. Those ranges
        // therefore keep ending on this date for as long as the popup lives, even after midnight.
        val dateText = SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime())

        // Month and day are padded to two digits, so 5 March gives 03 and 05. Later concatenation
        // then forms proper yyyyMMdd strings such as 20240305.
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            selectedMonth = "0" + (calendar.get(Calendar.MONTH) + 1)
        }

        if (calendar.get(Calendar.DATE) < 10) {
            selectedDay = "0" + (calendar.get(Calendar.DATE))
        }

        val dropDateView = this.dropDateView

        //日期选择器
        picker = DatePicker(getActivity())
        picker.setLayoutParams(LinearLayout.LayoutParams(-1, -1))
        // Calendar.MONTH counts from zero, hence the +1 to pass the one-based month the pickers
        // take.
        picker.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), true)
        picker.setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_999999))
        picker.setIndicatorTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_5C5C5C))
        //最小可选日期为2024-01  预留日期
        picker.setMinDate(DateUtils.parseDate("2024-01-01","yyyy-MM-dd"))
        // Days can be picked from 2024-01-01 through yesterday. updateDatePickerRange resets these
        // limits whenever the user switches between the start and end sides.
        picker.setMaxDate(DateUtils.parseDate(dateText, "yyyy-MM-dd"))
        picker.setShowCurtainBorder(false)
        //默认只显示上一天
        picker.setOnDateSelectedListener { year, month, day ->
            onDatePicked(year, month, day)
        }

        //日期选择器
        monthPicker = DatePickerMonth(getActivity())
        monthPicker.setLayoutParams(LinearLayout.LayoutParams(-1, -1))
        // The month picker gets the same default and limits as the day picker, but its listener
        // only updates the shared selected fields and never the popup labels.
        monthPicker.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), true)
        monthPicker.setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_999999))
        monthPicker.setIndicatorTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_5C5C5C))
        //最小可选日期为2024-01  预留日期
        monthPicker.setMinDate(DateUtils.parseDate("2024-01-01","yyyy-MM-dd"))
        monthPicker.setMaxDate(DateUtils.parseDate(dateText, "yyyy-MM-dd"))
        monthPicker.setShowCurtainBorder(false)
        monthPicker.setOnDateSelectedListener { year, month ->
            onMonthPicked(year, month)
        }

        // ====================其它事件 ====================
        // 默认显示前一天
        dropDateView.findViewById<TextView>(R.id.start_date).setText("$dateText")
        // Both labels start on yesterday, so confirming without touching anything queries a single
        // day.
        dropDateView.findViewById<TextView>(R.id.end_date).setText("$dateText")
        // Switching the rgType tab switches monthMode and which picker container is visible.
        dropDateView.findViewById<RadioGroup>(R.id.rgType).setOnCheckedChangeListener { group, checkedId ->
            onTimeTypeChanged(dropDateView, group, checkedId)
        }
        // 添加日期选择器
        dropDateView.findViewById<LinearLayout>(R.id.ll_month).addView(monthPicker)
        dropDateView.findViewById<LinearLayout>(R.id.date).addView(picker)
        dropDateView.findViewById<TextView>(R.id.text).setText("最长可查询跨度近半年的交易")
        //智能查询按钮点击事件
        dropDateView.findViewById<RadioGroup>(R.id.rgTimeType)
            .setOnCheckedChangeListener { group, checkedId ->
                applyQuickRange("$dateText", dropDateView, group, checkedId)
            }
        // Only the rgTimeType quick-range group is shown. rgTime1Type stays hidden and is only
        // cleared on tab changes.
        dropDateView.findViewById<RadioGroup>(R.id.rgTimeType).setVisibility(View.VISIBLE)
        dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).setVisibility(View.GONE)
        //开始时间选择
        val rlLeft = dropDateView.findViewById<RelativeLayout>(R.id.rlLeft)
        rlLeft.setOnClickListener {
            //防止重复点击：800ms 内的再次点击不响应
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(rlLeft) > 800L || rlLeft is Checkable) {
                setViewTagLong(rlLeft, currentTimeMillis)
                // The highlighted label marks the side that the next picked day will fill.
                dropDateView.findViewById<TextView>(R.id.start_date).setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_2C83F5))
                dropDateView.findViewById<TextView>(R.id.end_date).setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_000000))
                selectingStart = true
                //设置最大最小日期
                updateDatePickerRange()
            }
        }
        //结束时间选择
        val rlRight = dropDateView.findViewById<RelativeLayout>(R.id.rlRight)
        rlRight.setOnClickListener {
            //防止重复点击：800ms 内的再次点击不响应
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(rlRight) > 800L || rlRight is Checkable) {
                setViewTagLong(rlRight, currentTimeMillis)
                // This mirrors the start handler. After it, the picker's lower limit becomes the
                // last picked date, so the end cannot be set earlier than the start.
                dropDateView.findViewById<TextView>(R.id.start_date).setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_000000))
                dropDateView.findViewById<TextView>(R.id.end_date).setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_2C83F5))
                selectingStart = false
                //设置最大最小日期
                updateDatePickerRange()
            }
        }
        //按钮确定
        val btnnext = dropDateView.findViewById<Button>(R.id.btnnext)
        btnnext.setOnClickListener {
            //防止重复点击：800ms 内的再次点击不响应
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(btnnext) > 800L || btnnext is Checkable) {
                setViewTagLong(btnnext, currentTimeMillis)
                // Confirm is debounced as well, so a double tap cannot start two reloads.
                confirmSelection()
            }
        }

        // 创建 PopupWindow
        val window = PopupWindow(dropDateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            // The window is focusable and closes on outside touches, so tapping outside closes the
            // popup without applying anything.
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        }

        return window
    }

    // ==================== 下拉输入 ====================
    //选择框切换
    private fun onDatePicked(year: Int, month: Int, day: Int) {
        // The same zero-padding as in createPopupWindow: year 2024, month 3, day 7 give datestr
        // 2024-03-07.
        selectedYear = year.toString()
        selectedMonth = month.toString()
        selectedDay = day.toString()
       if (month < 10) {
            selectedMonth = "0$month"
        }
        if (day < 10) {
            selectedDay = "0$day"
        }
        val datestr = "$selectedYear-$selectedMonth-$selectedDay"
        // selectingStart decides which of the two popup labels receives the picked date.
        if (selectingStart) {
            dropDateView.findViewById<TextView>(R.id.start_date).setText("$datestr")
            // 如果结束日期不大于开始日期，自动同步
            if (DateUtils.parseDate(dropDateView.findViewById<TextView>(R.id.end_date).text.toString(),"yyyyMMdd") <= DateUtils.parseDate(datestr,"yyyyMMdd")) {
                dropDateView.findViewById<TextView>(R.id.end_date).setText("$datestr")
            }
        } else {
            // When the end is being chosen, the start label is left alone.
            dropDateView.findViewById<TextView>(R.id.end_date).setText("$datestr")
        }
    }

    //月选择
    private fun onMonthPicked(year: Int, month: Int) {
        // Only the shared fields change here. confirmSelection later builds startDate from them,
        // so 2024 and 3 become 2024-03.
        selectedYear = year.toString()
        selectedMonth = month.toString()
        if (month < 10) {
            selectedMonth = "0$month"
        }
    }

    private fun onTimeTypeChanged(dropDateView: View, group: RadioGroup?, checkedId: Int) {
        // Check ids other than rb1 and rb2 leave all state unchanged.
        if (checkedId == com.code.haijiefu.R.id.rb1)  {
            monthMode = true
            //清空上一个选择
            dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).clearCheck();
           // 按月展示
            dropDateView.findViewById<LinearLayout>(R.id.ll_month).setVisibility(View.VISIBLE);
            dropDateView.findViewById<LinearLayout>(R.id.ll_selecttime).setVisibility(View.GONE);
        } else if(checkedId == com.code.haijiefu.R.id.rb2) {
            monthMode = false
            //清空上一个选择
            dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).clearCheck();
            // 按日期区间展示
            dropDateView.findViewById<LinearLayout>(R.id.ll_month).setVisibility(View.GONE);
            dropDateView.findViewById<LinearLayout>(R.id.ll_selecttime).setVisibility(View.VISIBLE);
        }
    }

    // ==================== 事件 ====================

    /**
     * 根据快捷按钮设置开始和结束日期
     */
    private fun applyQuickRange(currentDate: String, dropDateView: View, group: RadioGroup?, checkedId: Int) {
        // Only the popup labels change here. Nothing is queried until confirmSelection reads them
        // back, and the picker wheels are not moved.
        when (checkedId) {
            com.code.haijiefu.R.id.rb09 -> { // 近1个月
                val start = DateUtils.minusMonths(currentDate,1)
                dropDateView.findViewById<TextView>(R.id.start_date).setText(start)
                dropDateView.findViewById<TextView>(R.id.end_date).setText(currentDate)
            }
            com.code.haijiefu.R.id.rb11 -> { // 近3个月
                val start = DateUtils.minusMonths(currentDate,3)
                dropDateView.findViewById<TextView>(R.id.start_date).setText(start)
                dropDateView.findViewById<TextView>(R.id.end_date).setText(currentDate)
            }
            com.code.haijiefu.R.id.rb12 -> { // 近6个月
                val start = DateUtils.minusMonths(currentDate,6)
                dropDateView.findViewById<TextView>(R.id.start_date).setText(start)
                dropDateView.findViewById<TextView>(R.id.end_date).setText(currentDate)
            }
            com.code.haijiefu.R.id.rb13 -> { // 近1年
                val start = DateUtils.minusYears(currentDate,1)
                // A start one year back may fall before 2024-01-01. In that case it is clamped to
                // the same floor the pickers use.
                if(DateUtils.parseDate(start, "yyyy-MM-dd")!! < DateUtils.parseDate("2024-01-01", "yyyy-MM-dd")!!) {
                    dropDateView.findViewById<TextView>(R.id.start_date).setText("2024-01-01")
                } else {
                    dropDateView.findViewById<TextView>(R.id.start_date).setText(start)
                }
                dropDateView.findViewById<TextView>(R.id.end_date).setText(currentDate)
            }
        }
    }

    // ==================== 数据加载 ====================
    /**
     * 查询按月
     */
    private fun loadMonthVolume() {
        // Sends orgNo and orgType, plus either a month or a begin/end pair. selTimeType 0 marks
        // the month form and 1 the range form.
        val paramMap = HashMap<String, String>()
        paramMap["orgNo"] = orgNo
        paramMap["orgType"] = orgType
        if(monthMode) {
            //按月查询
            paramMap["selTimeType"] = "0"
            // In month mode startDate holds yyyy-MM, so cutting seven characters keeps all of it.
            // On the first load monthMode is false, so this branch is not reached with the initial
            // date.
            paramMap["selTimeByMonth"] = startDate.substring(0,7)
        } else {
            paramMap["selTimeType"] = "1"
            paramMap["queryBeginTime"] = startDate
            paramMap["queryEndTime"] = endDate
        }
        addDisposable(
            NetWorks.monthTransHistoryVolumeByTargetUserNo(
                paramMap,
                object : CommDataObserver<AgentTotalTrans>(getActivity(), false) {
                    // Amounts are shown exactly as returned, with no formatting. The same
                    // AgentTotalTrans fields feed the today labels in loadTodayVolume.
                    override fun onSuccess(daysTrans: AgentTotalTrans) {
                        //总交易
                        requireView().findViewById<TextView>(R.id.transAmount).setText(daysTrans.monthTotalVolumeAmt)
                        //借记卡交易
                        requireView().findViewById<TextView>(R.id.debitTransAmount).setText(daysTrans.DebitMonthTransAmt)
                        //信用卡交易
                        requireView().findViewById<TextView>(R.id.creditTransAmount).setText(daysTrans.creditMonthVolumeAmt)
                        //微信交易
                        requireView().findViewById<TextView>(R.id.wxtransAmount).setText(daysTrans.wxQrMonthVolumeAmt)
                        //支付宝交易
                        requireView().findViewById<TextView>(R.id.aliTransAmount).setText(daysTrans.aliQrMonthVolumeAmt)
                        //云闪付交易
                        requireView().findViewById<TextView>(R.id.unionTransAmount).setText(daysTrans.unionYsfMonthVolumeAmt)
                        //公司利润
                        requireView().findViewById<TextView>(R.id.agentprofit).setText(daysTrans.orgProfitAmt)
                        //公司返现
                        requireView().findViewById<TextView>(R.id.agentback).setText(daysTrans.orgCashbackAmt)
                        //我的利润
                        requireView().findViewById<TextView>(R.id.mineprofit).setText(daysTrans.myProfitAmt)
                        //我的返现
                        requireView().findViewById<TextView>(R.id.mineback).setText(daysTrans.myCashbackAmt)
                    }
                }
            )
        )
    }

    /**
     * 查询今日交易
     */
    private fun loadTodayVolume() {
        // No period is sent, so confirming the popup neither changes nor reloads these figures.
        val paramMap = HashMap<String, String>()
        paramMap["orgNo"] = orgNo
        paramMap["orgType"] = orgType
        addDisposable(
            NetWorks.todayTransVolumeInfoByTargetUserNo(
                paramMap,
                object : CommDataObserver<AgentTotalTrans>(getActivity(), false) {
                    override fun onSuccess(daysTrans: AgentTotalTrans) {
                        //总交易
                        requireView().findViewById<TextView>(R.id.transAmountToday).setText(daysTrans.monthTotalVolumeAmt)
                        //借记卡交易
                        requireView().findViewById<TextView>(R.id.debitTransAmountToday).setText(daysTrans.DebitMonthTransAmt)
                        //信用卡交易
                        requireView().findViewById<TextView>(R.id.creditTransAmountToday).setText(daysTrans.creditMonthVolumeAmt)
                        //微信交易
                        requireView().findViewById<TextView>(R.id.wxtransAmountToday).setText(daysTrans.wxQrMonthVolumeAmt)
                        //支付宝交易
                        requireView().findViewById<TextView>(R.id.aliTransAmountToday).setText(daysTrans.aliQrMonthVolumeAmt)
                        //云闪付交易
                        requireView().findViewById<TextView>(R.id.unionTransAmountToday).setText(daysTrans.unionYsfMonthVolumeAmt)
                        //公司利润
                        requireView().findViewById<TextView>(R.id.agentprofitToday).setText(daysTrans.orgProfitAmt)
                        //公司返现
                        requireView().findViewById<TextView>(R.id.agentbackToday).setText(daysTrans.orgCashbackAmt)
                        //我的利润
                        requireView().findViewById<TextView>(R.id.mineprofitToday).setText(daysTrans.myProfitAmt)
                        //我的返现
                        requireView().findViewById<TextView>(R.id.minebackToday).setText(daysTrans.myCashbackAmt)
                    }
                }
            )
        )
    }

    /**
     * 总交易
     */
    private fun loadTotalVolume() {
        // This request also carries only the organisation keys and runs only from refreshAll.
        val paramMap = HashMap<String, String>()
        paramMap["orgNo"] = orgNo
        paramMap["orgType"] = orgType
        addDisposable(
            NetWorks.totalTransVolume(
                paramMap,
                object : CommDataObserver<AgentTotalTrans>(getActivity(), false) {
                    override fun onSuccess(daysTrans: AgentTotalTrans) {
                        // This load uses totalVolumeAmt and the this-month and last-month totals,
                        // which are different fields from those used by the other two loads.
                        requireView().findViewById<TextView>(R.id.totalTransAmount).setText(daysTrans.totalVolumeAmt)
                        requireView().findViewById<TextView>(R.id.tv_CurAmount).setText(daysTrans.thisMonthTotalVolumeAmt
                        )
                        requireView().findViewById<TextView>(R.id.tv_LastAmount).setText(daysTrans.lastMonthTotalVolumeAmt
                        )
                    }
                    // This is the only observer that ends the pull-to-refresh animation, so the
                    // indicator follows the total request alone. false is passed as
                    // finishRefresh's success flag.
                    override fun onComplete() {
                        super.onComplete()
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
                    }
                }
            )
        )
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshAll()
    }

    private fun refreshAll() {
            // dismissPopup does nothing when the popup is hidden, so the first load and a swipe
            // take the same path.
            dismissPopup()
            loadTotalVolume()
            loadTodayVolume()
            loadMonthVolume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.fragment_agent_detail_transinfo
    }

    // ==================== 辅助 ====================
    private fun dismissPopup() {
        // Reading isShowing creates the lazy popup if it does not exist yet.
        if (popup.isShowing) {
            popup.dismiss()
        }
    }

    private fun updateDatePickerRange() {
        // Yesterday is recomputed on every call, unlike the dateText captured when the popup was
        // built.
        val calendar = Calendar.getInstance()
        calendar.setTime(Date())
        calendar.add(Calendar.DATE, -1)
        //默认选中的日期
        val minon = SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime())
        // On the start side the full window from 2024-01-01 to yesterday is restored, undoing the
        // tighter lower limit set while editing the end.
        if(selectingStart) {
            //最小可选日期为2024-01  预留日期
            picker.setMinDate(DateUtils.parseDate("2024-01-01","yyyy-MM-dd"))
            picker.setMaxDate(DateUtils.parseDate(minon,"yyyy-MM-dd"))
        } else {
            var yesterdayMonth = (calendar.get(Calendar.MONTH) + 1).toString()
            var yesterdayDay = (calendar.get(Calendar.DATE)).toString()
            if (calendar.get(Calendar.MONTH) + 1 < 10) {
                yesterdayMonth = "0" + (calendar.get(Calendar.MONTH) + 1)
            }

            if (calendar.get(Calendar.DATE) < 10) {
                yesterdayDay = "0" + (calendar.get(Calendar.DATE))
            }
            // On the end side the minimum becomes the last picked date: 2024, 03 and 05 join into
            // 20240305. If the last pick came from the month picker, the day is still the one from
            // the earlier day pick.
            picker.setMinDate(DateUtils.parseDate(selectedYear + selectedMonth + selectedDay,"yyyyMMdd"))
            val curend = DateUtils.minusDays(DateUtils.today("yyyy-MM-dd"),1)
            if(DateUtils.parseDate(curend,"yyyyMMdd")!! >= DateUtils.parseDate(calendar.get(Calendar.YEAR).toString() + yesterdayMonth + yesterdayDay,"yyyyMMdd")!!) {
                picker.setMaxDate(DateUtils.parseDate(calendar.get(Calendar.YEAR).toString() + yesterdayMonth + yesterdayDay,"yyyyMMdd"))
            } else {
                picker.setMaxDate(DateUtils.parseDate(curend,"yyyyMMdd"))
            }

        }
    }
    /**
     * 下拉日期确定按钮
     */
    private fun confirmSelection() {
        //构建参数  返回数据
        if(monthMode) {
            /**按月查询*/
            //展示日期
            startDate = "$selectedYear-$selectedMonth"
            // Month mode assigns only startDate, as yyyy-MM. endDate keeps its earlier value and
            // is not sent in this mode.
            requireView().findViewById<TextView>(R.id.tv_time).setText("$startDate")
        } else {
            /**按时间查询*/
            startDate = dropDateView.findViewById<TextView>(R.id.start_date).text.toString()
            // Both values are the popup label texts in yyyy-MM-dd, whether they came from the
            // picker, a quick range or the defaults.
            endDate = dropDateView.findViewById<TextView>(R.id.end_date).text.toString()
            //展示日期
            requireView().findViewById<TextView>(R.id.tv_time).setText("$startDate" + "至"+ "$endDate")
            // A negative diffMillis(end, start) means the end is earlier than the start. The
            // method then returns with the popup still open and nothing reloaded. Otherwise the
            // popup closes and only loadMonthVolume runs again, because the total and today
            // figures do not depend on the dates.
            if((DateUtils.diffMillis(endDate,startDate, "yyyy-MM-dd")!! < 0)) {
                showToast("起始时间不能大于截止时间!")
                return;
            }
        }
        //隐藏
        dismissPopup()
        //重新拉取数据
        loadMonthVolume()
    }
}

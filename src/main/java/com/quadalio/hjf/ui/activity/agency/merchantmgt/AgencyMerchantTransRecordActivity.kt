/*
 * Shows one merchant's transaction records as a paged, pull-to-refresh list, with a totals header
 * and drop-down filters for transaction state, payment type, settlement state, channel, date range
 * and order-number search. Every filter change follows the same path: a popup row click stores a
 * code in a field, then calls loadData. loadData resets paging, clears the list, closes every
 * popup and sends a totals request and a first-page list request built from the current fields.
 * The filter popups are lazy and also assign their adapters when built; the first loadData call in
 * initViews touches each lazy popup through dismissPopups, so they are all built during onCreate.
 * The agency popup is the exception: it is built right after initViews, before the channel request
 * whose callback fills it.
 */
package com.quadalio.hjf.ui.activity.agency.merchantmgt

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.Channel
import com.quadalio.hjf.common.bean.TransInfoListBean
import com.quadalio.hjf.common.bean.TransRecordTotalAmount
import com.quadalio.hjf.common.datepicker.DatePicker
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.ChannelAdapter
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.ui.adapter.TransRecordAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.quadalio.hjf.ui.view.TimeView.CalendarDate
import com.quadalio.hjf.ui.view.TopView
import com.code.haijiefu.R as AppR
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.ArrayList
import java.util.HashMap

/**
 * Implements OnRefreshLoadMoreListener so the SmartRefreshLayout pull-down and pull-up gestures
 * arrive at onRefresh and onLoadMore.
 */
class AgencyMerchantTransRecordActivity : BaseActivity(), OnRefreshLoadMoreListener {
    /**
     * Page count from the most recent list response; onLoadMore compares it with pageNo to decide
     * whether another page exists.
     */
    private var totalPage = 0
    /**
     * Assigned in createDatePopup; setupDatePickerRange reads it, and is only reached from click
     * handlers inside the date popup, so it is set by then.
     */
    lateinit var picker: DatePicker
    /**
     * Assigned inside createTransStatePopup, createTransTypePopup and createSettleTypePopup, that
     * is, when the matching lazy popup is first touched.
     */
    private lateinit var ordertransStateSonAdapter: StringChoiceAdapter
    private lateinit var ordertransTypeSonAdapter: StringChoiceAdapter
    private lateinit var ordersettleTypeSonAdapter: StringChoiceAdapter
    /**
     * Created by createAgencyPopup in onCreate after initViews, so the first loadData sees a null
     * agencyPopup and skips it.
     */
    private var agencyAdapter: ChannelAdapter? = null
    private var agencyPopup: PopupWindow? = null
    /**
     * Initial highlighted row handed to every list adapter; 0 is the first entry of each list, the
     * "全部" entry.
     */
    private var selectedPos = 0
    /**
     * The array order fixes the popup row order. Each popup derives the server code from the
     * selected name, not from the index.
     */
    private val transStateNames = arrayOf("全部", "已创建", "交易成功", "交易失败", "进行中", "已受理", "支付结果待查")
    private val transTypeNames = arrayOf("全部", "微信支付", "支付宝支付", "云闪付扫码", "EPOS支付", "POS刷卡")
    private val settleTypeNames = arrayOf("全部", "定时结算", "D0自动到账", "待结算", "结算中", "结算成功", "结算失败", "无需结算", "D1自动到账", "T1自动到账")
    /**
     * Channel rows shown in the agency popup; a list position here is the same as a ListView
     * position. Entry 0 is the "全部" row that loadAgencyChannels prepends.
     */
    private var son_agency_list: MutableList<Channel> = ArrayList()

    /**
     * Four popups inflate the same layout separately, so each one owns its own son_list and
     * vtype_dismiss views and listeners.
     */
    private val dropTransStateView: View by lazy { LayoutInflater.from(this).inflate(AppR.layout.drop_type_view, null) }
    private val dropTranstypeView: View by lazy { LayoutInflater.from(this).inflate(AppR.layout.drop_type_view, null) }
    private val dropsettleTypeView: View by lazy { LayoutInflater.from(this).inflate(AppR.layout.drop_type_view, null) }
    private val dropAgencyView: View by lazy { LayoutInflater.from(this).inflate(AppR.layout.drop_type_view, null) }
    private val dropDateView: View by lazy { LayoutInflater.from(this).inflate(AppR.layout.drop_timeselect, null) }
    /**
     * Touching any of these runs its create function once; that run also wires the list and
     * assigns the matching lateinit adapter.
     */
    private val transStatePopup: PopupWindow by lazy { createTransStatePopup() }
    private val transTypePopup: PopupWindow by lazy { createTransTypePopup() }
    private val settleTypePopup: PopupWindow by lazy { createSettleTypePopup() }
    private val datePopup: PopupWindow by lazy { createDatePopup() }
    private val transRecordAdapter: TransRecordAdapter by lazy { TransRecordAdapter(this) }

    /**
     * Each filter code starts empty, the same value the "全部" rows map to, and is sent unchanged in
     * the request parameters.
     */
    private var transTypeCode = ""
    private var transStateCode = ""
    private var settleStateCode = ""
    private var agencyCode = ""

    /**
     * Span computed by the last date confirmation. It starts at 1 so the initial loads pass the
     * 180-day check in loadData and onLoadMore.
     */
    private var rangeDays = 1L
    /**
     * The default range runs from the first day of the current month to today, both as yyyy-MM-dd,
     * matching what the date popup and the queries use.
     */
    private var startDate: String = DateUtils.monthStart("yyyy-MM-dd")
    private var endDate: String = DateUtils.today("yyyy-MM-dd")

    // true while the start date is being picked, false for the end date
    private var rangeMode = true
    /**
     * Zero-padded parts of the last date picked in the wheel; they are combined as year-month-day.
     */
    private var pickYear = ""
    private var pickMonth = ""
    private var pickDay = ""
    /**
     * One-based page index for the list request; loadData resets it to 1, and onLoadMore and the
     * error path move it.
     */
    private var pageNo = 1

    private var merchantNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_agencymerchant_transrecord)
        // Sent as merchNo in both the list and totals requests.
        merchantNo = intent.getStringExtra("merchantNo").toString()
        initViews()
        // Must run before loadAgencyChannels, because that request's success callback dereferences
        // agencyAdapter with !!.
        agencyPopup = createAgencyPopup()
        loadAgencyChannels()
    }

    private fun initViews() {
        // The search action only reloads; queryTransList reads the search text itself as the
        // orderNo parameter.
        findViewById<TopView>(R.id.top_view).setOnTopSearchListener {
            loadData()
        }
        findViewById<TopView>(R.id.top_view).setOnclick {
            finish()
        }
        RecyclerViewHelper.setupVerticalLayout(findViewById<RecyclerView>(R.id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader(findViewById<SmartRefreshLayout>(R.id.smartRefresh))
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = transRecordAdapter
        // Opens the detail screen for the tapped row, passing its orderNo.
        transRecordAdapter.setOnItemClickListener { _, position ->
            startActivity(Intent(this, AgencyMerchantTransDetailsActivity::class.java)
                .putExtra("orderNo", transRecordAdapter.getItem(position).orderNo))
        }
        // Shows the default range before any request is made.
        findViewById<TextView>(R.id.tv_time).text = "${startDate}至${endDate}"
        // Clicks within 800 ms of the previous one are ignored
        findViewById<TextView>(R.id.tv_trans_state).setOnClickListener {
            // Views that implement Checkable skip the wait. The view tag stores the time of the
            // last accepted click, which the next click is measured against.
            if (System.currentTimeMillis() - getViewTagLong(it) > 800 || it is Checkable) {
                setViewTagLong(it, System.currentTimeMillis())
                // All list popups drop down below the llT bar, so they open in the same place
                // whichever tab was tapped.
                transStatePopup.showAsDropDown(findViewById(R.id.llT), 0, 0, Gravity.BOTTOM)
            }
        }
        findViewById<TextView>(R.id.tv_trans_type).setOnClickListener {
            if (System.currentTimeMillis() - getViewTagLong(it) > 800 || it is Checkable) {
                setViewTagLong(it, System.currentTimeMillis())
                transTypePopup.showAsDropDown(findViewById(R.id.llT), 0, 0, Gravity.BOTTOM)
            }
        }
        findViewById<TextView>(R.id.tv_settle_state).setOnClickListener {
            if (System.currentTimeMillis() - getViewTagLong(it) > 800 || it is Checkable) {
                setViewTagLong(it, System.currentTimeMillis())
                settleTypePopup.showAsDropDown(findViewById(R.id.llT), 0, 0, Gravity.BOTTOM)
            }
        }
        findViewById<TextView>(R.id.tv_agency).setOnClickListener {
            if (System.currentTimeMillis() - getViewTagLong(it) > 800 || it is Checkable) {
                setViewTagLong(it, System.currentTimeMillis())
                agencyPopup?.showAsDropDown(findViewById(R.id.llT), 0, 0, Gravity.BOTTOM)
            }
        }
        findViewById<TextView>(R.id.tv_time).setOnClickListener {
            if (System.currentTimeMillis() - getViewTagLong(it) > 800 || it is Checkable) {
                setViewTagLong(it, System.currentTimeMillis())
                // Unlike the list popups, the date popup is shown at the bottom of the window.
                datePopup.showAtLocation(it, Gravity.BOTTOM, 0, 0)
            }
        }
        // Besides fetching page 1, this call builds the lazy popups, because loadData passes
        // through dismissPopups.
        loadData()
    }

    /**
     * Reads the two dates from the popup labels, rejects a negative span or one over 180 days with
     * a toast, then updates the tab label and reloads.
     */
    private fun onDateRangeConfirm() {
        startDate = dropDateView.findViewById<TextView>(R.id.start_date).text.toString()
        endDate = dropDateView.findViewById<TextView>(R.id.end_date).text.toString()
        // rangeDays is assigned before either check, so loadData and onLoadMore see the span of
        // the latest confirmation even if it was rejected here.
        rangeDays = DateUtils.daysBetween(endDate, startDate, "yyyy-MM-dd")
        if (rangeDays < 0) {
            showToast("起始时间不能大于截止时间!")
            return
        }
        if (rangeDays > 180) {
            showToast("查询时间不能超过180天!")
            return
        }
        // When the start is today or yesterday only the start date is shown, whatever the end is;
        // for example, a start of 2024-03-01 with an end of 2024-03-05 on another day shows
        // "2024-03-01至2024-03-05".
        when (startDate) {
            DateUtils.millisToString(System.currentTimeMillis(), "yyyy-MM-dd") -> {
                findViewById<TextView>(R.id.tv_time).text = startDate
            }

            DateUtils.millisToString(System.currentTimeMillis() - 1000 * 60 * 60 * 24, "yyyy-MM-dd") -> {
                findViewById<TextView>(R.id.tv_time).text = startDate
            }

            else -> {
                findViewById<TextView>(R.id.tv_time).text = "${startDate}至${endDate}"
            }
        }
        // After a confirmed range the time tab is drawn in the selected style.
        markTabSelected(findViewById(R.id.tv_time))
        loadData()
    }

    /**
     * Fakes bold through the text paint and then asks for a redraw; any throwable is swallowed,
     * and a null view does nothing.
     */
    private fun setTextBold(view: TextView?, bold: Boolean) {
        try {
            view?.paint?.isFakeBoldText = bold
            view?.postInvalidate()
        } catch (_: Throwable) {
        }
    }

    /**
     * Selected tab style: bold, with colour c_000000.
     */
    private fun markTabSelected(view: TextView) {
        setTextBold(view, true)
        view.setTextColor(resources.getColor(AppR.color.c_000000))
    }

    /**
     * Unselected tab style: not bold, with colour c_666666.
     */
    private fun markTabUnselected(view: TextView) {
        view.setTextColor(resources.getColor(AppR.color.c_666666))
        setTextBold(view, false)
    }

    /**
     * Index 0 highlights the today chip, 1 highlights the yesterday chip, and 2 clears both (used
     * after a manual wheel pick); other values change nothing.
     */
    private fun highlightDateTab(index: Int) {
        when (index) {
            0 -> {
                dropDateView.findViewById<TextView>(R.id.today).setTextColor(ContextCompat.getColor(this, AppR.color.c_C20E27))
                dropDateView.findViewById<TextView>(R.id.today).setBackgroundResource(AppR.drawable.shape6_1ac20e27)
                dropDateView.findViewById<ImageView>(R.id.iv_today).visibility = View.VISIBLE
                dropDateView.findViewById<TextView>(R.id.yesterday).setTextColor(ContextCompat.getColor(this, AppR.color.c_000000))
                dropDateView.findViewById<TextView>(R.id.yesterday).setBackgroundResource(AppR.drawable.shape6_f0f0f0)
                dropDateView.findViewById<ImageView>(R.id.iv_yesterday).visibility = View.GONE
            }

            1 -> {
                dropDateView.findViewById<TextView>(R.id.today).setTextColor(ContextCompat.getColor(this, AppR.color.c_000000))
                dropDateView.findViewById<TextView>(R.id.today).setBackgroundResource(AppR.drawable.shape6_f0f0f0)
                dropDateView.findViewById<ImageView>(R.id.iv_today).visibility = View.GONE
                dropDateView.findViewById<TextView>(R.id.yesterday).setTextColor(ContextCompat.getColor(this, AppR.color.c_C20E27))
                dropDateView.findViewById<TextView>(R.id.yesterday).setBackgroundResource(AppR.drawable.shape6_1ac20e27)
                dropDateView.findViewById<ImageView>(R.id.iv_yesterday).visibility = View.VISIBLE
            }

            2 -> {
                dropDateView.findViewById<TextView>(R.id.today).setTextColor(ContextCompat.getColor(this, AppR.color.c_000000))
                dropDateView.findViewById<TextView>(R.id.today).setBackgroundResource(AppR.drawable.shape6_f0f0f0)
                dropDateView.findViewById<ImageView>(R.id.iv_today).visibility = View.GONE
                dropDateView.findViewById<TextView>(R.id.yesterday).setTextColor(ContextCompat.getColor(this, AppR.color.c_000000))
                dropDateView.findViewById<TextView>(R.id.yesterday).setBackgroundResource(AppR.drawable.shape6_f0f0f0)
                dropDateView.findViewById<ImageView>(R.id.iv_yesterday).visibility = View.GONE
            }
        }
    }

    /**
     * Ends both the header and the footer animation, so it works whichever gesture started the
     * request.
     */
    private fun resetRefreshState() {
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
    }

    /**
     * Starts a fresh query from page 1 with the current filters. The list is cleared even when the
     * range check below stops the load.
     */
    private fun loadData() {
        pageNo = 1
        transRecordAdapter.clearItems()
        if (rangeDays > 180) {
            showToast("查询时间不能超过6个月！")
            return
        }
        // Resets the footer so a new query can page again after an earlier one reached its last
        // page.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
        // Closes whichever filter popup triggered the reload.
        dismissPopups()
        // The two requests are independent; the totals header and the list update in whatever
        // order they complete.
        queryTotalAmount()
        queryTransList()
    }

    /**
     * Each lazy property access here builds its popup if it does not exist yet; agencyPopup is
     * checked for null instead.
     */
    private fun dismissPopups() {
        with(datePopup) {
            if (isShowing) dismiss()
        }
        with(transStatePopup) {
            if (isShowing) dismiss()
        }
        with(transTypePopup) {
            if (isShowing) dismiss()
        }
        with(settleTypePopup) {
            if (isShowing) dismiss()
        }
        agencyPopup?.let { if (it.isShowing) it.dismiss() }
    }

    // Limits the picker: any day from 2024-01-01 for the start date, at most 179 days after it (and not past today) for the end date
    private fun setupDatePickerRange() {
        // Start mode allows any day up to today; end mode takes the start label as the lower
        // bound.
        val today = CalendarDate.today()
        if (rangeMode) {
            picker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            picker.setMaxDate(DateUtils.parseDate(today.toString(), "yyyy-MM-dd"))
        } else {
            // Pads to two digits so the compact date has a fixed width; for example, month 3, day
            // 7 in 2024 gives "20240307".
            var month = today.month.toString()
            var day = today.day.toString()
            if (today.month < 10) month = "0${today.month}"
            if (today.day < 10) day = "0${today.day}"
            // The end date may not precede the start date shown.
            val start = dropDateView.findViewById<TextView>(R.id.start_date).text.toString()
            picker.setMinDate(DateUtils.parseDate(start, "yyyyMMdd"))
            // An end 179 days after the start gives a 180-day span counting both ends, in line
            // with the limit that onDateRangeConfirm enforces.
            val maxDate = DateUtils.addDays(start, 179, "yyyyMMdd")
            val todayStr = today.year.toString() + month + day
            // Whichever is earlier, start plus 179 days or today, becomes the upper bound.
            if (DateUtils.parseDate(maxDate, "yyyyMMdd") >= DateUtils.parseDate(todayStr, "yyyyMMdd")) {
                picker.setMaxDate(DateUtils.parseDate(todayStr, "yyyyMMdd"))
            } else {
                picker.setMaxDate(DateUtils.parseDate(maxDate, "yyyyMMdd"))
            }
        }
    }

    /**
     * Wires the channel list, selection and dismiss area, then returns a full-width popup. The
     * rows may still be empty here; loadAgencyChannels refills the adapter later.
     */
    private fun createAgencyPopup(): PopupWindow {
        agencyAdapter = ChannelAdapter(this, selectedPos)
        dropAgencyView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { _, _, position, _ ->
            agencyAdapter?.setSelectedIndex(position)
            markTabSelected(findViewById(R.id.tv_agency))
            findViewById<TextView>(R.id.tv_agency).text = son_agency_list[position].channelName
            agencyCode = son_agency_list[position].channelCode
            loadData()
        }
        dropAgencyView.findViewById<ListView>(R.id.son_list).adapter = agencyAdapter
        agencyAdapter!!.setItems(son_agency_list, selectedPos)
        dropAgencyView.findViewById<View>(R.id.vtype_dismiss).setOnClickListener {
            if (System.currentTimeMillis() - getViewTagLong(it) > 800 || it is Checkable) {
                setViewTagLong(it, System.currentTimeMillis())
                agencyPopup?.dismiss()
            }
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the third argument makes the
        // popup focusable.
        with(PopupWindow(dropAgencyView, -1, -2, true)) {
            animationStyle = AppR.style.Animation_Design_BottomSheetDialog
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            return this
        }
    }

    /**
     * Builds the date sheet once: seeds both labels from the current range, adds a date wheel
     * limited to 2024-01-01 through today, and wires the quick chips, the start/end switch and the
     * confirm button.
     */
    private fun createDatePopup(): PopupWindow {
        // The groupcurrent section of the shared layout is hidden on this screen.
        dropDateView.findViewById<ConstraintLayout>(R.id.groupcurrent).visibility = View.GONE
        dropDateView.findViewById<TextView>(R.id.start_date).text = startDate
        dropDateView.findViewById<TextView>(R.id.end_date).text = endDate
        val today = CalendarDate.today()
        pickYear = today.year.toString()
        pickMonth = today.month.toString()
        pickDay = today.day.toString()
        if (today.month < 10) pickMonth = "0${today.month}"
        if (today.day < 10) pickDay = "0${today.day}"

        picker = DatePicker(this)
        val params = LinearLayout.LayoutParams(-1, -1)
        picker.setLayoutParams(params)
        // The wheel opens on today, in start-date mode, matching the initial rangeMode.
        picker.setDate(today.year, today.month, today.day, true)
        picker.setTextColor(ContextCompat.getColor(this, AppR.color.c_999999))
        picker.setIndicatorTextColor(ContextCompat.getColor(this, AppR.color.c_5C5C5C))
        picker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
        picker.setMaxDate(DateUtils.parseDate(today.toString(), "yyyy-MM-dd"))
        picker.setShowCurtainBorder(false)
        // A manual pick clears the quick-chip highlight and writes to whichever label rangeMode
        // points at.
        picker.setOnDateSelectedListener { year, month, day ->
            highlightDateTab(2)
            pickYear = year.toString()
            pickMonth = month.toString()
            pickDay = day.toString()
            if (month < 10) pickMonth = "0$month"
            if (day < 10) pickDay = "0$day"
            val picked = "$pickYear-$pickMonth-$pickDay"
            if (rangeMode) {
                dropDateView.findViewById<TextView>(R.id.start_date).text = picked
                val endDay = dropDateView.findViewById<TextView>(R.id.end_date).text.toString()
                // If the end is not after the new start, the end moves with it; for example, an
                // end of 2024-03-05 and a new start of 2024-03-10 set both to 2024-03-10.
                if (DateUtils.parseDate(endDay, "yyyyMMdd") <= DateUtils.parseDate(dropDateView.findViewById<TextView>(R.id.start_date).text.toString(), "yyyyMMdd")) {
                    dropDateView.findViewById<TextView>(R.id.end_date).text = picked
                }
            } else {
                dropDateView.findViewById<TextView>(R.id.end_date).text = picked
            }
        }
        dropDateView.findViewById<LinearLayout>(R.id.date).addView(picker)
        dropDateView.findViewById<TextView>(R.id.text).text = "最长可查询跨度为180天的记录"
        dropDateView.findViewById<TextView>(R.id.today).setOnClickListener {
            if (System.currentTimeMillis() - getViewTagLong(it) > 800 || it is Checkable) {
                setViewTagLong(it, System.currentTimeMillis())
                highlightDateTab(0)
                // Both labels get today, giving a one-day range; nothing is queried until the
                // confirm button is pressed.
                val todayStr = DateUtils.today("yyyy-MM-dd")
                dropDateView.findViewById<TextView>(R.id.start_date).text = todayStr
                dropDateView.findViewById<TextView>(R.id.end_date).text = todayStr
            }
        }
        dropDateView.findViewById<TextView>(R.id.yesterday).setOnClickListener {
            if (System.currentTimeMillis() - getViewTagLong(it) > 800 || it is Checkable) {
                setViewTagLong(it, System.currentTimeMillis())
                highlightDateTab(1)
                // Yesterday is taken as the current time minus 24 hours, formatted as a date.
                val yesterdayStr = DateUtils.millisToString(System.currentTimeMillis() - 24 * 60 * 60 * 1000, "yyyy-MM-dd")
                dropDateView.findViewById<TextView>(R.id.start_date).text = yesterdayStr
                dropDateView.findViewById<TextView>(R.id.end_date).text = yesterdayStr
            }
        }
        // Switches the wheel to editing the start date, colours the start label, and narrows the
        // allowed dates to match.
        dropDateView.findViewById<RelativeLayout>(R.id.rlLeft).setOnClickListener {
            if (System.currentTimeMillis() - getViewTagLong(it) > 800 || it is Checkable) {
                setViewTagLong(it, System.currentTimeMillis())
                dropDateView.findViewById<TextView>(R.id.start_date).setTextColor(ContextCompat.getColor(this@AgencyMerchantTransRecordActivity, AppR.color.c_C20E27))
                dropDateView.findViewById<TextView>(R.id.end_date).setTextColor(ContextCompat.getColor(this@AgencyMerchantTransRecordActivity, AppR.color.c_000000))
                rangeMode = true
                setupDatePickerRange()
            }
        }
        dropDateView.findViewById<RelativeLayout>(R.id.rlRight).setOnClickListener {
            if (System.currentTimeMillis() - getViewTagLong(it) > 800 || it is Checkable) {
                setViewTagLong(it, System.currentTimeMillis())
                dropDateView.findViewById<TextView>(R.id.start_date).setTextColor(ContextCompat.getColor(this@AgencyMerchantTransRecordActivity, AppR.color.c_000000))
                dropDateView.findViewById<TextView>(R.id.end_date).setTextColor(ContextCompat.getColor(this@AgencyMerchantTransRecordActivity, AppR.color.c_C20E27))
                rangeMode = false
                setupDatePickerRange()
            }
        }
        // Confirming applies the labels as the new range; onDateRangeConfirm may still refuse it.
        dropDateView.findViewById<Button>(R.id.btnnext).setOnClickListener {
            if (System.currentTimeMillis() - getViewTagLong(it) > 800 || it is Checkable) {
                setViewTagLong(it, System.currentTimeMillis())
                onDateRangeConfirm()
            }
        }
        // A tap above the time selection panel closes the popup
        dropDateView.setOnTouchListener { _, event ->
            val top = dropDateView.findViewById<View>(AppR.id.selecttime).top
            val y = event.y.toInt()
            if (event.action == MotionEvent.ACTION_UP && y < top) {
                datePopup.dismiss()
            }
            true
        }
        with(PopupWindow(dropDateView, -1, -2, true)) {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = AppR.style.Animation_Design_BottomSheetDialog
            return this
        }
    }

    /**
     * Builds the payment-type list. A row selection stores its server code and reloads.
     */
    private fun createTransTypePopup(): PopupWindow {
        ordertransTypeSonAdapter = StringChoiceAdapter(this, selectedPos)
        dropTranstypeView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { _, _, position, _ ->
            ordertransTypeSonAdapter.setSelectedIndex(position)
            markTabSelected(findViewById(R.id.tv_trans_type))
            findViewById<TextView>(R.id.tv_trans_type).text = transTypeNames[position]
            // Codes do not follow row order; for example, row 1, "微信支付", sends "2". Any name not
            // listed, here "全部", sends an empty code.
            transTypeCode = when (transTypeNames[position]) {
                "云闪付扫码" -> "1"
                "支付宝支付" -> "3"
                "POS刷卡" -> "5"
                "微信支付" -> "2"
                "EPOS支付" -> "4"
                else -> ""
            }
            loadData()
        }
        dropTranstypeView.findViewById<ListView>(R.id.son_list).adapter = ordertransTypeSonAdapter
        ordertransTypeSonAdapter.setItems(transTypeNames, selectedPos)
        dropTranstypeView.findViewById<View>(R.id.vtype_dismiss).setOnClickListener {
            if (System.currentTimeMillis() - getViewTagLong(it) > 800 || it is Checkable) {
                setViewTagLong(it, System.currentTimeMillis())
                transTypePopup.dismiss()
            }
        }
        with(PopupWindow(dropTranstypeView, -1, -2, true)) {
            animationStyle = AppR.style.Animation_Design_BottomSheetDialog
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            return this
        }
    }

    /**
     * Builds the transaction-state list. Besides setting its own code, a selection decides whether
     * the settlement tab stays usable.
     */
    private fun createTransStatePopup(): PopupWindow {
        ordertransStateSonAdapter = StringChoiceAdapter(this, selectedPos)
        dropTransStateView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { _, _, position, _ ->
            ordertransStateSonAdapter.setSelectedIndex(position)
            markTabSelected(findViewById(R.id.tv_trans_state))
            findViewById<TextView>(R.id.tv_trans_state).text = transStateNames[position]
            // The settlement tab is disabled unless the branch below re-enables it; only "全部" and
            // "交易成功" do.
            findViewById<TextView>(R.id.tv_settle_state).isEnabled = false
            when (transStateNames[position]) {
                "全部" -> {
                    findViewById<TextView>(R.id.tv_settle_state).isEnabled = true
                    findViewById<TextView>(R.id.tv_trans_state).text = "交易状态"
                    transStateCode = ""
                }

                "已创建" -> {
                    // For these non-success states the settlement filter is cleared, and its tab
                    // is reset to its caption and unselected style.
                    transStateCode = "1"
                    settleStateCode = ""
                    findViewById<TextView>(R.id.tv_settle_state).text = "结算状态"
                    markTabUnselected(findViewById(R.id.tv_settle_state))
                }

                "已受理" -> {
                    transStateCode = "5"
                    settleStateCode = ""
                    findViewById<TextView>(R.id.tv_settle_state).text = "结算状态"
                    markTabUnselected(findViewById(R.id.tv_settle_state))
                }

                "进行中" -> {
                    transStateCode = "4"
                    settleStateCode = ""
                    findViewById<TextView>(R.id.tv_settle_state).text = "结算状态"
                    markTabUnselected(findViewById(R.id.tv_settle_state))
                }

                "交易失败" -> {
                    transStateCode = "3"
                    settleStateCode = ""
                    findViewById<TextView>(R.id.tv_settle_state).text = "结算状态"
                    markTabUnselected(findViewById(R.id.tv_settle_state))
                }

                "交易成功" -> {
                    findViewById<TextView>(R.id.tv_settle_state).isEnabled = true
                    // A success state keeps the current settlement filter and leaves that tab
                    // enabled.
                    transStateCode = "2"
                }

                "支付结果待查" -> {
                    transStateCode = "6"
                    settleStateCode = ""
                    findViewById<TextView>(R.id.tv_settle_state).text = "结算状态"
                    markTabUnselected(findViewById(R.id.tv_settle_state))
                }
            }
            loadData()
        }
        dropTransStateView.findViewById<ListView>(R.id.son_list).adapter = ordertransStateSonAdapter
        ordertransStateSonAdapter.setItems(transStateNames, selectedPos)
        dropTransStateView.findViewById<View>(R.id.vtype_dismiss).setOnClickListener {
            if (System.currentTimeMillis() - getViewTagLong(it) > 800 || it is Checkable) {
                setViewTagLong(it, System.currentTimeMillis())
                transStatePopup.dismiss()
            }
        }
        with(PopupWindow(dropTransStateView, -1, -2, true)) {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = AppR.style.Animation_Design_BottomSheetDialog
            return this
        }
    }

    /**
     * Builds the settlement-state list. Each name maps to its server code and the list reloads.
     */
    private fun createSettleTypePopup(): PopupWindow {
        ordersettleTypeSonAdapter = StringChoiceAdapter(this, selectedPos)
        dropsettleTypeView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { _, _, position, _ ->
            ordersettleTypeSonAdapter.setSelectedIndex(position)
            markTabSelected(findViewById(R.id.tv_settle_state))
            findViewById<TextView>(R.id.tv_settle_state).text = settleTypeNames[position]
            // Row order and codes differ; for example, row 1, "定时结算", sends "8", and "全部" sends an
            // empty code.
            when (settleTypeNames[position]) {
                "全部" -> settleStateCode = ""
                "待结算" -> settleStateCode = "1"
                "结算中" -> settleStateCode = "4"
                "定时结算" -> settleStateCode = "8"
                "D0自动到账" -> settleStateCode = "7"
                "D1自动到账" -> settleStateCode = "3"
                "T1自动到账" -> settleStateCode = "6"
                "无需结算" -> settleStateCode = "0"
                "结算失败" -> settleStateCode = "5"
                "结算成功" -> settleStateCode = "2"
            }
            loadData()
        }
        dropsettleTypeView.findViewById<ListView>(R.id.son_list).adapter = ordersettleTypeSonAdapter
        ordersettleTypeSonAdapter.setItems(settleTypeNames, selectedPos)
        dropsettleTypeView.findViewById<View>(R.id.vtype_dismiss).setOnClickListener {
            if (System.currentTimeMillis() - getViewTagLong(it) > 800 || it is Checkable) {
                setViewTagLong(it, System.currentTimeMillis())
                settleTypePopup.dismiss()
            }
        }
        with(PopupWindow(dropsettleTypeView, -1, -2, true)) {
            animationStyle = AppR.style.Animation_Design_BottomSheetDialog
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            return this
        }
    }

    /**
     * Requests one page of records with every filter, the search text and the date range, then
     * replaces or appends the rows depending on pageNo.
     */
    private fun queryTransList() {
        val params = HashMap<String, Any>()
        params["pageNo"] = pageNo.toString()
        // Fixed page size of 20 rows; totalPage from the response is counted in these pages.
        params["pageSize"] = "20"
        params["merchNo"] = merchantNo
        // The order-number search box feeds this parameter; flowNo is always sent empty.
        params["orderNo"] = findViewById<TopView>(R.id.top_view).getSearchText()
        params["flowNo"] = ""
        params["transChn"] = agencyCode
        params["transType"] = transTypeCode
        params["transStatus"] = transStateCode
        params["appSettleStatus"] = settleStateCode
        params["searchBeginTime"] = startDate
        params["searchEndTime"] = endDate
        addDisposable(NetWorks.queryList(params,
            object : CommDataObserver<TransInfoListBean>(this@AgencyMerchantTransRecordActivity) {
                override fun onSuccess(transInfoRecordList: TransInfoListBean) {
                    // Stored before the row check, so onLoadMore uses the latest page count even
                    // when this page is empty.
                    totalPage = transInfoRecordList.totalPage
                    if (transInfoRecordList.rows.size > 0) {
                        findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                        // Pages after the first are appended; page 1 replaces whatever the adapter
                        // holds.
                        if (pageNo > 1) {
                            transRecordAdapter.addItems(transInfoRecordList.rows)
                        } else {
                            transRecordAdapter.setItems(transInfoRecordList.rows)
                        }
                    } else {
                        findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                    }
                }

                // Stops the refresh and load-more animations once the request completes.
                override fun onComplete() {
                    super.onComplete()
                    resetRefreshState()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Moves back to the page that last loaded, so the next pull-up asks again for
                    // the page that failed; for example, a failed page 3 leaves pageNo at 2.
                    if (pageNo > 1) pageNo--
                    resetRefreshState()
                }
            }))
    }

    /**
     * Fetches the header totals with the same merchant, channel, type, settlement and date
     * filters. The transaction-state filter is left out and orderNo is sent empty, so the state
     * filter and search text do not change the totals.
     */
    private fun queryTotalAmount() {
        val params = HashMap<String, Any>()
        params["orderNo"] = ""
        params["flowNo"] = ""
        params["merchNo"] = merchantNo
        params["transChn"] = agencyCode
        params["transType"] = transTypeCode
        params["appSettleStatus"] = settleStateCode
        params["searchBeginTime"] = startDate
        params["searchEndTime"] = endDate
        addDisposable(NetWorks.selectTotalAmount(params,
            object : CommDataObserver<TransRecordTotalAmount>(this@AgencyMerchantTransRecordActivity) {
                override fun onSuccess(totalAmount: TransRecordTotalAmount) {
                    // Total amount, transaction count and total profit each fill their own header
                    // view; both amounts go through StringUtils.formatAmount.
                    findViewById<TextView>(R.id.tvTodayTans).text = StringUtils.formatAmount(totalAmount.totalTransAmount)
                    findViewById<TextView>(R.id.tvTodayTansCount).text = "共${totalAmount.countTrans}笔"
                    findViewById<TextView>(R.id.tvActual_amount).text = StringUtils.formatAmount(totalAmount.totalProfitAmount)
                }
            }))
    }

    /**
     * Loads the channel list once. A synthetic "全部" row with an empty code goes first, so list
     * positions line up with agency popup rows.
     */
    private fun loadAgencyChannels() {
        addDisposable(NetWorks.channelList(null,
            object : CommDataObserver<Channel>(this@AgencyMerchantTransRecordActivity) {
                override fun onSuccess(list: MutableList<Channel>) {
                    son_agency_list.add(Channel().apply {
                        setChannelCode("")
                        setChannelName("全部")
                    })
                    son_agency_list.addAll(list)
                    // Needs agencyAdapter to exist already, which the call order in onCreate
                    // ensures.
                    agencyAdapter!!.setItems(son_agency_list, selectedPos)
                }
            }))
    }

    /**
     * Pull-down reloads from page 1 with the current filters.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Fetches the next page only while pages remain; for example, with totalPage 3 a pull on
        // page 3 marks the list as finished instead.
        if (totalPage > pageNo) {
            if (rangeDays > 180) {
                showToast("查询时间不能超过6个月！")
            } else {
                pageNo += 1
                queryTransList()
            }
        } else {
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(true)
        }
    }
}

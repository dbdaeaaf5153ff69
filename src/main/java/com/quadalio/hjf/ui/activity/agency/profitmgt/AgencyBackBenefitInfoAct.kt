/*
 * Shows an agency's cashback records as a paged list, with a total-amount header, filtered by
 * cashback type, by a direct/team scope, and by either a day range or a month. Every filter
 * control writes into shared fields (selType, cashbackType, byMonth, startDate, endDate). Each
 * change then goes through reload, which resets paging, clears the list, closes popups and calls
 * requestList. requestList turns those fields into query parameters, and its observer fills or
 * appends the adapter, while onLoadMore advances pageNo within totalPages. Both popups are lazy,
 * and the first reload from onCreate touches them, so the pickers and the selYear/selMonth/selDay
 * defaults exist before any click.
 */
package com.quadalio.hjf.ui.activity.agency.profitmgt

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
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

import com.code.haijiefu.R
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.TransTotalPage
import com.quadalio.hjf.common.datepicker.DatePicker
import com.quadalio.hjf.common.datepicker.DatePickerMonth
import com.quadalio.hjf.common.recycler.SimpleCommonRecyclerAdapter
import com.quadalio.hjf.common.recycler.addDefaultDecoration
import com.quadalio.hjf.common.recycler.setupMaterialHeader
import com.quadalio.hjf.common.recycler.setupVerticalLayout
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.ui.view.TimeView.CalendarDate
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_agency_profitinfo.*
import kotlinx.android.synthetic.main.drop_type_view.view.*

class AgencyBackBenefitInfoAct:BaseActivity(),OnRefreshLoadMoreListener {

    // Day picker in the date popup, assigned in createDatePopup. updateDatePickerRange retunes its
    // bounds each time the start or end field is chosen. Being lateinit, it throws if read before
    // the date popup is built.
    lateinit var picker: DatePicker

    // Month picker in the date popup; it only feeds selYear and selMonth, and its bounds are set
    // once when the popup is built.
    lateinit var monthPicker: DatePickerMonth

    // Order matches the positions in the type popup list, and createTypePopup maps each entry's
    // text to a cashbackType code, so renaming an entry here also needs its when branch changed.
    private val typeNames = arrayOf("全部", "服务费", "通讯费")

    //时间类型:1按日期明细，0按月份明细
    var byMonth = false//是否按月份选择时间

    //返现类型: 空：全部，1：服务费，2：通讯费
    private var cashbackType = ""
    // 1-based page sent to the server; reload resets it, onLoadMore raises it, and a failed later
    // page lowers it again.
    var pageNo = 1
    // Taken from the last successful response and 0 until then, so a load-more before any success
    // goes straight to the no-more branch (0 > 1 is false).
    var totalPages = 0

    // Lazy, so typeIndex is read when the type popup is first built; nothing in this class changes
    // typeIndex, so the first entry starts selected.
    private val typeAdapter by lazy { StringChoiceAdapter(this, typeIndex) }

    private val recyclerAdapter by lazy {
        SimpleCommonRecyclerAdapter<TransTotalPage.TransListInfo>(R.layout.item_backbenefit_info, 5)
    }

    // Inflated without a parent and used as the type popup's content; it supplies son_list and
    // vtype_dismiss.
    private val dropTypeView by lazy { LayoutInflater.from(this).inflate(R.layout.drop_type_view, null) }

    // Content of the date popup; its start_date and end_date labels hold the working range, which
    // reaches startDate and endDate only in confirmTimeSelection.
    private val dropDateView by lazy {
        LayoutInflater.from(this).inflate(R.layout.drop_timeselect_2, null)
    }

    private val datePopup by lazy { createDatePopup() }
    private val typePopup by lazy { createTypePopup() }

    // onCreate replaces both values with the "time" extra before any request reads them.
    private var startDate = DateUtils.getDefaultStartDate("yyyy-MM-dd") //开始日期
    private var endDate = DateUtils.getDefaultEndDate("yyyy-MM-dd") //结束日期

    //3:全部，1:直营，2:团队
    var selType = 3

    // True while the start field is active; it decides which label the day picker writes and which
    // bounds updateDatePickerRange applies.
    private var selectingStart = true
    // Zero-padded parts of the latest picker choice, seeded with today in createDatePopup; month
    // mode builds "yyyy-MM" from selYear and selMonth, and selDay is only written.
    private var selYear = ""
    private var selMonth = ""
    private var selDay = ""
    private var typeIndex = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_profitinfo)

        // Callers must supply "time", because a missing extra makes the cast to String throw.
        startDate = intent.getStringExtra("time") as String
        // Start and end are the same date, so the first request covers a single day.
        endDate = startDate

        // Falls back to 3, the all-scope code, when the extra is absent.
        selType = intent.getIntExtra("selType", 3)

        initViews()

        reload()
    }

    private fun initViews() {
        top_view.setTitleText("返现明细")
        tv1.text = "返现总额（元）"
        tv2.text = ""
        tv_trans_type.text = "返现类型"
        val typeView = tv_trans_type
        // A click is handled only if more than 800 ms have passed since the time stored on the
        // view, or if the view is Checkable; the time is then stored again. The other clickable
        // views use the same pattern.
        typeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(typeView) > 800L || typeView is Checkable) {
                setViewTagLong(typeView, currentTimeMillis)
                typePopup.showAsDropDown(typeView, 0, 0, Gravity.BOTTOM)
            }
        }

        // For client user types "1" and "2" the tabs are hidden, so selType keeps the value from
        // the intent.
        if (AppConfig.clientUserType == "1" || AppConfig.clientUserType == "2") {
            tablayout.visibility = View.GONE
        } else {
            tablayout.visibility = View.VISIBLE
            tablayout.apply {
                // Tabs are added before the listener is attached, so selecting the first tab here
                // does not call reload; onCreate's reload does the first load.
                addTab(newTab().setText("全部"),true)
                addTab(newTab().setText("直营"))
                addTab(newTab().setText("团队"))
                addOnTabSelectedListener(object :  TabLayout.OnTabSelectedListener{
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // Maps tab position to the selType codes in the comment above: 0 gives 3,
                        // 1 gives 1, 2 gives 2.
                        selType = when(tab.position) {
                            0-> 3
                            1-> 1
                            2-> 2
                            else-> 3
                        }
                        reload()
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                    }

                })
            }
        }

        tv_time.text = startDate
        val timeView = tv_time
        timeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(timeView) > 800L || timeView is Checkable) {
                setViewTagLong(timeView, currentTimeMillis)
                // Resyncs byMonth with the mode radio left checked in the popup; requestList also
                // reads byMonth, so that radio decides the query shape.
                byMonth = dropDateView.findViewById<RadioGroup>(R.id.rgType).checkedRadioButtonId == R.id.rb1
                datePopup.showAtLocation(tv_time, Gravity.BOTTOM, 0, 0)
            }
        }

        recyclerView.setupVerticalLayout()
        smartRefresh.setupMaterialHeader()
        smartRefresh.setOnRefreshLoadMoreListener(this@AgencyBackBenefitInfoAct)
        recyclerView.addDefaultDecoration()
        recyclerView.adapter = recyclerAdapter

        // The tapped row's id is passed as "orderNo" to the detail screen.
        recyclerAdapter.setOnItemClickListener { _, position ->
            startActivity(Intent(this, AgencyBackBenefitDetailsAct::class.java)
                .putExtra("orderNo", recyclerAdapter.getItem(position).id))
        }
    }

    // Bolds by setting fake-bold on the view's paint rather than changing its typeface; a null
    // view does nothing, and any throwable is swallowed.
    private fun setBold(view: TextView?, isBold: Boolean) {
        try {
            if (view != null) {
                val paint = view.paint
                if (paint != null) {
                    paint.isFakeBoldText = isBold
                }
                view.postInvalidate()
            }
        } catch (e: Throwable) {
        }
    }

    // Ends both the refresh and the load-more indicator, since the same request path serves
    // pull-to-refresh, filter changes and paging.
    private fun finishRefresh() {
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)
    }

    // Every filter change and every pull-to-refresh comes through here. Clearing items first means
    // a failed first page leaves the list empty, so onError shows the error state.
    private fun reload() {
        pageNo = 1
        recyclerAdapter.clearItems()
        // Clears an earlier no-more state so that load-more works again for the new filter.
        smartRefresh.setNoMoreData(false)
        dismissPopups()
        requestList()
    }

    private fun dismissPopups() {
        if (datePopup.isShowing) datePopup.dismiss()
        if (typePopup.isShowing) typePopup.dismiss()

    }

    private fun createTypePopup(): PopupWindow {
        // Picking a row updates the label, derives cashbackType and reloads; reload also closes
        // this popup.
        dropTypeView.son_list.setOnItemClickListener { _, _, position, _ ->

            typeAdapter.setSelectedIndex(position)
            highlightView(tv_trans_type)
            tv_trans_type.text = typeNames[position]

            // Matches on the displayed text: position 0 gives "", 1 gives "1", 2 gives "2", and
            // any other text falls back to "".
            cashbackType = when (typeNames[position]) {
                "全部" -> "" //空：全部，1：服务费，2：通讯费
                "服务费" -> "1" //空：全部，1：服务费，2：通讯费
                "通讯费" -> "2" //空：全部，1：服务费，2：通讯费
                else -> ""
            }

            reload()
        }

        dropTypeView.son_list.adapter = typeAdapter
        // Fills the list with typeNames and marks typeIndex as selected before the popup is first
        // shown.
        typeAdapter.setItems(typeNames, typeIndex)
        val dismissView = dropTypeView.vtype_dismiss
        dismissView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(dismissView) > 800L || dismissView is Checkable) {
                setViewTagLong(dismissView, currentTimeMillis)
                typePopup.dismiss()
            }
        }

        return createPopup(dropTypeView)
    }

    // Full width and content height; because it is focusable and outside-touchable, a tap outside
    // closes it.
    fun createPopup(contentView: View): PopupWindow {
        return PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = R.style.Animation_Design_BottomSheetDialog
        }
    }

    private fun createDatePopup(): PopupWindow {
        // Seeds the selection with today, zero-padded: month 3 becomes "03", while day 12 stays
        // "12".
        val today = CalendarDate.today()
        selYear = today.year.toString()
        selMonth = today.month.toString()
        selDay = today.day.toString()
        if (today.month < 10) {
            selMonth = "0" + today.month
        }
        if (today.day < 10) {
            selDay = "0" + today.day
        }

        val dateView = dropDateView
        picker = DatePicker(dateView.context)
        picker.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        picker.initDate(
            //初始化
            today.getYear(), today.getMonth(), today.getDay(), true
        ) //初始化
        picker.setTextColor(ContextCompat.getColor(App.instance, R.color.c_999999))
        picker.setIndicatorTextColor(ContextCompat.getColor(App.instance, R.color.c_5C5C5C))
        // Bounded from 2024-01-01 through today, the same bounds updateDatePickerRange uses for
        // the start field.
        picker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
        picker.setMaxDate(DateUtils.parseDate(today.toString(), "yyyy-MM-dd"))
        picker.setShowCurtainBorder(false)
        // Pads month and day to two digits and writes "yyyy-MM-dd" into whichever label
        // selectingStart points at.
        picker.setOnDateSelectedListener { year: Int, month: Int, day: Int ->
            selYear = year.toString()
            selMonth = month.toString()
            selDay = day.toString()
            if (month < 10) {
                selMonth = "0$month"
            }
            if (day < 10) {
                selDay = "0$day"
            }
            val selectedDate = "$selYear-$selMonth-$selDay"
            if (selectingStart) {
                dropDateView.findViewById<TextView>(R.id.start_date).setText(selectedDate)

                // When the end shown is not later than the new start, the end label is moved onto
                // the start, so the pair is never left reversed by a start edit.
                if (DateUtils.parseDate(
                        dropDateView.findViewById<TextView>(R.id.end_date).getText()
                            .toString(), "yyyyMMdd"
                    )
                    <= DateUtils.parseDate(selectedDate, "yyyyMMdd")
                ) {
                    dropDateView.findViewById<TextView>(R.id.end_date)
                        .setText(selectedDate)
                }

            } else {
                // An end edit is not compared here; its lower bound comes from
                // updateDatePickerRange, and the final order check runs in confirmTimeSelection.
                dropDateView.findViewById<TextView>(R.id.end_date).setText(selectedDate)
            }
        }

        monthPicker = DatePickerMonth(dateView.context)
        monthPicker.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        monthPicker.initDate(
            //初始化
            today.getYear(), today.getMonth(), today.getDay(), true
        ) //初始化
        monthPicker.setTextColor(ContextCompat.getColor(App.instance, R.color.c_999999))
        monthPicker.setIndicatorTextColor(ContextCompat.getColor(App.instance, R.color.c_5C5C5C))
        monthPicker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
        monthPicker.setMaxDate(DateUtils.parseDate(today.toString(), "yyyy-MM-dd"))
        monthPicker.setShowCurtainBorder(false)
        // Month choices overwrite only year and month; selDay keeps its last value.
        monthPicker.setOnDateSelectedListener { year: Int, month: Int ->
            selYear = year.toString()
            selMonth = month.toString()
            if (month < 10) {
                selMonth = "0$month"
            }
        }

        // Seeded once, when the popup is first built during onCreate's reload, with the range from
        // the intent.
        dateView.findViewById<TextView>(R.id.start_date).text = startDate
        dateView.findViewById<TextView>(R.id.end_date).text = endDate
        // rb1 switches to month mode and rb2 to day-range mode. Each sets byMonth, clears the
        // quick-range choice and swaps which picker panel is visible.
        dateView.findViewById<RadioGroup>(R.id.rgType).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb1 -> {
                    byMonth = true
                    dateView.findViewById<RadioGroup>(R.id.rgTime1Type).clearCheck()
                    dateView.findViewById<LinearLayout>(R.id.ll_month).visibility = View.VISIBLE
                    dateView.findViewById<LinearLayout>(R.id.ll_selecttime).visibility = View.GONE
                }
                R.id.rb2 -> {
                    byMonth = false
                    dateView.findViewById<RadioGroup>(R.id.rgTime1Type).clearCheck()
                    dateView.findViewById<LinearLayout>(R.id.ll_month).visibility = View.GONE
                    dateView.findViewById<LinearLayout>(R.id.ll_selecttime).visibility = View.VISIBLE
                }
            }
        }

        dateView.findViewById<LinearLayout>(R.id.ll_month).addView(monthPicker)
        dateView.findViewById<LinearLayout>(R.id.date).addView(picker)

        dropDateView.findViewById<TextView>(R.id.text)
            .setText("最长可查询跨度近一月的交易")
        // The other quick-range group is hidden; only rgTime1Type is offered.
        dateView.findViewById<RadioGroup>(R.id.rgTimeType).visibility = View.GONE
        dateView.findViewById<RadioGroup>(R.id.rgTime1Type).visibility = View.VISIBLE
        dateView.findViewById<RadioGroup>(R.id.rgTime1Type).setOnCheckedChangeListener { group, checkedId ->

            when (checkedId) {
                // Fills the labels with a range of one month, from DateUtils.minusMonths of the
                // default end date back to that end date. Nothing is applied until confirm.
                R.id.rb10 -> {
                    dateView.findViewById<TextView>(R.id.start_date).text =
                        DateUtils.minusMonths(DateUtils.getDefaultEndDate("yyyy-MM-dd"),1)
                    dateView.findViewById<TextView>(R.id.end_date).text =
                        DateUtils.getDefaultEndDate("yyyy-MM-dd")
                }

            }

        }
        // Left side edits the start: it highlights the start label, sets selectingStart and
        // restores the start bounds.
        val leftView = dateView.findViewById<RelativeLayout>(R.id.rlLeft)
        leftView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(leftView) > 800L || leftView is Checkable) {
                setViewTagLong(leftView, currentTimeMillis)
                dateView.findViewById<TextView>(R.id.start_date)
                    .setTextColor(ContextCompat.getColor(App.instance, R.color.c_2C83F5))
                dateView.findViewById<TextView>(R.id.end_date)
                    .setTextColor(ContextCompat.getColor(App.instance, R.color.c_000000))
                selectingStart = true

                updateDatePickerRange()
            }
        }

        // Right side edits the end: it highlights the end label, clears selectingStart and limits
        // the picker relative to the shown start.
        val rightView = dateView.findViewById<RelativeLayout>(R.id.rlRight)
        rightView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(rightView) > 800L || rightView is Checkable) {
                setViewTagLong(rightView, currentTimeMillis)
                dateView.findViewById<TextView>(R.id.start_date)
                    .setTextColor(ContextCompat.getColor(App.instance, R.color.c_000000))
                dateView.findViewById<TextView>(R.id.end_date)
                    .setTextColor(ContextCompat.getColor(App.instance, R.color.c_2C83F5))
                selectingStart = false

                updateDatePickerRange()
            }
        }

        val nextButton = dateView.findViewById<Button>(R.id.btnnext)
        nextButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(nextButton) > 800L || nextButton is Checkable) {
                setViewTagLong(nextButton, currentTimeMillis)
                confirmTimeSelection()
            }
        }

        // Same popup settings as createPopup, built here with the date view as content.
        return PopupWindow(dropDateView, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = R.style.Animation_Design_BottomSheetDialog
        }
    }

    // Builds the query only from the shared fields, so every caller must set pageNo and the
    // filters before calling. The page size is fixed at 20.
    private fun requestList() {
        val prams = hashMapOf<String, String>().apply {
            put("pageNo", pageNo.toString())
            put("pageSize", "20")
            put("selType", selType.toString())
            put("cashbackType", cashbackType)
            // Month mode sends selTimeType "0" and the first 7 characters of startDate, so
            // "2024-03" and "2024-03-15" both yield "2024-03"; startDate must be at least 7
            // characters long.
            if (byMonth) {
                put("selTimeType", "0")
                put("selTimeByMonth",startDate.substring(0,7))
            } else {
                put("selTimeType", "1")
                put("queryBeginTime",startDate)
                put("queryEndTime",endDate)
            }
        }

        // The request's subscription is registered through addDisposable together with this
        // observer.
        addDisposable(NetWorks.queryCashbackDetailListInfoByPage(
            prams,
            object : CommDataObserver<TransTotalPage>(this@AgencyBackBenefitInfoAct) {
                override fun onSuccess(totalBean: TransTotalPage) {
                    // The header total is rewritten from sumResponse on every page, and the second
                    // header value is blanked.
                    findViewById<TextView>(R.id.tvTodayTrans).text = StringUtils.formatAmount(totalBean.sumResponse.cashbackTotalAmt)
                    findViewById<TextView>(R.id.tvTodayWithdraw).text = ""

                    totalPages = totalBean.pageResult.totalPage

                    // Page 1 replaces the list and later pages append; a response with no rows
                    // switches to the empty view.
                    if (totalBean.pageResult.rows.isNotEmpty()) {
                        frameEmptyLaout.showContent()
                        if (pageNo > 1) {
                            recyclerAdapter.addItems(totalBean.pageResult.rows)
                        } else {
                            recyclerAdapter.setItems(totalBean.pageResult.rows)
                        }
                    } else {
                        frameEmptyLaout.showEmpty()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    finishRefresh()
                }

                // A failed later page steps pageNo back: if load-more to page 3 fails, pageNo
                // returns to 2, and the next load-more asks for page 3 again. The error view is
                // shown only when nothing is listed.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (pageNo > 1) {
                        pageNo--
                    }
                    if (recyclerAdapter.items.size <= 0) {
                        frameEmptyLaout.showError()

                    }
                    finishRefresh()
                }
            }))
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reload()
    }

    // Loads the next page only while pages remain: with totalPages 3 and pageNo 3 it marks no more
    // data instead of requesting.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (totalPages > pageNo) {
            pageNo++
            requestList()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }

    // Picking a start allows 2024-01-01 through today. Picking an end allows the start date shown
    // through one day after it, capped at today. For example, a start of
    // 2024-03-10 allows up to 2024-03-11, unless today is 2024-03-10.
    private fun updateDatePickerRange() {
        val today = CalendarDate.today()

        if (selectingStart) {
            picker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            picker.setMaxDate(DateUtils.parseDate(today.toString(), "yyyy-MM-dd"))
        } else {
            // Builds today as a padded "yyyyMMdd" string: year 2024, month 3, day 7 gives
            // "20240307".
            var todayMonth = today.getMonth().toString()
            var todayDay = today.getDay().toString()
            if (today.month < 10) {
                todayMonth = "0" + today.month
            }
            if (today.day < 10) {
                todayDay = "0" + today.day
            }

            // The start shown in the popup becomes the end picker's lower bound.
            val a = dropDateView.findViewById<TextView>(R.id.start_date).text.toString()
            picker.setMinDate(DateUtils.parseDate(a, "yyyyMMdd"))

            // Upper candidate for the end is DateUtils.plusMonths of that start by 1.
            val da = DateUtils.plusMonths(a, 1)

            // Whichever is earlier, the candidate or today, becomes the maximum, so the end can
            // never pass today.
            if (DateUtils.parseDate(da, "yyyyMMdd") >= DateUtils.parseDate(
                    "${today.getYear()}$todayMonth$todayDay", "yyyyMMdd"
                )
            ) {
                picker.setMaxDate(DateUtils.parseDate("${today.getYear()}$todayMonth$todayDay", "yyyyMMdd"))
            } else {
                picker.setMaxDate(DateUtils.parseDate(da, "yyyyMMdd"))
            }
        }

    }

    // Bolds only; nothing here un-bolds, so the type label stays bold after the first pick.
    private fun highlightView(view: TextView) {

        setBold(view, true)

    }

    private fun confirmTimeSelection() {
        if (byMonth) {
            // Month mode stores "yyyy-MM", for example "2024-03", and leaves endDate unchanged,
            // since requestList reads only startDate in this mode.
            startDate = "$selYear-$selMonth"
            tv_time.text = startDate

        } else {
            // Day mode copies both popup labels into the fields requestList reads.
            startDate = dropDateView.findViewById<TextView>(R.id.start_date).getText().toString()
            endDate = dropDateView.findViewById<TextView>(R.id.end_date).getText().toString()
            tv_time.text = "$startDate" + "至" + endDate

            // When DateUtils.daysBetween of end and start is negative, a toast is shown and the
            // method returns with the popup still open and no reload. tv_time, startDate and
            // endDate already hold the rejected values.
            if (DateUtils.daysBetween(endDate, startDate, "yyyy-MM-dd") < 0) {
                showToast("起始时间不能大于截止时间!")
                return
            }
        }
        // Closes the popup and reloads page 1 with the confirmed range.
        dismissPopups()
        reload()
    }
}

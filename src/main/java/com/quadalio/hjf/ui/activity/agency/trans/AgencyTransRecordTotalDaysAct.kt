/*
 * Shows a paged, filterable list of transaction records with a summary header of total amount and
 * count, and lets the user copy fields from each row or open a record's details. Every filter
 * change flows the same way: a popup, tab or refresh handler updates one of the shared filter
 * fields, then calls resetAndLoad, which rewinds to page 1, clears the list and calls loadData.
 * loadData builds the query from those fields and fills the header and adapter from the response.
 * Load-more raises pageNo and appends rows, and a failed request rolls pageNo back.
 */
package com.quadalio.hjf.ui.activity.agency.trans

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.TransTotalPage
import com.quadalio.hjf.common.datepicker.DatePicker
import com.quadalio.hjf.common.datepicker.DatePickerMonth
import com.quadalio.hjf.common.recycler.CommonRecyclerAdapter
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.common.recycler.SimpleCommonRecyclerAdapter
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.quadalio.hjf.ui.view.TimeView.CalendarDate
import com.quadalio.hjf.ui.view.TopView
import com.code.haijiefu.R as AppR
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Activity entry point. onCreate must set startDate from the intent before initViews and the first
 * resetAndLoad, because building the date popup copies startDate and endDate into its text fields.
 */
@RequiresApi(Build.VERSION_CODES.M)
class AgencyTransRecordTotalDaysAct : BaseActivity(), OnRefreshLoadMoreListener {
    /**
     * Total page count from the most recent successful response; onLoadMore compares it with
     * pageNo to decide whether another page exists.
     */
    var totalPages = 0
    /**
     * Assigned only inside createDatePopup, so it is usable only after datePopup has been built.
     */
    lateinit var datePicker: DatePicker
    lateinit var monthPicker: DatePickerMonth
    /**
     * True when the query covers a whole month rather than a day range; set both by the rgType
     * radio listener and each time the time checkbox is clicked.
     */
    var monthMode = false
    private lateinit var stateAdapter: StringChoiceAdapter
    private lateinit var typeAdapter: StringChoiceAdapter
    /**
     * Initial highlighted row for both the state list and the type list; nothing here changes it
     * from 0.
     */
    private var selectedIndex = 0


    private val cannelAdapter: CannelAdapter by lazy {
        CannelAdapter(
            AppR.layout.item_trans_total_days, 24
        )
    }

    /**
     * Labels for the state list; the click handler maps each label to a transStatus code by its
     * text, not its position.
     */
    private val stateNames = arrayOf("全部", "已创建", "交易成功", "交易失败", "进行中", "已受理", "支付结果待查")
    private val typeNames = arrayOf("全部", "微信支付", "支付宝支付", "云闪付扫码", "EPOS支付", "POS刷卡")


    /**
     * Inflated lazily; the first access happens when the date popup is built or when the time
     * checkbox reads its rgType group.
     */
    private val dropDateView by lazy {
        LayoutInflater.from(this).inflate(AppR.layout.drop_timeselect_2, null)
    }
    private val dropStateView by lazy {
        LayoutInflater.from(this).inflate(AppR.layout.drop_type_view, null)
    }
    private val dropTypeView by lazy {
        LayoutInflater.from(this).inflate(AppR.layout.drop_type_view, null)
    }

    private val datePopup: PopupWindow by lazy { createDatePopup() }
    private val statePopup: PopupWindow by lazy { createStatePopup() }
    private val typePopup: PopupWindow by lazy { createTypePopup() }

    /**
     * Holds "yyyy-MM-dd" in range mode or "yyyy-MM" after a month is confirmed; loadData takes
     * only its first 7 characters in month mode.
     */
    private var startDate = DateUtils.today("yyyy-MM-dd")
    private var endDate = DateUtils.today("yyyy-MM-dd")

    /**
     * True while the start date is being edited and false while the end date is; this decides
     * which text field the day picker writes and which bounds updateDateRange applies.
     */
    private var rangeMode = true

    /**
     * Zero-padded picker values, for example month 3 becomes "03", so they can be joined into date
     * strings.
     */
    private var selYear = ""
    private var selMonth = ""
    private var selDay = ""

    /**
     * Scope sent as selType: 3 for the first tab, 1 for the second and 2 for the third; onCreate
     * replaces it with the intent value, which defaults to 3.
     */
    private var selType = 3
    private var payMethod = ""
    private var transStatus = ""

    /**
     * 1-based page index of the next or most recent request.
     */
    var pageNo = 1
    /**
     * Sends one page request of 20 rows with the current filters, then updates the summary header,
     * the list and the empty, error or content state.
     */
    private fun loadData() {
        val params = hashMapOf(
            "pageNo" to "$pageNo",
            "pageSize" to "20",
            "selType" to "$selType",
            "transStatus" to transStatus,
            "payMethod" to payMethod
        )

        // Month mode sends selTimeType "0" and the "yyyy-MM" prefix of startDate, for example
        // "2024-05-17" or "2024-05" both give "2024-05". Day mode sends "1" with both bounds.
        if (monthMode) {
            params["selTimeType"] = "0"
            params["selTimeByMonth"] = startDate.substring(0, 7)
        } else {
            params["selTimeType"] = "1"
            params["queryBeginTime"] = startDate
            params["queryEndTime"] = endDate
        }

        addDisposable(
            NetWorks.queryTransDetailInfoByPage(params, object : CommDataObserver<TransTotalPage>(this) {
                override fun onSuccess(totalBean: TransTotalPage) {

                    // When the summary block is missing, the header falls back to "0.00" and an
                    // empty count, so stale totals from an earlier filter are not left on screen.
                    if (totalBean.transInfoSumResponse != null) {
                        findViewById<TextView>(R.id.tvTodayTrans)
                            .text = StringUtils.formatAmount(totalBean.transInfoSumResponse.transTotalAmt)
                        findViewById<TextView>(R.id.tvTodayCount)
                            .text = totalBean.transInfoSumResponse.transTotalNum
                    } else
                    {
                        findViewById<TextView>(R.id.tvTodayTrans)
                            .text = "0.00"
                        findViewById<TextView>(R.id.tvTodayCount)
                            .text = ""

                    }


                    totalPages = totalBean.pageResult.totalPage
                    if (totalBean.pageResult.rows.isNotEmpty()) {
                        findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()

                        // Page 1 replaces the list and later pages append, so a refresh never
                        // duplicates rows.
                        if (pageNo > 1)
                        {
                            cannelAdapter.addItems(totalBean.pageResult.rows)
                        }
                        else
                        {
                            cannelAdapter.setItems(totalBean.pageResult.rows)
                        }

                    } else
                    {
                        findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                    }
                }

                // Ends the refresh and load-more indicators after a normal finish; onError repeats
                // this because an observer receives either onComplete or onError, not both.
                override fun onComplete()
                {
                    super.onComplete()
                    stopRefreshing()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Undoes the increment made by onLoadMore, so the next load-more asks for the
                    // same page again. For example, if page 3 fails, pageNo goes back to 2 and the
                    // retry requests 3.
                    if (pageNo > 1) pageNo--
                    if (cannelAdapter.items.size <= 0) {
                        findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showError()
                    }
                    stopRefreshing()
                }
            })
        )
    }

    /**
     * Stops both indicators, since the caller does not track whether the request came from
     * pull-to-refresh or from load-more.
     */
    private fun stopRefreshing() {
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
    }

    /**
     * Common path for every filter change. It resets paging, re-enables load-more after an earlier
     * "no more data", closes any open popup and fetches page 1.
     */
    private fun resetAndLoad() {
        pageNo = 1
        cannelAdapter.clearItems()
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
        dismissPopups()
        loadData()
    }

    /**
     * Reading isShowing forces each lazy popup to be built. So the first resetAndLoad from
     * onCreate builds all three popups, their adapters and both date pickers.
     */
    private fun dismissPopups() {
        if (datePopup.isShowing) datePopup.dismiss()
        if (statePopup.isShowing) statePopup.dismiss()
        if (typePopup.isShowing) typePopup.dismiss()
    }

    /**
     * Sets a click listener that ignores repeated clicks within [time] ms,
     * except on checkable views.
     */
    private fun <T : View> T.click(time: Long, block: (T) -> Unit) {
        // The last accepted click time is stored on the view itself, so each view has its own
        // throttle. Checkable views such as the time checkbox accept every click.
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(this@click) > time || this@click is Checkable) {
                setViewTagLong(this@click, currentTimeMillis)
                block(this@click)
            }
        }
    }

    /**
     * A focusable, outside-touchable popup as wide as the screen. A background drawable is set
     * together with outside touch, so a tap outside the popup dismisses it.
     */
    private fun createPopup(view: View): PopupWindow =
        PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = AppR.style.Animation_Design_BottomSheetDialog
        }

    /**
     * Builds the date popup: a day picker for ranges, a month picker, the start/end fields, the
     * mode radio groups and the confirm button. It also assigns datePicker and monthPicker. Both
     * pickers start at today and are bounded from 2024-01-01 to today.
     */
    private fun createDatePopup(): PopupWindow {
        val today = CalendarDate.today()
        // Seeds the selection with today's date, padded to two digits, so confirming month mode
        // without touching the picker uses the current month.
        selYear = today.year.toString()
        selMonth = today.month.toString()
        selDay = today.day.toString()
        if (today.month < 10) selMonth = "0" + today.month
        if (today.day < 10) selDay = "0" + today.day
        DatePicker(dropDateView.context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDate(today.year, today.month, today.day, true)
            setTextColor(ContextCompat.getColor(App.getInstance(), AppR.color.c_999999))
            setIndicatorTextColor(ContextCompat.getColor(App.getInstance(), AppR.color.c_5C5C5C))
            setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            setMaxDate(DateUtils.parseDate(today.toString(), "yyyy-MM-dd"))
            setShowCurtainBorder(false)
            // Writes the picked day into whichever field is active. When the start date is edited
            // and the end date falls on or before the new start, the end date moves to match it.
            setOnDateSelectedListener { year: Int, month: Int, day: Int ->
                selYear = year.toString()
                selMonth = month.toString()
                selDay = day.toString()
                if (month < 10) selMonth = "0" + month
                if (day < 10) selDay = "0" + day
                val tempDate = "$selYear-$selMonth-$selDay"
                if(rangeMode)
                {
                    dropDateView.findViewById<TextView>(R.id.start_date).text = tempDate
                    if (DateUtils.parseDate(dropDateView.findViewById<TextView>(R.id.end_date).text.toString(), "yyyyMMdd") <= DateUtils.parseDate(tempDate, "yyyyMMdd")) {
                        dropDateView.findViewById<TextView>(R.id.end_date).text = tempDate
                    }
                }
                else
                {
                    dropDateView.findViewById<TextView>(R.id.end_date).text = tempDate
                }
            }
            datePicker = this
        }

        DatePickerMonth(dropDateView.context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDate(today.year, today.month, today.day, true)
            setTextColor(ContextCompat.getColor(App.getInstance(), AppR.color.c_999999))
            setIndicatorTextColor(ContextCompat.getColor(App.getInstance(), AppR.color.c_5C5C5C))
            setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            setMaxDate(DateUtils.parseDate(today.toString(), "yyyy-MM-dd"))
            setShowCurtainBorder(false)
            // Only records year and month. Nothing else changes until onTimeConfirmed builds
            // startDate from them.
            setOnDateSelectedListener { year: Int, month: Int ->
                selYear = year.toString()
                selMonth = month.toString()
                if (month < 10) selMonth = "0" + month
            }
            monthPicker = this
        }

        dropDateView.findViewById<TextView>(R.id.start_date).text = startDate
        dropDateView.findViewById<TextView>(R.id.end_date).text = endDate
        // Switching between month and day mode swaps the visible picker and clears the quick-pick
        // group. The clearCheck call fires that group's listener with no id, which does nothing.
        dropDateView.findViewById<RadioGroup>(R.id.rgType).setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                AppR.id.rb1 -> {
                    monthMode = true
                    dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).clearCheck()
                    dropDateView.findViewById<LinearLayout>(R.id.ll_month).visibility = View.VISIBLE
                    dropDateView.findViewById<LinearLayout>(R.id.ll_selecttime).visibility = View.GONE
                }
                AppR.id.rb2 -> {
                    monthMode = false
                    dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).clearCheck()
                    dropDateView.findViewById<LinearLayout>(R.id.ll_month).visibility = View.GONE
                    dropDateView.findViewById<LinearLayout>(R.id.ll_selecttime).visibility = View.VISIBLE
                }
            }
        }

        // Each picker is attached to exactly one container, because this builder runs once,
        // through the lazy datePopup.
        dropDateView.findViewById<LinearLayout>(R.id.ll_month).addView(monthPicker)
        dropDateView.findViewById<LinearLayout>(R.id.date).addView(datePicker)

        dropDateView.findViewById<TextView>(R.id.text).text = "最长可查询跨度近一月的交易"

        // Hides rgTimeType and shows rgTime1Type. Of its options, only rb10 is handled, and it
        // fills the start field with DateUtils.minusDays(today, 1) and the end field with today.
        dropDateView.findViewById<RadioGroup>(R.id.rgTimeType).visibility = View.GONE
        dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).visibility = View.VISIBLE
        dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).setOnCheckedChangeListener { _, id ->
            if (id == AppR.id.rb10) {
                dropDateView.findViewById<TextView>(R.id.start_date).text = DateUtils.minusDays(DateUtils.today("yyyy-MM-dd"), 1)
                dropDateView.findViewById<TextView>(R.id.end_date).text = DateUtils.today("yyyy-MM-dd")
            }
        }

        // Tapping the start field highlights it, switches the picker to start editing and resets
        // the picker bounds.
        dropDateView.findViewById<RelativeLayout>(R.id.rlLeft).click(800L) {
            dropDateView.findViewById<TextView>(R.id.start_date).setTextColor(ContextCompat.getColor(App.getInstance(), AppR.color.c_2C83F5))
            dropDateView.findViewById<TextView>(R.id.end_date).setTextColor(ContextCompat.getColor(App.getInstance(), AppR.color.c_000000))
            rangeMode = true
            updateDateRange()
        }
        dropDateView.findViewById<RelativeLayout>(R.id.rlRight).click(800L) {
            dropDateView.findViewById<TextView>(R.id.start_date).setTextColor(ContextCompat.getColor(App.getInstance(), AppR.color.c_000000))
            dropDateView.findViewById<TextView>(R.id.end_date).setTextColor(ContextCompat.getColor(App.getInstance(), AppR.color.c_2C83F5))
            rangeMode = false
            updateDateRange()
        }
        // Confirm applies the popup's values; onTimeConfirmed decides whether a request is made.
        dropDateView.findViewById<Button>(R.id.btnnext).click(800L) {
            onTimeConfirmed()
        }

        return createPopup(dropDateView)
    }

    /**
     * Sets the day picker's bounds for the active field. For the start date they are the fixed
     * 2024-01-01 lower limit up to today. For the end date the lower bound is the current start
     * text and the upper bound is the earlier of start plus one month and today. Example: a start
     * of 2024-03-10 with today 2024-05-01 caps the end at 2024-04-10.
     */
    private fun updateDateRange() {
        val today = CalendarDate.today()
        if (rangeMode) {
            datePicker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            datePicker.setMaxDate(DateUtils.parseDate(today.toString(), "yyyy-MM-dd"))
        } else {
            var sMonth = today.month.toString()
            var sDay = today.day.toString()
            if (today.month < 10) sMonth = "0" + today.month
            if (today.day < 10) sDay = "0" + today.day

            // In end-date mode the earliest pickable day is the start_date text.
            val start = dropDateView.findViewById<TextView>(R.id.start_date).text.toString()
            datePicker.setMinDate(DateUtils.parseDate(start, "yyyyMMdd"))

            val maxtime = DateUtils.plusMonths(start, 1)
            // Today is rebuilt as an unseparated "yyyyMMdd" string from the padded parts, so it
            // can be compared with the one-month limit.
            if (DateUtils.parseDate(maxtime, "yyyyMMdd") >= DateUtils.parseDate("${today.year}$sMonth$sDay", "yyyyMMdd")) {
                datePicker.setMaxDate(DateUtils.parseDate("${today.year}$sMonth$sDay", "yyyyMMdd"))
            } else {
                datePicker.setMaxDate(DateUtils.parseDate(maxtime, "yyyyMMdd"))
            }
        }
    }

    /**
     * Copies the popup values into startDate and endDate and shows them on the time checkbox. In
     * day mode, when DateUtils.daysBetween(endDate, startDate) is negative, it shows a toast and
     * returns early, so no request is made and the popup stays open.
     */
    private fun onTimeConfirmed() {
        if (monthMode) {
            // Month mode stores only "yyyy-MM", for example "2024" and "05" give "2024-05".
            // endDate keeps its previous value and loadData ignores it.
            startDate = "$selYear-$selMonth"
            findViewById<CheckBox>(R.id.tv_time).text = startDate
        } else {
            startDate = dropDateView.findViewById<TextView>(R.id.start_date).text.toString()
            endDate = dropDateView.findViewById<TextView>(R.id.end_date).text.toString()
            findViewById<CheckBox>(R.id.tv_time).text = "$startDate"+"至"+"$endDate"

            if (DateUtils.daysBetween(endDate, startDate, "yyyy-MM-dd") < 0)
            {
                showToast("起始时间不能大于截止时间!")
                return
            }
        }
        dismissPopups()
        resetAndLoad()
    }

    /**
     * Builds the state filter list. Picking a row highlights it, bolds the header label, sets
     * transStatus and reloads from page 1.
     */
    private fun createStatePopup(): PopupWindow {
        stateAdapter = StringChoiceAdapter(this, selectedIndex)
        dropStateView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { _, _, index, _ ->
            stateAdapter.setSelectedIndex(index)
            setTextBold(findViewById<TextView>(R.id.tv_trans_state))
            findViewById<TextView>(R.id.tv_trans_state).text = stateNames[index]
            // The first label maps to an empty string. The other labels map to "1" through "6" in
            // the order they appear in stateNames.
            transStatus = when (stateNames[index]) {
                "已创建" -> "1"
                "交易成功" -> "2"
                "交易失败" -> "3"
                "进行中" -> "4"
                "已受理" -> "5"
                "支付结果待查" -> "6"
                else -> ""
            }
            resetAndLoad()
        }
        dropStateView.findViewById<ListView>(R.id.son_list).adapter = stateAdapter
        stateAdapter.setItems(stateNames, selectedIndex)
        // The vtype_dismiss view closes the popup without changing the filter.
        dropStateView.findViewById<View>(R.id.vtype_dismiss).click(800L) { statePopup.dismiss() }
        return createPopup(dropStateView)
    }

    /**
     * Marks a header label as having an active choice, by drawing it fake-bold in black.
     */
    private fun setTextBold(view: TextView) {
        setFakeBold(view, true)
        view.setTextColor(resources.getColor(AppR.color.c_000000))
    }

    /**
     * Uses the paint's fake-bold flag instead of a bold typeface, then posts a redraw so the
     * change shows. Any exception is swallowed, so styling never interrupts the selection flow.
     */
    private fun setFakeBold(view: TextView?, fakeBold: Boolean) {
        if (view != null) {
            try {
                val paint: TextPaint? = view.paint
                if (paint != null) {
                    paint.isFakeBoldText = fakeBold
                }
                view.postInvalidate()
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Builds the payment-type list the same way as the state list, but writes payMethod.
     */
    private fun createTypePopup(): PopupWindow {
        typeAdapter = StringChoiceAdapter(this, selectedIndex)
        dropTypeView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { _, _, index, _ ->
            typeAdapter.setSelectedIndex(index)
            setTextBold(findViewById<TextView>(R.id.tv_trans_type))
            findViewById<TextView>(R.id.tv_trans_type).text = typeNames[index]
            // These codes do not follow list order. The fourth label maps to "1", the second and
            // third to "2" and "3", and the fifth and sixth to "4" and "5". The first label maps
            // to an empty string.
            payMethod = when (typeNames[index]) {
                "全部" -> ""
                "微信支付" -> "2"
                "支付宝支付" -> "3"
                "云闪付扫码" -> "1"
                "EPOS支付" -> "4"
                "POS刷卡" -> "5"
                else -> ""
            }
            resetAndLoad()
        }
        dropTypeView.findViewById<ListView>(R.id.son_list).adapter = typeAdapter
        typeAdapter.setItems(typeNames, selectedIndex)
        dropTypeView.findViewById<View>(R.id.vtype_dismiss).click(800L) { typePopup.dismiss() }
        return createPopup(dropTypeView)
    }

    /**
     * Wires the filter controls, the bottom scope tabs, the refresh layout and the list. The
     * initial load is left to onCreate.
     */
    private fun initViews() {

        // The state and type popups drop down below the llT bar; the date popup opens at the
        // bottom of the window.
        findViewById<TextView>(R.id.tv_trans_state).click(800L) { statePopup.showAsDropDown(findViewById<LinearLayout>(R.id.llT), 0, 0, Gravity.BOTTOM) }

        findViewById<TextView>(R.id.tv_trans_type).click(800L) { typePopup.showAsDropDown(findViewById<LinearLayout>(R.id.llT), 0, 0, Gravity.BOTTOM) }


        // For client user types "1" and "2" the scope tabs are hidden, and selType keeps the value
        // from the intent.
        if (AppConfig.getClientUserType() == "1" || AppConfig.getClientUserType() == "2")
        {
            findViewById<TabLayout>(R.id.tablayout_bottom).visibility = android.view.View.GONE
        }
        else
        {
            findViewById<TabLayout>(R.id.tablayout_bottom).visibility = android.view.View.VISIBLE
            // Tabs are added with their selected flag before the listener is attached, so the
            // initial selection does not trigger a second load.
            findViewById<TabLayout>(R.id.tablayout_bottom).addTab(
                findViewById<TabLayout>(R.id.tablayout_bottom).newTab().setText("全部"),
                selType == 3
            )
            findViewById<TabLayout>(R.id.tablayout_bottom).addTab(
                findViewById<TabLayout>(R.id.tablayout_bottom).newTab().setText("直营"),
                selType == 1
            )
            findViewById<TabLayout>(R.id.tablayout_bottom).addTab(
                findViewById<TabLayout>(R.id.tablayout_bottom).newTab().setText("团队"),
                selType == 2
            )

            findViewById<TabLayout>(R.id.tablayout_bottom).addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Maps tab position to selType: 0 becomes 3, 1 stays 1, 2 stays 2, and any
                    // other position becomes 3.
                    selType = when (tab.position) {
                        1 -> 1
                        2 -> 2
                        0 -> 3
                        else -> 3
                    }
                    resetAndLoad()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })
        }

        // Before any confirmation the checkbox shows the single day received from the intent.
        findViewById<CheckBox>(R.id.tv_time).text = startDate

        findViewById<CheckBox>(R.id.tv_time).click(800L) {
            // Re-syncs monthMode with the radio group, because the group can be changed and the
            // popup closed without confirming.
            monthMode = dropDateView.findViewById<RadioGroup>(R.id.rgType).checkedRadioButtonId == AppR.id.rb1
            datePopup.showAtLocation(findViewById<CheckBox>(R.id.tv_time), Gravity.BOTTOM, 0, 0)
        }

        RecyclerViewHelper.setupVerticalLayout(findViewById<RecyclerView>(R.id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader( findViewById<SmartRefreshLayout>(R.id.smartRefresh))
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(this)
        RecyclerViewHelper.addDefaultDecoration(findViewById<RecyclerView>(R.id.recyclerView))
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(cannelAdapter)

        // Opens the details screen and passes the tapped row's id as the "orderNo" extra.
        cannelAdapter.setOnItemClickListener { _, position ->
            startActivity(
                Intent(this@AgencyTransRecordTotalDaysAct, AgencyTransRecordTotalDetailsAct::class.java)
                    .putExtra("orderNo", cannelAdapter.getItem(position).id)
            )
        }
    }

    /**
     * Pull-to-refresh restarts from page 1 with the current filters.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        resetAndLoad()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Loads the next page only while pages remain. For example, with totalPages 5 and pageNo 5
        // it stops and marks the layout as having no more data, until resetAndLoad clears that
        // flag.
        if (totalPages > pageNo) {
            pageNo++
            loadData()
        } else {
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(true)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_agency_transrecord_day)
        findViewById<TopView>(R.id.top_view).setTitleText("交易明细")
        // Reads the initial scope from the intent; this value also decides which tab starts
        // selected in initViews.
        selType = intent.getIntExtra("selType", 3)

        // The "time" extra is required. The non-null cast throws when it is absent, and both
        // bounds start on that day.
        startDate = intent.getStringExtra("time") as String
        endDate = startDate
        initViews()
        resetAndLoad()
    }

    /**
     * Row adapter for records. It adds copy-to-clipboard actions on each row before the base class
     * creates the holder.
     */
    inner class CannelAdapter(layoutResId: Int, viewId: Int) :
        SimpleCommonRecyclerAdapter<TransTotalPage.TransListInfo>(layoutResId, viewId) {

        /**
         * Each field has two tap targets: tv1 and ivCopy1 both copy tv1, and itemtvID and ivCopy2
         * both copy itemtvID. The text is read when the tap happens, so the copy matches whatever
         * record the row currently shows. A null parent gets no listeners.
         */
        override fun getHolder(parent: View?): CommonRecyclerAdapter.ViewHolder<ViewDataBinding> {

            parent?.let {
                it.findViewById<TextView>(R.id.tv1).click(800L)
                {
                    TextSpanUtils.copyToClipboard(
                        App.getInstance(),
                        parent.findViewById<TextView>(R.id.tv1).text.toString()
                    )
                }

                parent.findViewById<ImageView>(R.id.ivCopy1).click(800L)
                {
                    TextSpanUtils.copyToClipboard(
                        App.getInstance(),
                        parent.findViewById<TextView>(R.id.tv1).text.toString()
                    )
                }

                parent.findViewById<TextView>(R.id.itemtvID).click(800L)
                {
                    TextSpanUtils.copyToClipboard(
                        App.getInstance(),
                        parent.findViewById<TextView>(R.id.itemtvID).text.toString()
                    )
                }

                parent.findViewById<ImageView>(R.id.ivCopy2).click(800L)
                {
                    TextSpanUtils.copyToClipboard(
                        App.getInstance(),
                        parent.findViewById<TextView>(R.id.itemtvID).text.toString()
                    )
                }


            }
            return super.getHolder(parent)
        }

    }
}

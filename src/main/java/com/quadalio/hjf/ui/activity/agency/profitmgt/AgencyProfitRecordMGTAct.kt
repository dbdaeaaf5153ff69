/*
 * Shows a paged list of daily totals for one of two record types, trade profit sharing or
 * cashback, with filters for date, payment or cashback type and, for some user types, a scope tab.
 * Each filter change runs through resetAndLoad: it resets paging, clears both adapters, closes any
 * popup and calls loadPage. loadPage picks one of two NetWorks endpoints by recordType, and its
 * callbacks fill the header totals and either replace or extend the active adapter. The record
 * type, filter codes, date range and page counters are mutable fields shared by the tab listeners,
 * the three lazily built popups and the refresh callbacks.
 */
package com.quadalio.hjf.ui.activity.agency.profitmgt

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.quadalio.hjf.R
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.base.util.formatAmount
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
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
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_agency_profit_mgt.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Works as the refresh layout's OnRefreshLoadMoreListener, so pull-to-refresh restarts at page 1
 * and load-more asks for the next page. The class only runs on API level M or higher.
 */
@RequiresApi(Build.VERSION_CODES.M)
class AgencyProfitRecordMGTAct : BaseActivity(), OnRefreshLoadMoreListener {

    /**
     * Index order matters: the ListView position indexes this array, and buildTransTypePopup maps
     * the chosen name to a payMethod code. Entry 0 maps to "".
     */
    private val transTypeNames = arrayOf("全部", "微信支付", "支付宝支付", "云闪付扫码", "EPOS支付", "POS刷卡")
    /**
     * Used the same way by buildBackTypePopup to set cashbackType. Entry 0 maps to "".
     */
    private val cashbackTypeNames = arrayOf("全部", "服务费", "通讯费")

    /**
     * There is one adapter per recordType, and both live for the whole activity. The tab listeners
     * swap recyclerView.adapter between them, and resetAndLoad clears both, so a tab switch never
     * shows the other type's rows.
     */
    val profitAdapter by lazy { SimpleCommonRecyclerAdapter<TransTotalPage.TransListInfo>(com.code.haijiefu.R.layout.item_profit_total_manage, 17) }
    val cashbackAdapter by lazy { SimpleCommonRecyclerAdapter<TransTotalPage.TransListInfo>(com.code.haijiefu.R.layout.item_cashback_total_manage, 8) }

    /**
     * Both adapters are lazy, so they take selectedIndex as it is on first access. Later selection
     * changes go through setItems and setSelectedIndex.
     */
    private val transTypeAdapter by lazy { StringChoiceAdapter(this, selectedIndex) }
    private val cashbackTypeAdapter by lazy { StringChoiceAdapter(this, selectedIndex) }

    /**
     * Inflated once, with no parent. buildDatePopup adds both pickers into it, and every date
     * field is later read back from it by id.
     */
    private val dropDateView: View by lazy {
        LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_timeselect_2, null)
    }
    /**
     * Both type popups use the same layout. Each gets its own inflation, so each popup has its own
     * son_list and dismiss view.
     */
    private val dropTransTypeView: View by lazy {
        LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
    }
    private val dropBackTypeView: View by lazy {
        LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
    }
    /**
     * Assigned only in buildDatePopup. setDatePickerRange runs only from clicks inside the date
     * popup, so the pickers exist by then.
     */
    lateinit var datePicker: DatePicker
    lateinit var monthPicker: DatePickerMonth

    /**
     * All three are lazy. resetAndLoad calls dismissPopups, which reads isShowing on each, so the
     * first resetAndLoad in onCreate builds all three popups.
     */
    private val transTypePopup by lazy { buildTransTypePopup() }
    private val backTypePopup by lazy { buildBackTypePopup() }
    private val datePopup by lazy { buildDatePopup() }

    /**
     * Chooses between the month query and the date-range query in loadPage. It is set by the
     * rb1/rb2 radio listener and by setMonthMode before the date popup opens.
     */
    private var monthSelected: Boolean = false
    /**
     * Initial end of the range, from DateUtils.minusDays applied to today in yyyy-MM-dd.
     */
    private var endDate = DateUtils.minusDays(DateUtils.today("yyyy-MM-dd"), 1, "yyyy-MM-dd")
    /**
     * Shows which date field the day picker edits: true for start_date, false for end_date.
     * setDatePickerRange also reads it to choose the picker bounds.
     */
    private var startFixed = true
    /**
     * Only its sign is used, in confirmDateRange.
     */
    private var rangeDays = 1L
    /**
     * Zero-padded picker values, filled by the picker listeners. In month mode confirmDateRange
     * joins selYear and selMonth as startDate.
     */
    private var selYear = ""
    private var selMonth = ""
    private var selDay = ""

    /**
     * pageNo is 1-based and goes in every request. totalPages comes from the last successful page
     * and limits onLoadMore.
     */
    private var pageNo = 1
    private var totalPages = 0
    /**
     * updateTypeFilter resets it to 0 and passes it to the adapter's setItems so the first entry
     * shows as chosen.
     */
    private var selectedIndex = 0
    /**
     * Scope code: 3 for the first bottom tab, 1 and 2 for the others. It is sent with each list
     * request and to both detail screens. For client user types "1" and "2" no tab changes it, so
     * it stays 3.
     */
    private var selType = 3
    /**
     * Filter codes set from the popups. Only the one matching recordType is put in the request,
     * and updateTypeFilter clears both.
     */
    private var payMethod = ""
    private var cashbackType = ""
    /**
     * Must be declared after endDate, because Kotlin runs property initializers in declaration
     * order and this one reads endDate.
     */
    private var startDate = DateUtils.monthStart(endDate, "yyyy-MM-dd")

    /**
     * Chooses the endpoint, the adapter, the header labels and which type popup tv_trans_type
     * opens.
     */
    private var recordType = 0  // 0: 交易分润, 1: 返现

    /**
     * initViews must run first: it sets the adapters, the refresh listener and the filter click
     * handlers that the first load relies on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_profit_mgt)
        initViews()
        resetAndLoad()
    }

    private fun initViews() {
        // Client types "1" and "2" see only the bottom TabLayout, which carries the record-type
        // tabs. The top one is hidden, and no scope tabs are added.
        if (AppConfig.getClientUserType() == "1" || AppConfig.getClientUserType() == "2"
        ) {
            vtitle.visibility = View.VISIBLE
            tablayout.visibility = View.GONE
            // The tab is added as selected before any listener is attached, so no onTabSelected
            // fires for it. The initial state comes from recordType 0, updateTypeFilter and the
            // adapter assignment further down.
            tablayout_bottom.addTab(tablayout_bottom.newTab().setText("交易分润") , true)
            tablayout_bottom.addTab(tablayout_bottom.newTab().setText("返现收益"))
            tablayout_bottom.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    when (tab.position) {
                        0 -> {
                            recyclerView.adapter = profitAdapter
                            recordType = 0
                            tv1.text = "交易总额（元）"
                            tv2.text = "分润金额"
                        }
                        1 -> {
                            recyclerView.adapter = cashbackAdapter
                            recordType = 1
                            tv1.text = "返现总额（元）"
                            tv2.text = ""
                        }
                    }
                    // Clears the filter codes and rebinds tv_trans_type to the right popup before
                    // resetAndLoad sends the next request.
                    updateTypeFilter()
                    resetAndLoad()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        } else {
            vtitle.visibility = View.GONE
            tablayout.visibility = View.VISIBLE
            tablayout .addTab(tablayout.newTab().setText("交易分润") , true)
            tablayout.addTab(tablayout.newTab().setText("返现"))
            tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    when (tab.position) {
                        0 -> {
                            recyclerView.adapter = profitAdapter
                            recordType = 0
                            tv1.text = "交易总额（元）"
                            tv2.text = "分润金额"
                        }
                        1 -> {
                            recyclerView.adapter = cashbackAdapter
                            recordType = 1
                            tv1.text = "返现总额（元）"
                            // Unlike the branch above, this one labels the second header slot,
                            // though applyCashbackPage still leaves its value blank.
                            tv2.text = "返现笔数"
                        }
                    }
                    updateTypeFilter()
                    resetAndLoad()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            tablayout_bottom.addTab(tablayout_bottom.newTab().setText("全部") , true)
            tablayout_bottom.addTab(tablayout_bottom.newTab().setText("直营"))
            tablayout_bottom.addTab(tablayout_bottom.newTab().setText("团队"))
            tablayout_bottom.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Maps a tab position to selType. Position 1 gives 1, position 2 gives 2, and
                    // position 0 or any other position gives 3.
                    when (tab.position) {
                        0 -> {
                            selType = 3
                        }
                        1 -> {
                            selType = 1
                        }
                        2 -> {
                            selType = 2
                        }
                        else -> {
                            selType = 3
                        }
                    }
                    resetAndLoad()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
        // recordType is still 0 here, so tv_trans_type is wired to the payment-type popup.
        updateTypeFilter()
        back.setThrottledClickListener {
            onBackPressed()
        }
        // Shows the default range as start, the "至" separator, then end.
        tv_time.text = startDate + "至" + endDate
        tv_time.setThrottledClickListener {
            // Before showing the popup, monthSelected is synced with whichever of rb1 and rb2 is
            // checked in rgType, in case the popup was closed without confirming.
            setMonthMode(dropDateView.findViewById<RadioGroup>(R.id.rgType).checkedRadioButtonId == com.code.haijiefu.R.id.rb1)
            datePopup.showAtLocation(it, Gravity.BOTTOM, 0, 0)
        }

        // Opens the detail screen for the current recordType with today's date from DateUtils and
        // the current selType. No other recordType value has a branch.
        ok_submit.setThrottledClickListener {
            val date = DateUtils.today("yyyy-MM-dd")
            if (recordType == 0) {
                startActivity(
                    Intent(this@AgencyProfitRecordMGTAct, AgencyProfitInfoAct::class.java)
                        .putExtra("selType", selType)
                        .putExtra("time", date)
                )
            } else if (recordType == 1) {
                startActivity(
                    Intent(this@AgencyProfitRecordMGTAct, AgencyBackBenefitInfoAct::class.java)
                        .putExtra("selType", selType)
                        .putExtra("time", date)
                )
            }
        }

        // Layout, header, listener and decoration are set once. The refresh listener is this
        // activity's onRefresh and onLoadMore.
        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        smartRefresh.setOnRefreshLoadMoreListener(this)
        RecyclerViewHelper.addDefaultDecoration(recyclerView)
        // Matches the initial recordType of 0.
        recyclerView.adapter = profitAdapter

        // A row opens the profit detail screen for that row's transDayTime, with the current
        // scope.
        profitAdapter.setOnItemClickListener { _, position ->
            val tranListInfo = profitAdapter.getItem(position)
            startActivity(
                Intent(this@AgencyProfitRecordMGTAct, AgencyProfitInfoAct::class.java)
                    .putExtra("selType", selType)
                    .putExtra("time", tranListInfo.transDayTime)
            )
        }

        // Same as the profit click, but it opens the cashback detail screen.
        cashbackAdapter.setOnItemClickListener { _, position ->
            val tranListInfo = cashbackAdapter.getItem(position)
            startActivity(
                Intent(this@AgencyProfitRecordMGTAct, AgencyBackBenefitInfoAct::class.java)
                    .putExtra("selType", selType)
                    .putExtra("time", tranListInfo.transDayTime)
            )
        }
    }

    /**
     * Builds the request from the shared fields, with a fixed page size of 20. Results are handled
     * asynchronously, and addDisposable registers each call with the base activity.
     */
    private fun loadPage() {

        val params = HashMap<String, String>()

        params["pageNo"] = pageNo.toString()
        params["pageSize"] = "20"
        params["selType"] = selType.toString()

        // In month mode startDate may be yyyy-MM-dd or yyyy-MM. Either way the first 7 characters
        // give the year and month, and endDate is not sent. In range mode both full dates are
        // sent.
        if (monthSelected) {
            params["selTimeType"] = "0"
            params["selTimeByMonth"] = startDate!!.substring(0, 7)
        } else {
            params["selTimeType"] = "1"
            params["queryBeginTime"] = startDate!!
            params["queryEndTime"] = endDate!!
        }

        // Only the filter that belongs to the active record type is added. The two record types
        // use different endpoints and different response handlers.
        if (recordType == 0) {
            params["payMethod"] = payMethod
            addDisposable(
                NetWorks.queryProfitSumInfoHistoryByPage(
                    params,
                    object :
                        CommDataObserver<TransTotalPage>(this@AgencyProfitRecordMGTAct) {
                        override fun onSuccess(totalBean: TransTotalPage) {
                            applyProfitPage(totalBean)
                        }

                        override fun onComplete() {
                            super.onComplete()
                            // Stops both the refresh and load-more indicators no matter which one
                            // started the call.
                            setRefreshDisabled()
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // onLoadMore raises pageNo before calling loadPage. Lowering it here
                            // on failure means the next load-more asks for the same page again.
                            // Page 1 is never lowered below 1.
                            if (pageNo > 1) pageNo--
                            setRefreshDisabled()

                        }
                    }
                )
            )
        } else {
            params["cashbackType"] = cashbackType
            addDisposable(
                NetWorks.queryCashbackSumInfoHistoryByPage(
                    params,
                    object :
                        CommDataObserver<TransTotalPage>(this@AgencyProfitRecordMGTAct) {
                        override fun onSuccess(totalBean: TransTotalPage) {
                            applyCashbackPage(totalBean)
                        }

                        override fun onComplete() {
                            super.onComplete()
                            setRefreshDisabled()
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // Same rollback as the profit branch, for the same reason.
                            if (pageNo > 1) pageNo--
                            setRefreshDisabled()

                        }
                    }
                )
            )
        }
    }

    /**
     * Fills the two header totals, or "0.00" when the summary is null, and saves totalPages. Rows
     * are appended when pageNo is above 1 and replace the list otherwise. For example, with pageNo
     * 2 the 20 new rows follow the first 20.
     */
    private fun applyProfitPage(page: TransTotalPage) {
        if (page.profitSumResponse != null) {
            tvTodayTrans.text = page.profitSumResponse.totalTransAmt.formatAmount()
            tvTodayWithdraw.text = page.profitSumResponse.totalProfitAmt.formatAmount()
        } else {
            tvTodayTrans.text = "0.00"
            tvTodayWithdraw.text = "0.00"
        }
        totalPages = page.pageResult.totalPage
        // An empty rows list switches frameEmptyLaout to its empty state whatever pageNo is.
        // Otherwise the content view is shown.
        if (page.pageResult.rows.isNotEmpty()) {
            frameEmptyLaout.showContent()
            if (pageNo > 1) profitAdapter.addItems(page.pageResult.rows) else profitAdapter.setItems(
                page.pageResult.rows
            )
        } else {
            frameEmptyLaout.showEmpty()
        }
    }

    /**
     * Same flow as applyProfitPage, but it reads sumResponse and fills only the first header slot.
     * The second slot is always set to "".
     */
    private fun applyCashbackPage(page: TransTotalPage) {
        if (page.sumResponse != null) {
            tvTodayTrans.text = page.sumResponse.cashbackTotalAmt.formatAmount()
            tvTodayWithdraw.text = ""
        } else {
            tvTodayTrans.text = "0.00"
            tvTodayWithdraw.text = ""
        }
        totalPages = page.pageResult.totalPage
        if (page.pageResult.rows.isNotEmpty()) {
            frameEmptyLaout.showContent()
            if (pageNo > 1) cashbackAdapter.addItems(page.pageResult.rows) else cashbackAdapter.setItems(
                page.pageResult.rows
            )
        } else {
            frameEmptyLaout.showEmpty()
        }
    }

    /**
     * Passes false to both finish calls, marking the refresh and load-more as unsuccessful, even
     * after onSuccess.
     */
    private fun setRefreshDisabled() {
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)
    }

    /**
     * pageNo must be 1 before the response arrives, so the apply methods replace rows instead of
     * appending. setNoMoreData(false) turns load-more back on after an earlier end-of-data. Popups
     * close because this is also called from inside their own item selections.
     */
    private fun resetAndLoad() {
        pageNo = 1
        profitAdapter.clearItems()
        cashbackAdapter.clearItems()
        smartRefresh.setNoMoreData(false)
        dismissPopups()
        loadPage()
    }

    /**
     * The first call builds every lazy popup as a side effect of reading isShowing.
     */
    private fun dismissPopups() {
        if (datePopup.isShowing) datePopup.dismiss()
        if (transTypePopup.isShowing) transTypePopup.dismiss()
        if (backTypePopup.isShowing) backTypePopup.dismiss()
    }

    /**
     * tv_trans_type has one click listener, and each call replaces it so it opens the popup for
     * the current recordType. Both filter codes and selectedIndex are reset, so switching tabs
     * always starts unfiltered.
     */
    private fun updateTypeFilter() {
        if (recordType == 0) {
            payMethod = ""
            cashbackType = ""
            tv_trans_type.text = "交易方式"
            selectedIndex = 0
            transTypeAdapter.setItems(transTypeNames, selectedIndex)
            tv_trans_type.setThrottledClickListener {
                transTypePopup.showAsDropDown(it, 0, 0, Gravity.BOTTOM)
            }
        } else if (recordType == 1) {
            cashbackType = ""
            payMethod = ""
            selectedIndex = 0
            tv_trans_type.text = "返现类型"
            cashbackTypeAdapter.setItems(cashbackTypeNames, selectedIndex)
            tv_trans_type.setThrottledClickListener {
                backTypePopup!!.showAsDropDown(it, 0, 0, Gravity.BOTTOM)
            }
        }
    }

    /**
     * Wires son_list so that picking an entry marks it, bolds the label, shows the name and sets
     * payMethod before reloading. The vtype_dismiss view closes the popup without changing the
     * filter.
     */
    private fun buildTransTypePopup(): PopupWindow {
        dropTransTypeView!!.findViewById<ListView>(R.id.son_list)
            .setOnItemClickListener { _, _, position, _ ->
                transTypeAdapter.setSelectedIndex(position)
                markSelected(tv_trans_type)
                tv_trans_type.text = transTypeNames[position]
                // Maps the chosen name to a code. For example, position 1 gives "2", and position
                // 4 gives "4". The first entry, or any name not listed, gives "".
                payMethod = when (transTypeNames[position]) {
                    "微信支付" -> "2"
                    "支付宝支付" -> "3"
                    "云闪付扫码" -> "1"
                    "POS刷卡" -> "5"
                    "EPOS支付" -> "4"
                    else -> ""
                }
                resetAndLoad()
            }
        dropTransTypeView!!.findViewById<ListView>(R.id.son_list).adapter = transTypeAdapter
        transTypeAdapter.setItems(transTypeNames, selectedIndex)
        dropTransTypeView!!.findViewById<View>(R.id.vtype_dismiss)
            .setThrottledClickListener {
                transTypePopup!!.dismiss()
            }
        return createPopup(dropTransTypeView!!)
    }

    /**
     * Same wiring as buildTransTypePopup, on its own view and adapter, setting cashbackType
     * instead.
     */
    private fun buildBackTypePopup(): PopupWindow {
        dropBackTypeView!!.findViewById<ListView>(R.id.son_list)
            .setOnItemClickListener { _, _, position, _ ->
                cashbackTypeAdapter.setSelectedIndex(position)
                markSelected(tv_trans_type)
                tv_trans_type.text = cashbackTypeNames[position]
                // Position 1 gives "1", position 2 gives "2", and the first entry gives "".
                cashbackType = when (cashbackTypeNames[position]) {
                    "服务费" -> "1"
                    "通讯费" -> "2"
                    else -> ""
                }
                resetAndLoad()
            }
        dropBackTypeView!!.findViewById<ListView>(R.id.son_list).adapter = cashbackTypeAdapter
        cashbackTypeAdapter.setItems(cashbackTypeNames, selectedIndex)
        dropBackTypeView!!.findViewById<View>(R.id.vtype_dismiss)
            .setThrottledClickListener {
                backTypePopup!!.dismiss()
            }
        return createPopup(dropBackTypeView!!)
    }

    private fun markSelected(tvTransType: TextView) {
        setTextBold(tvTransType, true)
    }

    /**
     * Sets or clears fake bold on the view's Paint, then posts an invalidate so the change is
     * redrawn.
     */
    private fun setTextBold(tvTransType: TextView?, highlightTextView: Boolean) {
        if (tvTransType != null) {
            try {
                tvTransType.paint?.isFakeBoldText = highlightTextView
                tvTransType.postInvalidate()
            } catch (e: Throwable) {
                // styling is best effort
            }
        }
    }

    // Ignores repeated clicks within 800 ms; checkable views are never throttled
    private inline fun <T : View> T.setThrottledClickListener(crossinline action: (T) -> Unit) {
        // The time of the last accepted click is kept in a view tag through getViewTagLong and
        // setViewTagLong, one value per view.
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // For example, a click 500 ms after the last accepted one fails the 800 ms check and
            // is dropped. One at 900 ms is accepted and stores the new time.
            if (currentTimeMillis - getViewTagLong(this) > 800L || this is Checkable) {
                setViewTagLong(this, currentTimeMillis)
                action(this)
            }
        }
    }

    /**
     * Full-width, content-height popup, focusable, with outside touch enabled. The bottom-sheet
     * animation style is used for the enter and exit motion.
     */
    fun createPopup(view: View): PopupWindow {
        val popupWindow =
            PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(90000000))
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        return popupWindow
    }

    /**
     * Builds the date popup around yesterday, found by subtracting one day from the Calendar.
     * yesterday becomes the day picker's default and both pickers' maxDate, while the literal
     * "2024-01-01" is their minDate. It also wires the mode radios, the quick-range radios, the
     * start and end selectors and the confirm button.
     */
    private fun buildDatePopup(): PopupWindow {
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.DAY_OF_MONTH, -1)
        selYear = cal[Calendar.YEAR].toString()
        selMonth = (cal[Calendar.MONTH] + 1).toString()
        selDay = cal[Calendar.DAY_OF_MONTH].toString()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val dateString = simpleDateFormat.format(cal.time)

        // Pads to two digits. For example, month index 4 becomes 5, then "05". A day of 7 becomes
        // "07".
        if (cal[Calendar.MONTH] + 1 < 10) selMonth = "0" + (cal[Calendar.MONTH] + 1)
        if (cal[Calendar.DAY_OF_MONTH] < 10) selDay =
            "0" + cal[Calendar.DAY_OF_MONTH]


        datePicker = DatePicker(dropDateView.context)
        datePicker.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        datePicker.setDate(
            cal[Calendar.YEAR],
            cal[Calendar.MONTH] + 1,
            cal[Calendar.DAY_OF_MONTH],
            true
        )
        datePicker.textColor = ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_999999)
        datePicker.indicatorTextColor = ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_5C5C5C)
        datePicker.minDate = DateUtils.parseDate("2024-01-01", "yyyy-MM-dd")
        datePicker.maxDate = DateUtils.parseDate(dateString, "yyyy-MM-dd")
        datePicker.isShowCurtainBorder = false
        // Writes the padded date into the field that startFixed points to. When the start field is
        // edited and the end is not after it, the end is moved to the same date, so the range
        // can't end up reversed.
        datePicker.setOnDateSelectedListener { year, month, day ->
            selYear = year.toString()
            selMonth = month.toString()
            selDay = day.toString()
            if (month < 10) {
                selMonth = "0$month"
            }
            if (day < 10) {
                selDay = "0$day"
            }
            val btime = "$selYear-$selMonth-$selDay"
            if (startFixed) {
                dropDateView.findViewById<TextView>(R.id.start_date).text = btime
                val endTimes = DateUtils.parseDate(
                    dropDateView.findViewById<TextView>(R.id.end_date).text.toString(),
                    "yyyyMMdd"
                )
                val startTimes = DateUtils.parseDate(
                    dropDateView.findViewById<TextView>(R.id.start_date).text.toString(),
                    "yyyyMMdd"
                )
                // If end_date parses as equal to or before the new start_date, end_date takes the
                // new value too.
                if (endTimes <= startTimes) {
                    dropDateView.findViewById<TextView>(R.id.end_date).text = btime
                }
            } else {
                dropDateView.findViewById<TextView>(R.id.end_date).text = btime
            }
        }


        monthPicker = DatePickerMonth(dropDateView.context)
        monthPicker.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        monthPicker.setDate(
            cal[Calendar.YEAR],
            cal[Calendar.MONTH] + 1,
            cal[Calendar.DAY_OF_MONTH],
            true
        )
        monthPicker.textColor = ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_999999)
        monthPicker.indicatorTextColor = ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_5C5C5C)
        monthPicker.minDate = DateUtils.parseDate("2024-01-01", "yyyy-MM-dd")
        monthPicker.maxDate = DateUtils.parseDate(dateString, "yyyy-MM-dd")
        monthPicker.isShowCurtainBorder = false
        // Only updates selYear and selMonth. Nothing changes on screen until confirmDateRange
        // reads them in month mode.
        monthPicker.setOnDateSelectedListener { year, month ->
            selYear = year.toString()
            selMonth = month.toString()
            if (month < 10) {
                selMonth = "0$month"
            }
        }

        // Both fields start at yesterday in yyyy-MM-dd.
        dropDateView.findViewById<TextView>(R.id.start_date).text = dateString
        dropDateView.findViewById<TextView>(R.id.end_date).text = dateString
        dropDateView.findViewById<RadioGroup>(R.id.rgType)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    // rb1 switches to month mode and shows the month picker. rb2 switches to range
                    // mode and shows the day picker. Both clear rgTime1Type.
                    when (checkedId) {
                        com.code.haijiefu.R.id.rb1 -> {
                            monthSelected = true
                            dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).clearCheck()
                            dropDateView.findViewById<LinearLayout>(R.id.ll_month).visibility =
                                View.VISIBLE
                            dropDateView.findViewById<LinearLayout>(R.id.ll_selecttime).visibility =
                                View.GONE
                        }

                        com.code.haijiefu.R.id.rb2 -> {
                            monthSelected = false
                            dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).clearCheck()
                            dropDateView.findViewById<LinearLayout>(R.id.ll_month).visibility =
                                View.GONE
                            dropDateView.findViewById<LinearLayout>(R.id.ll_selecttime).visibility =
                                View.VISIBLE
                        }
                    }
                }
            })
        dropDateView.findViewById<LinearLayout>(R.id.ll_month).addView(monthPicker)
        dropDateView.findViewById<LinearLayout>(R.id.date).addView(datePicker)
        dropDateView.findViewById<TextView>(R.id.text).setText("最长可查询跨度近半年的交易")
        // Quick ranges end at yesterday and start DateUtils.minusMonths(1, 3 or 6) or
        // minusYears(1) before it. Only the fields change, and the query waits for btnnext.
        dropDateView.findViewById<RadioGroup>(R.id.rgTimeType)
            .setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
                when (checkedId) {
                    com.code.haijiefu.R.id.rb09 -> {
                        val aa = DateUtils.minusMonths(dateString, 1)
                        dropDateView.findViewById<TextView>(R.id.start_date).setText(aa)
                        dropDateView.findViewById<TextView>(R.id.end_date).setText(dateString)
                    }

                    com.code.haijiefu.R.id.rb11 -> {
                        val aa = DateUtils.minusMonths(dateString, 3)
                        dropDateView.findViewById<TextView>(R.id.start_date).setText(aa)
                        dropDateView.findViewById<TextView>(R.id.end_date).setText(dateString)
                    }

                    com.code.haijiefu.R.id.rb12 -> {
                        val aa = DateUtils.minusMonths(dateString, 6)
                        dropDateView.findViewById<TextView>(R.id.start_date).setText(aa)
                        dropDateView.findViewById<TextView>(R.id.end_date).setText(dateString)
                    }

                    // The one-year start is clamped to the "2024-01-01" floor that the pickers
                    // also use as minDate. If the computed start parses earlier than that, the
                    // floor replaces it.
                    com.code.haijiefu.R.id.rb13 -> {
                        val aa = DateUtils.minusYears(dateString, 1)
                        if (DateUtils.parseDate(aa, "yyyy-MM-dd") < DateUtils.parseDate(
                                "2024-01-01", "yyyy-MM-dd"
                            )
                        ) {
                            dropDateView.findViewById<TextView>(R.id.start_date)
                                .setText("2024-01-01")
                        } else {
                            dropDateView.findViewById<TextView>(R.id.start_date).setText(aa)
                        }

                        dropDateView.findViewById<TextView>(R.id.end_date).setText(dateString)
                    }
                }
            }
        // Only the quick-range group is shown. rgTime1Type stays hidden but is still cleared on
        // mode changes.
        dropDateView.findViewById<RadioGroup>(R.id.rgTimeType).visibility = View.VISIBLE
        dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).visibility = View.GONE

        // Selecting the start field highlights it, sends picker output to start_date and widens
        // the picker back to the full range.
        dropDateView.findViewById<RelativeLayout>(R.id.rlLeft)
            .setThrottledClickListener {
                dropDateView.findViewById<TextView>(R.id.start_date).setTextColor(
                    ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_2C83F5)
                )
                dropDateView.findViewById<TextView>(R.id.end_date)
                    .setTextColor(
                        ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_000000)
                    )
                startFixed = true
                setDatePickerRange()
            }

        // Selecting the end field highlights it, sends picker output to end_date and narrows the
        // picker to the range after start.
        dropDateView.findViewById<RelativeLayout>(R.id.rlRight)
            .setThrottledClickListener {
                dropDateView.findViewById<TextView>(R.id.start_date)
                    .setTextColor(
                        ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_000000)
                    )
                dropDateView.findViewById<TextView>(R.id.end_date).setTextColor(
                    ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_2C83F5)
                )
                startFixed = false
                setDatePickerRange()
            }

        dropDateView.findViewById<Button>(R.id.btnnext)
            .setThrottledClickListener {
                confirmDateRange()
            }

        return createPopup(dropDateView!!)
    }

    /**
     * Called from the tv_time click so the mode matches the checked rgType button.
     */
    fun setMonthMode(month: Boolean) {
        monthSelected = month
    }


    /**
     * In start mode the day picker may range from "2024-01-01" to yesterday. In end mode minDate
     * is the current start_date, and maxDate is the earlier of DateUtils.plusDays(start, 1) and
     * yesterday. yesterday is also used when the two parse as equal.
     */
    private fun setDatePickerRange() {
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.DAY_OF_MONTH, -1)

        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val dateString = simpleDateFormat.format(cal.time)

        if (startFixed) {
            datePicker.minDate = DateUtils.parseDate("2024-01-01", "yyyy-MM-dd")
            datePicker.maxDate = DateUtils.parseDate(dateString, "yyyy-MM-dd")
        } else {
            var day = (cal[Calendar.DAY_OF_MONTH]).toString()
            var month = (cal[Calendar.MONTH] + 1).toString()

            if (cal[Calendar.MONTH] + 1 < 10) {
                month = "0" + (cal[Calendar.MONTH] + 1)
            }
            if (cal[Calendar.DAY_OF_MONTH] < 10) {
                day = "0" + cal[Calendar.DAY_OF_MONTH]
            }

            // The end may not precede the start date shown.
            val start = dropDateView.findViewById<TextView>(R.id.start_date).text.toString()
            datePicker.minDate = DateUtils.parseDate(start, "yyyyMMdd")

            val aa = DateUtils.plusDays(start, 1)
            if (DateUtils.parseDate(aa, "yyyyMMdd")
                >= DateUtils.parseDate("${cal[Calendar.YEAR]}$month$day", "yyyyMMdd")
            ) {
                datePicker.maxDate =
                    DateUtils.parseDate("${cal[Calendar.YEAR]}$month$day", "yyyyMMdd")
            } else {
                datePicker.maxDate = DateUtils.parseDate(aa, "yyyyMMdd")
            }
        }
    }

    /**
     * Copies the popup's choice into startDate and endDate, updates tv_time, then reloads.
     */
    private fun confirmDateRange() {
        if (monthSelected) {
            // Month mode stores only year and month, such as selYear with "05". endDate is left
            // alone, and loadPage does not send it in this mode.
            startDate = selYear + "-" + selMonth
            tv_time.text = startDate
        } else {
            startDate = dropDateView.findViewById<TextView>(R.id.start_date).text.toString()
            endDate = dropDateView.findViewById<TextView>(R.id.end_date).text.toString()
            tv_time.text = startDate + "至" + endDate
            rangeDays = DateUtils.daysBetween(endDate, startDate, "yyyy-MM-dd")
            // A negative daysBetween(endDate, startDate) shows a toast and returns without
            // reloading. startDate, endDate and tv_time already hold the new values at that point.
            if (rangeDays < 0) {
                showToast("起始时间不能大于截止时间!")
                return
            }
        }
        resetAndLoad()
    }


    /**
     * Pull-to-refresh reloads page 1 with the current filters.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        resetAndLoad()
    }

    /**
     * For example, with totalPages 3 and pageNo 2, pageNo becomes 3 and the next page loads. With
     * pageNo 3 the loader finishes and shows no more data until resetAndLoad turns it back on.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (totalPages > pageNo) {
            pageNo++
            loadPage()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }


}

/*
 * Merchant transaction-record screen that pages transaction rows and a totals summary from
 * NetWorks. Each request is filtered by codes, a date range and search text held in activity
 * fields. Three drop-down popups (transaction state, transaction type, settlement state) and a
 * date popup edit those fields, and the separate debounced listener classes call back in through
 * the public accessors. Every change goes through reloadRecords, which resets to page 1, enforces
 * the 180-day limit, closes the popups and fires both requests. Views come from findView's cache,
 * so setContentView must run before any lookup.
 */
package com.quadalio.hjf.ui.activity.merchant.transrecord

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.TransInfoListBean
import com.quadalio.hjf.common.bean.TransRecordTotalAmount
import com.quadalio.hjf.common.datepicker.DatePicker
import com.quadalio.hjf.common.datepicker.DatePickerMonth
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.ui.adapter.TransRecordAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.quadalio.hjf.ui.view.TimeView.CalendarDate
import com.quadalio.hjf.ui.view.TopView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Registered as the SmartRefreshLayout's refresh and load-more listener in initViews.
 * Pull-to-refresh restarts from page 1, and load-more requests the next page while totalPage
 * allows.
 */
class TransRecordActivity : BaseActivity(), OnRefreshLoadMoreListener {

    /**
     * Views found by findView, keyed by id, kept for the activity's lifetime; only non-null
     * lookups are stored.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Stops both the refresh and the load-more indicators. It is called from the records observer
     * on completion and on error, so the spinner ends whatever the outcome.
     */
    private fun finishRefresh() {
        findView<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        findView<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
    }

    /**
     * Names for the transaction-state popup. The popup maps the tapped name, not its index, to
     * transStatusCode, so renaming an entry needs the matching when branch changed too, or the
     * previous code stays in effect.
     */
    private val transStateNames = arrayOf(
        "全部",
        "已创建",
        "交易成功",
        "交易失败",
        "进行中",
        "已受理",
        "支付结果待查"
    )

    /**
     * Transaction-type names, whose order only sets list positions. Codes come from the name-based
     * when in transTypePopup, so index 3 maps to "1" and index 1 to "2".
     */
    private val transTypeNames = arrayOf(
        "全部",
        "微信支付",
        "支付宝支付",
        "云闪付扫码",
        "EPOS支付",
        "POS刷卡"
    )

    /**
     * Settlement-state names, again mapped to codes by name: index 1 gives "8" and index 3 gives
     * "1".
     */
    private val settleStateNames = arrayOf(
        "全部",
        "定时结算",
        "D0自动到账",
        "待结算",
        "结算中",
        "结算成功",
        "结算失败",
        "无需结算",
        "D1自动到账",
        "T1自动到账"
    )

    /**
     * Both stay null until their popup's lazy initializer runs and creates them.
     */
    private var transTypeAdapter: StringChoiceAdapter? = null
    private var settleAdapter: StringChoiceAdapter? = null

    /**
     * Wires the search bar, list, refresh layout and the four header labels, then issues the first
     * load. Every header listener uses an 800 ms debounce and receives its own label as the
     * debounce target.
     */
    private fun initViews() {
        // Submitting a search reloads from page 1; loadTransRecords reads the current search text
        // as orderNo.
        findView<TopView>(R.id.top_view).setOnTopSearchListener {
            reloadRecords()
        }
        RecyclerViewHelper.setupVerticalLayout(findView(R.id.recyclerView))
        RecyclerViewHelper.addDefaultDecoration(findView(R.id.recyclerView))

        RecyclerViewHelper.setupMaterialHeader(findView(R.id.smartRefresh))
        findView<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(this)

        // recordAdapter is created lazily on this first access.
        findView<RecyclerView>(R.id.recyclerView).adapter = recordAdapter
        // Opens the detail screen for the tapped row, passing that row's orderType and orderNo as
        // extras.
        recordAdapter.setOnItemClickListener { view, position ->
            startActivity(
                Intent(
                    this,
                    TransDetailsCodeActivity::class.java
                ).putExtra("orderType", recordAdapter.getItem(position).orderType)
                    .putExtra("orderNo", recordAdapter.getItem(position).orderNo)
            )
        }
        // The default range is joined by 至, the same format applyDateRange writes in range mode.
        findView<TextView>(R.id.tv_time).text = startDate + "至" + endDate

        // Only the settlement label can be disabled later, by transStatePopup; a disabled TextView
        // receives no clicks, so its popup cannot be opened then.
        findView<TextView>(R.id.tv_trans_state).setOnClickListener(
            TransStateOpenClickListener(
                findView<TextView>(R.id.tv_trans_state),
                800L,
                this
            )
        )

        findView<TextView>(R.id.tv_trans_type).setOnClickListener(
            TransTypeOpenClickListener(
                findView<TextView>(R.id.tv_trans_type),
                800L,
                this
            )
        )
        findView<TextView>(R.id.tv_settle_state).setOnClickListener(
            SettleOpenClickListener(
                findView<TextView>(R.id.tv_settle_state),
                800L,
                this
            )
        )
        findView<TextView>(R.id.tv_time).setOnClickListener(
            DateOpenClickListener(
                findView<TextView>(R.id.tv_time),
                800L,
                this
            )
        )
        // dayRange starts at 1, so this first reload passes the range check. Through
        // dismissAllPopups it also builds all four lazy popups, including the date pickers.
        reloadRecords()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initViews, because findView looks views up in this content and caches
        // the first non-null result.
        setContentView(com.code.haijiefu.R.layout.activity_transrecord)
        initViews()
    }

    /**
     * Requests one page of records with the current filters. The page size is fixed at 20, and
     * pageNo selects the page.
     */
    private fun loadTransRecords() {
        // The 全部 choices set their code to an empty string. channelCode is sent as transChn and is
        // never reassigned in this class.
        val params = hashMapOf<String, String>(
            "pageNo" to pageNo.toString(),
            "pageSize" to "20",
            "orderNo" to findView<TopView>(R.id.top_view).getSearchText(),
            "flowNo" to "",
            "transChn" to channelCode,
            "transType" to transTypeCode,
            "transStatus" to transStatusCode,
            "appSettleStatus" to settleStatusCode,
            "searchBeginTime" to startDate,
            "searchEndTime" to endDate
        )
        addDisposable(NetWorks.queryTransRecord(params, object :
            CommDataObserver<TransInfoListBean>(this) {
            // totalPage from the response drives onLoadMore. Page 1 replaces the list and later
            // pages append, while a response with no rows shows the empty view whatever the page.
            override fun onSuccess(transInfoRecordList: TransInfoListBean) {
                totalPage = transInfoRecordList.totalPage
                if (transInfoRecordList.rows.size > 0) {
                    findView<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                    if (pageNo > 1) {
                        recordAdapter.addItems(transInfoRecordList.rows)
                    } else {
                        recordAdapter.setItems(transInfoRecordList.rows)
                    }
                } else {
                    findView<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                }
            }

            override fun onComplete() {
                super.onComplete()
                finishRefresh()
            }

            // Rolls pageNo back after a failed later page, so the next load-more asks for the same
            // page again; a failed page 3, for example, leaves pageNo at 2.
            override fun onError(e: Throwable) {
                super.onError(e)
                if (pageNo > 1) pageNo--
                finishRefresh()
            }
        }))
    }

    /**
     * Fetches the summary for the same date range, channel, type and settlement filters. It sends
     * an empty orderNo and neither transStatus nor paging, so the totals ignore the search text
     * and the transaction-state filter.
     */
    private fun loadTotalAmount() {
        var params = hashMapOf<String, String>(
            "orderNo" to "",
            "flowNo" to "",
            "transChn" to channelCode,
            "transType" to transTypeCode,
            "appSettleStatus" to settleStatusCode,
            "searchBeginTime" to startDate,
            "searchEndTime" to endDate
        )
        addDisposable(NetWorks.queryTransRecordTotalAmount(params, object :
            CommDataObserver<TransRecordTotalAmount>(this) {
            // Fills the total amount, the 共 n 笔 count label and the settled amount, with both
            // amounts formatted by StringUtils.formatAmount.
            override fun onSuccess(totalAmount: TransRecordTotalAmount) {
                findView<TextView>(R.id.tvTodayTans).text =
                    StringUtils.formatAmount(totalAmount.totalTransAmount)
                findView<TextView>(R.id.tvTodayTansCount).text = "共" + totalAmount.countTrans + "笔"
                findView<TextView>(R.id.tvActual_amount).text =
                    StringUtils.formatAmount(totalAmount.totalSettleAmount)
            }
        }))

    }

    /**
     * Loads the next page only while totalPage exceeds pageNo. With totalPage 3 and pageNo 3 it
     * instead finishes loading and sets the no-more-data flag.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (totalPage > pageNo) {
            // Ranges longer than 180 days are refused here too, with the same toast reloadRecords
            // shows.
            if (dayRange > 180) {
                showToast("查询时间不能超过180天！")
            } else {
                pageNo++
                loadTransRecords()
            }
        } else {
            findView<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            findView<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(true)
        }
    }

    /**
     * Pull-to-refresh takes the same path as any filter change.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadRecords()
    }

    /**
     * Both are assigned in buildDatePopup, so they exist only after datePopup has been accessed;
     * refreshDateLimits relies on that order.
     */
    lateinit var monthPicker: DatePickerMonth
    lateinit var picker: DatePicker
    /**
     * Day count of the committed range, set by applyDateRange and compared with 180 before any
     * request.
     */
    private var dayRange = 1L
    /**
     * Last totalPage reported by the records request. It stays 0 until the first success, so
     * load-more stops at once before then.
     */
    private var totalPage = 0
    /**
     * Filter codes sent with each request, each written only by its popup's item handler.
     */
    private var transTypeCode = ""
    private var transStatusCode = ""
    private var settleStatusCode = ""
    private var channelCode = "1007"
    /**
     * 1-based page index: reset by reloadRecords, raised by onLoadMore and lowered again on a
     * failed later page.
     */
    private var pageNo = 1
    /**
     * Initially selected row for all three choice adapters; 0 is the 全部 entry in each list.
     */
    private var defaultSelection = 0
    private var transStateAdapter: StringChoiceAdapter? = null

    /**
     * 交易状态
     */
    private val transStatePopup: PopupWindow by lazy {
        // Built on first access. It inflates the shared drop_type_view layout, attaches a fresh
        // adapter and wires row taps to update transStatusCode and the header labels.
        val popupView: View =
            LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
        transStateAdapter = StringChoiceAdapter(this, defaultSelection)
        popupView.findViewById<ListView>(R.id.son_list)
            .setOnItemClickListener { _, _, position, id ->
                transStateAdapter?.setSelectedIndex(position)
                // The label is bolded before the branch, so even 全部, which puts the text back to
                // 交易状态, leaves it bold.
                highlightText(findView(R.id.tv_trans_state))
                findView<TextView>(R.id.tv_trans_state).text = transStateNames[position]
                // The settlement label is disabled first, and only 全部 and 交易成功 re-enable it, so
                // settlement filtering is offered only with those two.
                findView<TextView>(R.id.tv_settle_state).isEnabled = false
                when (transStateNames[position]) {
                    "全部" -> {
                        findView<TextView>(R.id.tv_settle_state).isEnabled = true
                        findView<TextView>(R.id.tv_trans_state).text = "交易状态"
                        // Choosing all clears the state code but keeps any settlement code already
                        // chosen.
                        transStatusCode = ""
                    }

                    "已创建" -> {
                        // Each state other than all and success also clears settleStatusCode and
                        // resets the settlement label, so no settlement filter goes out alongside
                        // it.
                        transStatusCode = "1"
                        settleStatusCode = ""
                        findView<TextView>(R.id.tv_settle_state).text = "结算状态"
                        setTextUnhighlighted(findView(R.id.tv_settle_state))
                    }

                    "交易成功" -> {
                        findView<TextView>(R.id.tv_settle_state).isEnabled = true
                        transStatusCode = "2"
                    }

                    "交易失败" -> {
                        transStatusCode = "3"
                        settleStatusCode = ""
                        findView<TextView>(R.id.tv_settle_state).text = "结算状态"
                        setTextUnhighlighted(findView(R.id.tv_settle_state))
                    }

                    "进行中" -> {
                        transStatusCode = "4"
                        settleStatusCode = ""
                        findView<TextView>(R.id.tv_settle_state).text = "结算状态"
                        setTextUnhighlighted(findView(R.id.tv_settle_state))
                    }

                    "已受理" -> {
                        transStatusCode = "5"
                        settleStatusCode = ""
                        findView<TextView>(R.id.tv_settle_state).text = "结算状态"
                        setTextUnhighlighted(findView(R.id.tv_settle_state))
                    }

                    "支付结果待查" -> {
                        transStatusCode = "6"
                        settleStatusCode = ""
                        findView<TextView>(R.id.tv_settle_state).text = "结算状态"
                        setTextUnhighlighted(findView(R.id.tv_settle_state))
                    }
                }
                // The reload closes this popup through dismissAllPopups; when the range exceeds
                // 180 days only the toast appears and the popup stays open.
                reloadRecords()
            }
        popupView.findViewById<ListView>(R.id.son_list).adapter = transStateAdapter
        // The !! holds because the adapter was assigned a few lines above inside this same
        // initializer.
        transStateAdapter!!.setItems(transStateNames, defaultSelection)

        // The vtype_dismiss view closes the popup through a debounced listener with the same 800
        // ms delay.
        popupView.findViewById<View>(R.id.vtype_dismiss)
            .setOnClickListener(TransStateDismissClickListener(popupView.findViewById<View>(R.id.vtype_dismiss), 800, this))
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and the final true makes the
        // window focusable. Together with the background drawable, setOutsideTouchable lets a
        // touch outside close it.
        PopupWindow(popupView, -1, -2, true).apply {
            setFocusable(true)
            setTouchable(true)
            setBackgroundDrawable(ColorDrawable(90000000))
            setOutsideTouchable(true)
            setAnimationStyle(com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog)
        }
    }

    /**
     * 交易类型
     */
    private val transTypePopup: PopupWindow by lazy {
        // Same construction as transStatePopup but drives transTypeCode only; picking a type never
        // enables or disables other labels.
        val popupView: View = LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
        transTypeAdapter = StringChoiceAdapter(this, defaultSelection)
        popupView.findViewById<ListView>(R.id.son_list)
            .setOnItemClickListener { parent, view, position, id ->
                transTypeAdapter?.setSelectedIndex(position)
                highlightText(findView(R.id.tv_trans_type))
                findView<TextView>(R.id.tv_trans_type).text = transTypeNames[position]
                // Codes are chosen by displayed name, and a name without a branch leaves the
                // previous transTypeCode in place.
                when (transTypeNames[position]) {
                    "全部" -> {
                        transTypeCode = ""
                    }

                    "微信支付" -> {
                        transTypeCode = "2"
                    }

                    "支付宝支付" -> {
                        transTypeCode = "3"
                    }

                    "云闪付扫码" -> {
                        transTypeCode = "1"
                    }

                    "EPOS支付" -> {
                        transTypeCode = "4"
                    }

                    "POS刷卡" -> {
                        transTypeCode = "5"
                    }
                }
                reloadRecords()
            }
        popupView.findViewById<ListView>(R.id.son_list).adapter = transTypeAdapter
        transTypeAdapter!!.setItems(transTypeNames, defaultSelection)

        popupView.findViewById<View>(R.id.vtype_dismiss)
            .setOnClickListener(TransTypeDismissClickListener(popupView.findViewById<View>(R.id.vtype_dismiss), 800, this))
        PopupWindow(popupView, -1, -2, true).apply {
            setFocusable(true)
            setTouchable(true)
            setBackgroundDrawable(ColorDrawable(90000000))
            setOutsideTouchable(true)
            setAnimationStyle(com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog)
        }
    }

    /**
     * 结算状态
     */
    private val settlePopup: PopupWindow by lazy {
        // Same structure again for settleStatusCode. The popup opens only while tv_settle_state is
        // enabled, and transStatePopup controls that flag.
        var popupView: View = LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
        settleAdapter = StringChoiceAdapter(this, defaultSelection)
        popupView.findViewById<ListView>(R.id.son_list)
            .setOnItemClickListener { parent, view, position, id ->
                settleAdapter?.setSelectedIndex(position)
                highlightText(findView(R.id.tv_settle_state))
                findView<TextView>(R.id.tv_settle_state).text = settleStateNames[position]
                // Branches are matched by name, so their order need not follow settleStateNames.
                when (settleStateNames[position]) {
                    "全部" -> {
                        settleStatusCode = ""
                    }

                    "待结算" -> {
                        settleStatusCode = "1"
                    }

                    "结算中" -> {
                        settleStatusCode = "4"
                    }

                    "结算成功" -> {
                        settleStatusCode = "2"
                    }

                    "结算失败" -> {
                        settleStatusCode = "5"
                    }

                    "无需结算" -> {
                        settleStatusCode = "0"
                    }

                    "D0自动到账" -> {
                        settleStatusCode = "7"
                    }

                    "D1自动到账" -> {
                        settleStatusCode = "3"
                    }

                    "定时结算" -> {
                        settleStatusCode = "8"
                    }

                    "T1自动到账" -> {
                        settleStatusCode = "6"
                    }
                }
                reloadRecords()
            }
        popupView.findViewById<ListView>(R.id.son_list).adapter = settleAdapter
        settleAdapter?.setItems(settleStateNames, defaultSelection)
        popupView.findViewById<View>(R.id.vtype_dismiss)
            .setOnClickListener(SettleDismissClickListener(popupView.findViewById<View>(R.id.vtype_dismiss), 800, this))
        PopupWindow(popupView, -1, -2, true).apply {
            setAnimationStyle(com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog)
            setFocusable(true)
            setTouchable(true)
            setBackgroundDrawable(ColorDrawable(90000000))
            setOutsideTouchable(true)
        }
    }

    /**
     * Committed range in yyyy-MM-dd, sent as searchBeginTime and searchEndTime. It is seeded from
     * DateUtils.monthStart and DateUtils.today and replaced only by applyDateRange.
     */
    private var startDate: String = DateUtils.monthStart("yyyy-MM-dd")
    private var endDate: String = DateUtils.today("yyyy-MM-dd")
    /**
     * Single inflated view for the date popup. buildDatePopup, the picker listeners,
     * refreshDateLimits and applyDateRange all read or write its start_date and end_date fields.
     */
    private val dropDateView: View by lazy {
        LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_timeselect_2, null)
    }

    /**
     * Builds the date popup once, through datePopup's lazy delegate. It holds a day picker for
     * ranges, a month picker, mode and preset radio groups, start and end tabs and a confirm
     * button.
     */
    private fun buildDatePopup(): PopupWindow {
        val today = CalendarDate.today()
        pickYear = today.year.toString()
        pickMonth = today.month.toString()
        pickDay = today.day.toString()
        // Pads to two digits, so month 3 becomes "03" while day 12 stays "12", letting the parts
        // drop straight into yyyy-MM-dd strings.
        if (today.month < 10) {
            pickMonth = "0" + today.month
        }
        if (today.day < 10) {
            pickDay = "0" + today.day
        }
        // Both pickers open on today and span from the fixed earliest date literal to today.
        picker = DatePicker(dropDateView.getContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setDate(today.year, today.month, today.day, true)

            setTextColor(
                ContextCompat.getColor(
                    App.getInstance(), com.code.haijiefu.R.color.c_999999
                )
            )
            setIndicatorTextColor(
                ContextCompat.getColor(
                    App.getInstance(), com.code.haijiefu.R.color.c_5C5C5C
                )
            )
            setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            setMaxDate(DateUtils.parseDate(today.toString(), "yyyy-MM-dd"))

            setShowCurtainBorder(false)
            // While fullDateMode is true, a picked day goes to start_date, and end_date is pulled
            // up to match when it is not later; otherwise the day goes to end_date.
            setOnDateSelectedListener { year, month, day_of_month ->
                pickYear = year.toString()
                pickMonth = month.toString()
                pickDay = day_of_month.toString()
                if (month < 10) {
                    pickMonth = "0" + month
                }
                if (day_of_month < 10) {
                    pickDay = "0" + day_of_month
                }
                var end = "$pickYear-$pickMonth-$pickDay"
                if (fullDateMode) {
                    dropDateView.findViewById<TextView>(R.id.start_date).text =
                        end
                    // These locals shadow the activity's startDate and endDate fields, which this
                    // listener never changes. Only the popup's text fields move until confirm.
                    var endDate = DateUtils.parseDate(dropDateView.findViewById<TextView>(R.id.end_date).text.toString(), "yyyyMMdd")
                    var startDate = DateUtils.parseDate(end, "yyyyMMdd")
                    if (endDate <= startDate) {
                        dropDateView.findViewById<TextView>(R.id.end_date).text =
                            end
                    }
                } else {
                    dropDateView.findViewById<TextView>(R.id.end_date).text =
                        end
                }
            }
        }
        // The month picker is configured like the day picker, with the same start date, colours
        // and limits.
        monthPicker = DatePickerMonth(dropDateView.getContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setDate(today.year, today.month, today.day, true)
            setTextColor(
                ContextCompat.getColor(
                    App.getInstance(), com.code.haijiefu.R.color.c_999999
                )
            )
            setIndicatorTextColor(
                ContextCompat.getColor(
                    App.getInstance(), com.code.haijiefu.R.color.c_5C5C5C
                )
            )
            setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            setMaxDate(DateUtils.parseDate(today.toString(), "yyyy-MM-dd"))

            setShowCurtainBorder(false)
            // A month selection updates only pickYear and pickMonth. pickDay keeps its last value,
            // and applyDateRange ignores it in month mode.
            setOnDateSelectedListener { year, month ->
                pickYear = year.toString()
                pickMonth = month.toString()
                if (month < 10) {
                    pickMonth = "0" + month
                }
            }
        }
        // The range fields start out from the committed startDate and endDate.
        dropDateView.findViewById<android.widget.TextView>(R.id.start_date).text = startDate
        dropDateView.findViewById<android.widget.TextView>(R.id.end_date).text = endDate
        // rb1 selects month mode and shows the month picker, while rb2 selects range mode and
        // shows the day picker; applyDateRange branches on the resulting monthMode.
        dropDateView.findViewById<android.widget.RadioGroup>(R.id.rgType)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    com.code.haijiefu.R.id.rb1 -> {
                        monthMode = true
                        dropDateView.findViewById<android.widget.LinearLayout>(R.id.ll_month)
                            .setVisibility(
                                android.view.View.VISIBLE
                            )
                        dropDateView.findViewById<android.widget.LinearLayout>(R.id.ll_selecttime)
                            .setVisibility(
                                android.view.View.GONE
                            )
                    }

                    com.code.haijiefu.R.id.rb2 -> {
                        monthMode = false
                        dropDateView.findViewById<android.widget.LinearLayout>(R.id.ll_month)
                            .setVisibility(
                                android.view.View.GONE
                            )
                        dropDateView.findViewById<android.widget.LinearLayout>(R.id.ll_selecttime)
                            .setVisibility(
                                android.view.View.VISIBLE
                            )
                    }
                }
            }

        // Presets fill both fields with today as the end and a start three days back, six days
        // back or one month back. They leave monthMode, fullDateMode and the pickers unchanged.
        dropDateView.findViewById<RadioGroup>(com.quadalio.hjf.R.id.rgTimeType)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    com.code.haijiefu.R.id.rb11 -> {
                        var startTime = DateUtils.minusDays(DateUtils.today("yyyy-MM-dd"), 3)
                        dropDateView.findViewById<TextView>(com.quadalio.hjf.R.id.start_date).text =
                            startTime

                        dropDateView.findViewById<TextView>(com.quadalio.hjf.R.id.end_date).text =
                            DateUtils.today("yyyy-MM-dd")
                    }

                    com.code.haijiefu.R.id.rb12 -> {
                        var startTime = DateUtils.minusDays(DateUtils.today("yyyy-MM-dd"), 6)
                        dropDateView.findViewById<TextView>(com.quadalio.hjf.R.id.start_date).text =
                            startTime

                        dropDateView.findViewById<TextView>(com.quadalio.hjf.R.id.end_date).text =
                            DateUtils.today("yyyy-MM-dd")
                    }

                    com.code.haijiefu.R.id.rb13 -> {
                        var startTime = DateUtils.minusMonths(
                            DateUtils.today("yyyy-MM-dd"),
                            1
                        )
                        dropDateView.findViewById<TextView>(com.quadalio.hjf.R.id.start_date).text =
                            startTime
                        dropDateView.findViewById<TextView>(com.quadalio.hjf.R.id.end_date).text =
                            DateUtils.today("yyyy-MM-dd")
                    }
                }
            }
        dropDateView.findViewById<android.widget.LinearLayout>(R.id.ll_month).addView(monthPicker)
        dropDateView.findViewById<android.widget.LinearLayout>(R.id.date).addView(picker)
        // The start and end tabs switch fullDateMode and then recompute the picker's limits
        // through their listener classes.
        dropDateView.findViewById<android.widget.RelativeLayout>(R.id.rlLeft)
            .setOnClickListener(StartDateClickListener(
                dropDateView.findViewById<android.widget.RelativeLayout>(
                    R.id.rlLeft
                ), 800, dropDateView,
                this
            ))
        dropDateView.findViewById<android.widget.RelativeLayout>(R.id.rlRight)
            .setOnClickListener(EndDateClickListener(
                dropDateView.findViewById<android.widget.RelativeLayout>(
                    R.id.rlRight
                ), 800, dropDateView,
                this
            ))
        // Confirm commits the current selection through applyDateRangeOf.
        dropDateView.findViewById<android.widget.Button>(R.id.btnnext).setOnClickListener(
            ConfirmDateClickListener(
                dropDateView.findViewById<android.widget.Button>(
                    R.id.btnnext
                ), 800, this
            ))
        return PopupWindow(dropDateView, -1, -2, true).apply {
            setFocusable(true)
            setTouchable(true)
            setBackgroundDrawable(ColorDrawable(90000000))
            setOutsideTouchable(true)
            setAnimationStyle(com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog)
        }
    }

    /**
     * Last picked year, month and day as strings, with month and day padded to two digits.
     * buildDatePopup seeds them with today.
     */
    private var pickYear = ""
    private var pickMonth = ""
    private var pickDay = ""
    /**
     * True while picker selections go to the start field. The start and end tab listeners set it
     * through setFullDateMode.
     */
    private var fullDateMode = true
    /**
     * Built on first access, which at the latest is the first dismissAllPopups call.
     */
    private val datePopup: PopupWindow by lazy { buildDatePopup() }

    /**
     * 按当前选择的起止日期更新日期选择器的可选范围
     */
    private fun refreshDateLimits() {
        // In start mode the picker spans the fixed earliest date to today. In end mode it spans
        // the start field to one month after it, capped at today.
        val today = CalendarDate.today()
        if (fullDateMode) {
            picker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            picker.setMaxDate(DateUtils.parseDate(today.toString(), "yyyy-MM-dd"))
        } else {
            // Today's month and day are padded the same way as in buildDatePopup so they can build
            // the cap value.
            var month = today.month.toString()
            var day = today.day.toString()
            if (today.month < 10) {
                month = "0" + today.month
            }
            if (today.day < 10) {
                day = "0" + today.day
            }
            // The lower bound is the date shown in the start field.
            val start = dropDateView.findViewById<TextView>(R.id.start_date).text.toString()
            picker.setMinDate(DateUtils.parseDate(start, "yyyyMMdd"))
            var endTime = DateUtils.plusMonths(
                start,
                1
            )
            // If start plus one month is on or after today, today becomes the maximum; otherwise
            // start plus one month does.
            if (DateUtils.parseDate(endTime, "yyyyMMdd") >= DateUtils.parseDate(today.year.toString() + month + day, "yyyyMMdd")) {
                picker.setMaxDate(DateUtils.parseDate(today.year.toString() + month + day, "yyyyMMdd"))
            } else {
                picker.setMaxDate(DateUtils.parseDate(endTime, "yyyyMMdd"))
            }
        }
    }

    /**
     * Chooses how applyDateRange builds the range. It starts true and is switched by the rb1 and
     * rb2 radio buttons.
     */
    private var monthMode = true

    /**
     * Highlighting only turns on fake bold and leaves the colour unchanged; setTextUnhighlighted
     * also recolours.
     */
    private fun highlightText(textView: TextView) {
        setTextBold(textView, true)

    }

    /**
     * Commits the popup's selection into startDate, endDate, dayRange and the tv_time label, then
     * reloads.
     */
    private fun applyDateRange() {
        if (monthMode) {
            // Month mode runs from day 01 to the day count from DateUtils.getDaysOfMonth, so a
            // result of 30 makes the end day -30; tv_time shows only year and month.
            startDate = "$pickYear-$pickMonth-01"
            endDate =
                "$pickYear-$pickMonth-" + DateUtils.getDaysOfMonth(pickYear.toInt(), pickMonth.toInt())
            findView<TextView>(R.id.tv_time).text = "$pickYear-$pickMonth"
            // dayRange is recomputed from the new range, and reloadRecords then compares it with
            // 180.
            dayRange = DateUtils.daysBetween(endDate, startDate, "yyyy-MM-dd").toLong()
        } else {
            // Range mode takes the popup's text fields as they stand.
            var start = dropDateView.findViewById<android.widget.TextView>(R.id.start_date).text
            var end = dropDateView.findViewById<android.widget.TextView>(R.id.end_date).text
            startDate = start.toString()
            endDate = end.toString()
            findView<TextView>(R.id.tv_time).text = startDate + "至" + endDate

            var result = DateUtils.daysBetween(endDate, startDate, "yyyy-MM-dd")
            // A negative difference is rejected with a toast before dayRange or the list changes,
            // though startDate, endDate and the label are already overwritten. The date popup
            // stays open because reloadRecords is not reached.
            if (result < 0) {
                showToast("起始时间不能大于截止时间!")
                return
            }
            dayRange = result.toLong()
        }

        // The time label is bolded, and the reload closes the date popup when the range passes the
        // 180-day check.
        val aa = findView<TextView>(R.id.tv_time)
        highlightText(aa)
        reloadRecords()
    }

    /**
     * Single entry point for every filter, search or date change. It resets to page 1 and empties
     * the list first, so a range over 180 days leaves an empty list with only a toast and no
     * request.
     */
    private fun reloadRecords() {
        pageNo = 1
        recordAdapter.clearItems()
        if (dayRange > 180) {
            showToast("查询时间不能超过180天！")
        } else {
            // Clears the no-more-data flag that onLoadMore may have set for the previous query.
            findView<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
            dismissAllPopups()
            // Totals and the first page are requested together, each handled by its own observer.
            loadTotalAmount()
            loadTransRecords()
        }
    }

    /**
     * Reading each lazy popup here creates it if needed, so the first call builds all four,
     * including picker and monthPicker.
     */
    private fun dismissAllPopups() {
        if (datePopup.isShowing) datePopup.dismiss()
        if (transStatePopup.isShowing) transStatePopup.dismiss()
        if (transTypePopup.isShowing) transTypePopup.dismiss()
        if (settlePopup.isShowing) settlePopup.dismiss()
    }

    /**
     * Null views are skipped, and any Throwable from the paint access is ignored. postInvalidate
     * asks for a redraw so the weight change shows.
     */
    private fun setTextBold(textView: TextView?, isBold: Boolean) {
        if (textView != null) {
            try {
                val paint = textView.getPaint()
                if (paint != null) {
                    paint.setFakeBoldText(isBold)
                }
                textView.postInvalidate()
            } catch (t: Throwable) {
            }
        }
    }

    /**
     * Returns a filter label to the c_666666 colour and normal weight, as used when a transaction
     * state clears the settlement filter.
     */
    private fun setTextUnhighlighted(textView: TextView) {
        textView.setTextColor(resources.getColor(com.code.haijiefu.R.color.c_666666))
        setTextBold(textView, false)
    }

    /**
     * 按 id 查找视图并缓存，找不到时不缓存
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(id: Int): T {
        // The first lookup goes through findViewById, and a non-null result is cached so later
        // calls skip the search; a miss is retried on the next call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    // 供点击监听器访问
    fun transStatePopupOf(): PopupWindow = transStatePopup

    fun transTypePopupOf(): PopupWindow = transTypePopup

    fun settlePopupOf(): PopupWindow = settlePopup

    /**
     * The first call builds the date popup if nothing has accessed it yet.
     */
    fun datePopupOf(): PopupWindow = datePopup

    /**
     * Must be set before refreshDateLimitsOf, which reads it.
     */
    fun setFullDateMode(fullDateMode: Boolean) {
        this.fullDateMode = fullDateMode
    }

    fun refreshDateLimitsOf() {
        refreshDateLimits()
    }

    /**
     * A rejected range returns before reloadRecords, so the date popup stays open for correction.
     */
    fun applyDateRangeOf() {
        applyDateRange()
    }

    /**
     * Created on first access, from initViews.
     */
    private val recordAdapter by lazy {
        TransRecordAdapter(this)
    }

}

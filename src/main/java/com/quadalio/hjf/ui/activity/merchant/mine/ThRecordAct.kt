/*
 * Shows a paged list of records fetched from the network for a date range, with a bottom popup for
 * picking either one whole month or a start/end range. onCreate wires the list and refresh layout,
 * then loads page 1 for the default range of one month ago to today. The popup is built lazily on
 * first use. Its pickers and quick-range buttons write into selectedYear/Month/Day and two text
 * fields, and the confirm button copies those into startDate and endDate before reloading from
 * page 1. Paging state lives in pageNo and totalPages: onLoadMore advances pageNo, and a failed
 * request steps it back.
 */
package com.quadalio.hjf.ui.activity.merchant.mine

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
import androidx.recyclerview.widget.RecyclerView

import com.quadalio.hjf.R as AppR
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.ThRecordBean
import com.quadalio.hjf.common.datepicker.DatePicker
import com.quadalio.hjf.common.datepicker.DatePickerMonth
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.THRecordAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.quadalio.hjf.ui.view.TimeView.CalendarDate
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Registered with the SmartRefreshLayout as its listener, so pull-to-refresh calls onRefresh and
 * scrolling to the end calls onLoadMore.
 */
class ThRecordAct : BaseActivity(), OnRefreshLoadMoreListener {
    /**
     * Holds views by id for findViewCached. Only non-null lookups are stored, so an id that is not
     * found is searched again on every call.
     */
    val viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * Assigned only inside createPopup. It and picker are read after that, when the pickers are
     * attached to the popup layout or when its buttons are tapped.
     */
    lateinit var monthPicker: DatePickerMonth
    lateinit var picker: DatePicker
    /**
     * Inflated without a parent and shared by the popup, updatePickerBounds and
     * applyDateSelection, which read its start_date and end_date text fields.
     */
    private val dropDateView: View by lazy {
        LayoutInflater.from(this).inflate(R.layout.drop_timeselect_2, null)
    }
    private val adapter: THRecordAdapter by lazy { THRecordAdapter(this) }
    /**
     * Built on first access. That access can be the tap on tv_time or the isShowing check in
     * refreshList, so a pull-to-refresh also builds it and resets the selected values.
     */
    private val popup: PopupWindow by lazy { createPopup() }
    /**
     * True while the start field is being edited. The day picker's listener writes to the start or
     * end field depending on it.
     */
    private var selectingStart = true
    /**
     * Both dates use the form yyyy-MM-dd and are sent as searchBeginTime and searchEndTime.
     */
    private var startDate: String = DateUtils.minusMonths(DateUtils.today("yyyy-MM-dd"), 1)
    private var endDate: String = DateUtils.today("yyyy-MM-dd")
    /**
     * These three fields hold zero-padded strings such as "03". They stay empty until createPopup
     * seeds them with today's date.
     */
    private var selectedYear: String = ""
    private var selectedMonth: String = ""
    private var selectedDay: String = ""
    /**
     * This is the page count from the last successful response, and onLoadMore compares it with
     * pageNo.
     */
    private var totalPages = 0
    /**
     * When true, confirming uses selectedYear/Month; when false, it uses the two text fields.
     */
    private var monthMode: Boolean = true
    /**
     * The page number is 1-based. refreshList resets it, onLoadMore advances it, and onError steps
     * it back.
     */
    private var pageNo = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_threcord_recycle)
        // The list and refresh layout must be wired before requestList, because its response fills
        // the adapter and stops the refresh spinners.
        initViews()
        requestList()
    }

    // Looks up a view once and caches it by id.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    // Ignores clicks repeated within [delay] ms, except on checkable views.
    private inline fun <T : View> T.onClick(delay: Long = 800L, crossinline block: (T) -> Unit) {
        // The time of the last accepted click is kept in the view's tag. For example, with an
        // accepted click at 1000 and delay 800, a click at 1500 is dropped because 500 is not
        // above 800, and it does not move the stored time. A click at 1900 then runs and stores
        // 1900. Checkable views always pass, so toggles are never dropped.
        val target = this
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(target) > delay || target is Checkable) {
                setViewTagLong(target, currentTimeMillis)
                block(target)
            }
        }
    }

    private fun initViews() {
        // Until a selection is confirmed, the label shows the default range joined by 至.
        findViewCached<TextView>(AppR.id.tv_time).text = startDate + "至" + endDate
        RecyclerViewHelper.setupVerticalLayout(findViewCached<RecyclerView>(AppR.id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader(findViewCached<SmartRefreshLayout>(AppR.id.smartRefresh))
        findViewCached<SmartRefreshLayout>(AppR.id.smartRefresh).setOnRefreshLoadMoreListener(this)
        findViewCached<RecyclerView>(AppR.id.recyclerView).setAdapter(adapter)
        // The first tap builds the popup through the lazy delegate. The popup opens at the bottom
        // of the window that holds the label.
        findViewCached<TextView>(AppR.id.tv_time).onClick {
            this@ThRecordAct.popup.showAtLocation(it, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * Seeds the selected values with today's date and builds a day picker and a month picker, both
     * limited to 2024-01-01 through today. It then wires the mode and quick-range radio groups,
     * the start and end fields, and the confirm button, and returns a focusable full-width popup.
     * The lateinit pickers are assigned here before they are added to the layout.
     */
    private fun createPopup(): PopupWindow {
        val now = CalendarDate.today()
        selectedYear = now.year.toString()
        selectedMonth = now.month.toString()
        selectedDay = now.day.toString()
        // Pads to two digits so the values join into yyyy-MM-dd strings. For example, month 3
        // becomes "03", while 12 stays "12".
        if (now.month < 10) {
            selectedMonth = "0" + now.month
        }
        if (now.day < 10) {
            selectedDay = "0" + now.day
        }
        val dropDateView = this.dropDateView
        val mDatePicker = DatePicker(dropDateView.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setDate(now.year, now.month, now.day, true)

            // 可以单独设置 每个view的属性
            setTextColor(ContextCompat.getColor(App.getInstance(), R.color.c_999999))
            setIndicatorTextColor(ContextCompat.getColor(App.getInstance(), R.color.c_5C5C5C))

            setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))//可选起始日期
            setMaxDate(
                DateUtils.parseDate(
                    now.toString(),
                    "yyyy-MM-dd"
                )
            )
            setShowCurtainBorder(false)//是否显示背景夹层边框
            // Each pick is stored zero-padded and written to the start or end field, depending on
            // selectingStart.
            setOnDateSelectedListener(DatePicker.OnDateSelectedListener { year: Int, month: Int, day: Int ->
                selectedYear = year.toString()
                selectedMonth = month.toString()
                selectedDay = day.toString()
                if (month < 10) {
                    selectedMonth = "0" + month
                }
                if (day < 10) {
                    selectedDay = "0" + day
                }
                if (selectingStart) {
                    dropDateView!!.findViewById<TextView>(AppR.id.start_date)
                        .setText(selectedYear + "-" + selectedMonth + "-" + selectedDay)
                    if (DateUtils.parseDate(
                            dropDateView!!.findViewById<TextView>(AppR.id.end_date).text.toString(),
                            "yyyyMMdd"
                        ) <= DateUtils.parseDate(
                            selectedYear + "-" + selectedMonth + "-" + selectedDay,
                            "yyyyMMdd"
                        )
                    ) {
                        dropDateView!!.findViewById<TextView>(AppR.id.end_date)
                            .setText(selectedYear + "-" + selectedMonth + "-" + selectedDay)
                    }
                } else {
                    dropDateView!!.findViewById<TextView>(AppR.id.end_date)
                        .setText(selectedYear + "-" + selectedMonth + "-" + selectedDay)
                }
            })
            // This sets the lateinit that updatePickerBounds later narrows.
            this@ThRecordAct.picker = this
        }
        // The month picker reports only the year and month, so selectedDay keeps its previous
        // value. Month mode never reads the day.
        val mDatePicker2 = DatePickerMonth(dropDateView.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setDate(now.year, now.month, now.day, true)

            // 可以单独设置 每个view的属性
            setTextColor(ContextCompat.getColor(App.getInstance(), R.color.c_999999))
            setIndicatorTextColor(ContextCompat.getColor(App.getInstance(), R.color.c_5C5C5C))

            setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))//可选起始日期
            setMaxDate(
                DateUtils.parseDate(
                    now.toString(),
                    "yyyy-MM-dd"
                )
            )//可选的结束日期，通常是当前系统日期或者先定义一个常量

            setShowCurtainBorder(false)//是否显示背景夹层边框
            setOnDateSelectedListener(DatePickerMonth.OnDateSelectedListener { year: Int, month: Int ->
                selectedYear = year.toString()
                selectedMonth = month.toString()
                if (month < 10) {
                    selectedMonth = "0" + month
                }
            })

            this@ThRecordAct.monthPicker = this
        }
        // The fields are filled once, when the popup is built. After that they change only through
        // the picker, the quick ranges or the lazy delegate running again.
        dropDateView.findViewById<TextView>(AppR.id.start_date).setText(startDate)
        dropDateView.findViewById<TextView>(AppR.id.end_date).setText(endDate)
        // Switching modes flips monthMode and shows either the month panel or the range panel.
        // applyDateSelection branches on monthMode.
        dropDateView.findViewById<RadioGroup>(AppR.id.rgType)
            .setOnCheckedChangeListener { radioGroup: RadioGroup, id: Int ->
                when (id) {
                    R.id.rb1 -> {
                        monthMode = true
                        dropDateView.findViewById<LinearLayout>(AppR.id.ll_month).visibility = View.VISIBLE
                        dropDateView.findViewById<LinearLayout>(AppR.id.ll_selecttime).visibility = View.GONE
                    }

                    R.id.rb2 -> {
                        monthMode = false
                        dropDateView.findViewById<LinearLayout>(AppR.id.ll_month).visibility = View.GONE
                        dropDateView.findViewById<LinearLayout>(AppR.id.ll_selecttime).visibility = View.VISIBLE
                    }

                    else -> {}
                }
            }
        // Both pickers are assigned earlier in this method, so the lateinit reads here are already
        // set.
        dropDateView.findViewById<LinearLayout>(AppR.id.ll_month).addView(monthPicker)
        dropDateView.findViewById<LinearLayout>(AppR.id.date).addView(picker)
        dropDateView.findViewById<RadioGroup>(AppR.id.rgTimeType)
            .setOnCheckedChangeListener { radioGroup: RadioGroup, id: Int ->
                when (id) {
                    // Quick ranges only fill the two text fields, which applyDateSelection reads
                    // in range mode. They leave selectedYear/Month/Day untouched, and end-date
                    // bounds are read from the start field.
                    R.id.rb11 -> {
                        val start = DateUtils.minusMonths(DateUtils.today("yyyy-MM-dd"), 3)
                        dropDateView.findViewById<TextView>(AppR.id.start_date).setText(start)
                        dropDateView.findViewById<TextView>(AppR.id.end_date)
                            .setText(DateUtils.today("yyyy-MM-dd"))
                    }

                    R.id.rb12 -> {
                        val start = DateUtils.minusMonths(DateUtils.today("yyyy-MM-dd"), 6)
                        dropDateView.findViewById<TextView>(AppR.id.start_date).setText(start)
                        dropDateView.findViewById<TextView>(AppR.id.end_date)
                            .setText(DateUtils.today("yyyy-MM-dd"))
                    }

                    R.id.rb13 -> {
                        val start = DateUtils.minusYears(DateUtils.today("yyyy-MM-dd"), 1)
                        dropDateView.findViewById<TextView>(AppR.id.start_date).setText(start)
                        dropDateView.findViewById<TextView>(AppR.id.end_date)
                            .setText(DateUtils.today("yyyy-MM-dd"))
                    }

                    else -> {}
                }
            }
        // Highlights the start field, routes later picks to it, and resets the day picker to the
        // full range of 2024-01-01 through today.
        dropDateView.findViewById<RelativeLayout>(AppR.id.rlLeft).onClick {
            dropDateView.findViewById<TextView>(AppR.id.start_date)
                .setTextColor(ContextCompat.getColor(App.getInstance(), R.color.c_2C83F5))
            dropDateView.findViewById<TextView>(AppR.id.end_date)
                .setTextColor(ContextCompat.getColor(App.getInstance(), R.color.c_000000))
            selectingStart = true
            updatePickerBounds()
        }
        // Highlights the end field and routes later picks to it. updatePickerBounds then limits
        // the picker relative to the current start field.
        dropDateView.findViewById<RelativeLayout>(AppR.id.rlRight).onClick {
            dropDateView.findViewById<TextView>(AppR.id.start_date)
                .setTextColor(ContextCompat.getColor(App.getInstance(), R.color.c_000000))
            dropDateView.findViewById<TextView>(AppR.id.end_date)
                .setTextColor(ContextCompat.getColor(App.getInstance(), R.color.c_2C83F5))
            selectingStart = false
            updatePickerBounds()
        }
        dropDateView.findViewById<Button>(AppR.id.btnnext).onClick {
            applyDateSelection()
        }
        // Full width and wrap-content height, focusable. Because a background drawable is set and
        // outside touches are enabled, tapping outside the popup dismisses it.
        val popup = PopupWindow(
            dropDateView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popup.isFocusable = true
        popup.isTouchable = true
        popup.setBackgroundDrawable(ColorDrawable(90000000))
        popup.setOutsideTouchable(true)
        popup.setAnimationStyle(R.style.Animation_Design_BottomSheetDialog)
        return popup
    }

    /**
     * Pull-to-refresh reloads page 1 for the dates last confirmed.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, with totalPages 3, pageNo 2 advances to 3 and loads it. At pageNo 3, the
        // spinner stops and the layout is marked as having no more data.
        if (totalPages > pageNo) {
            pageNo++
            requestList()
        } else {
            findViewCached<SmartRefreshLayout>(AppR.id.smartRefresh).finishLoadMore()
            findViewCached<SmartRefreshLayout>(AppR.id.smartRefresh).setNoMoreData(true)
        }
    }

    /**
     * Closes the popup, returns to page 1, and empties the adapter before the request, so an error
     * leaves the list empty. It also clears the no-more-data flag so load-more works again.
     */
    private fun refreshList() {
        if (popup.isShowing) {
            popup.dismiss()
        }
        pageNo = 1
        adapter.clearItems()
        findViewCached<SmartRefreshLayout>(AppR.id.smartRefresh).setNoMoreData(false)
        requestList()
    }

    /**
     * Sets the day picker's limits for the field being edited. Start edits allow 2024-01-01
     * through today, while end edits start from the current start field.
     */
    private fun updatePickerBounds() {
        val now = CalendarDate.today()
        if (selectingStart) {
            picker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))//可选起始日期
            picker.setMaxDate(
                DateUtils.parseDate(
                    now.toString(),
                    "yyyy-MM-dd"
                )
            )//可选的结束日期，通常是当前系统日期或者先定义一个常量
        } else {
            // Pads today's month and day so that year, month and day join into a yyyyMMdd value.
            var month = now.month.toString()
            var day = now.day.toString()
            if (now.month < 10) {
                month = "0" + now.month
            }
            if (now.day < 10) {
                day = "0" + now.day
            }
            // When editing the end date, the earliest allowed day is the date in the start field.
            // The latest allowed day is one month after that or
            // today, whichever comes first. For example, a start of 2024-03-15 allows an end up to
            // 2024-04-15, unless today is earlier.
            val start = dropDateView.findViewById<TextView>(AppR.id.start_date).text.toString()
            picker.setMinDate(DateUtils.parseDate(start, "yyyy-MM-dd"))
            val nextMonth =
                DateUtils.plusMonths(start, 1)
            if (DateUtils.parseDate(nextMonth, "yyyyMMdd")
                >= DateUtils.parseDate(now.year.toString() + month + day, "yyyyMMdd")
            ) {
                picker.setMaxDate(
                    DateUtils.parseDate(
                        now.year.toString() + month + day,
                        "yyyyMMdd"
                    )
                )
            } else {
                picker.setMaxDate(DateUtils.parseDate(nextMonth, "yyyyMMdd"))
            }
        }
    }

    /**
     * In month mode, the range runs from the first day of the selected month to the day count
     * DateUtils.getDaysOfMonth returns. For example, 2024 and "02" give 2024-02-01 to 2024-02-29,
     * and the label shows only "2024-02". In range mode, the dates come from the two text fields.
     */
    private fun applyDateSelection() {
        if (monthMode) {
            startDate = selectedYear + "-" + selectedMonth + "-01"
            endDate = selectedYear + "-" + selectedMonth + "-" + DateUtils.getDaysOfMonth(
                selectedYear.toInt(),
                selectedMonth.toInt()
            )
            findViewCached<TextView>(AppR.id.tv_time).setText(selectedYear + "-" + selectedMonth)
        } else {
            // The label, startDate and endDate are updated before the order check. When the check
            // fails, they keep the new values while the list and the popup stay as they were.
            startDate =
                dropDateView.findViewById<TextView>(AppR.id.start_date).getText().toString()
            endDate = dropDateView.findViewById<TextView>(AppR.id.end_date).getText().toString()
            findViewCached<TextView>(AppR.id.tv_time).setText("${startDate}至${endDate}")
            // A negative result from daysBetween(endDate, startDate) shows a toast and stops here,
            // without reloading.
            if (DateUtils.daysBetween(endDate, startDate, "yyyy-MM-dd") < 0) {
                showToast("起始时间不能大于截止时间!")
                return
            }
        }
        refreshList()
    }

    /**
     * Requests one page of 10 rows for the current range, sending every value as a string. The
     * response sets totalPages. Rows on page 1 replace the adapter contents, and rows on later
     * pages are appended. A page with no rows switches to the empty view whatever the page number.
     */
    private fun requestList() {
        val map = mapOf(
            "channelCode" to "1007",
            "chnMerchNo" to "",
            "searchBeginTime" to startDate,
            "searchEndTime" to endDate,
            "pageNo" to pageNo.toString(),
            "pageSize" to "10",
        )
        // The observer is registered through addDisposable together with the activity's other
        // requests.
        addDisposable(NetWorks.queryReexchangeList(map, object : CommDataObserver<ThRecordBean>(this) {
            override fun onSuccess(bean: ThRecordBean) {
                totalPages = bean.totalPage
                if (bean.rows.isNotEmpty()) {
                    findViewCached<FrameEmptyLayout>(AppR.id.frameEmptyLaout).showContent()
                    if (pageNo > 1) {
                        adapter.addItems(bean.rows)
                    } else {
                        adapter.setItems(bean.rows)
                    }
                } else {
                    findViewCached<FrameEmptyLayout>(AppR.id.frameEmptyLaout).showEmpty()
                }
            }

            override fun onComplete() {
                super.onComplete()
                finishRefreshLoad()
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                // Undoes the advance made by onLoadMore, so the next load-more asks for the same
                // page again. For example, if page 3 fails, pageNo goes back to 2.
                if (pageNo > 1) pageNo--
                finishRefreshLoad()
            }
        }))
    }

    /**
     * Stops both the refresh and the load-more spinner, since the code does not track which one
     * started the request. Passing false reports the operation as unsuccessful to
     * SmartRefreshLayout.
     */
    private fun finishRefreshLoad() {
        findViewCached<SmartRefreshLayout>(AppR.id.smartRefresh).finishRefresh(false)
        findViewCached<SmartRefreshLayout>(AppR.id.smartRefresh).finishLoadMore(false)
    }
}

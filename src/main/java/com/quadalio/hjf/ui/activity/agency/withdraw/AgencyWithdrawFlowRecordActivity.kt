/*
 * Shows a paged list of wallet flow records for one fixed wallet type code, filtered by a date
 * range, a type and a debit direction chosen in three popups. Each popup writes its choice into
 * shared fields (startDate, endDate, postType, debitType) and then calls reloadRecords.
 * reloadRecords resets paging, clears the list, closes the popups and calls requestFlowList.
 * Pull-to-refresh and onResume also go through reloadRecords, while load-more raises pageNo and
 * asks for the next page until maxPage from the last response is reached. The popups and their
 * views are lazy, and the first reloadRecords builds all three because dismissPopups reads each of
 * them.
 */
package com.quadalio.hjf.ui.activity.agency.withdraw

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgencyQueryWithdrawWalletFlow
import com.quadalio.hjf.common.datepicker.DatePicker
import com.quadalio.hjf.common.datepicker.DatePickerMonth
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyWithdrawFlowRecordAdapter
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.ui.view.TimeView.CalendarDate
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_agency_flow_record.*
import kotlinx.android.synthetic.main.drop_timeselect_2.view.*
import kotlinx.android.synthetic.main.drop_type_view.view.*

class AgencyWithdrawFlowRecordActivity : BaseActivity(), OnRefreshLoadMoreListener {
    // Labels for the debit filter. buildStatusPopup maps the chosen label to the debitType request
    // value, and the first label falls to the else branch, which gives an empty string.
    private val statusOptions = arrayOf("\u5168\u90e8", "\u52a0\u6b3e", "\u51cf\u6b3e")
    // Labels for the type filter. buildTypePopup maps five of them to postType codes, and the
    // first label falls to the else branch, which gives an empty string.
    private val typeOptions = arrayOf(
        "\u5168\u90e8",
        "\u4ee3\u4ed8\u5145\u503c\u52a0\u6b3e",
        "\u8c03\u8d26\u52a0\u6b3e",
        "\u8c03\u8d26\u51cf\u6b3e",
        "\u63d0\u73b0\u7533\u8bf7",
        "\u63d0\u73b0\u5931\u8d25\u9000\u56de"
    )
    // The type and status popups inflate the same layout separately, so each popup has its own
    // list and dismiss view.
    private val dropTypeStateView by lazy { LayoutInflater.from(this).inflate(R.layout.drop_type_view, null) }
    private val dropTransStateView by lazy { LayoutInflater.from(this).inflate(R.layout.drop_type_view, null) }
    private val dropDateView by lazy { LayoutInflater.from(this).inflate(R.layout.drop_timeselect_2, null) }
    private val typePopupWindow by lazy { buildTypePopup() }
    private val statusPopupWindow by lazy { buildStatusPopup() }
    private val datePopupWindow by lazy { buildDatePopup() }
    private val recordAdapter by lazy { AgencyWithdrawFlowRecordAdapter(this) }

    // When true, confirmSelectedRange builds a whole-month range from selectedYear and
    // selectedMonth instead of reading the two range labels.
    private var monthMode = true
    // Says which range label the day picker writes, and which bounds applyPickerRange puts on the
    // picker.
    private var rangeStartMode = true
    private var typeIndex = 0
    private var statusIndex = 0
    // maxPage is totalPage from the last successful response. pageNo is the 1-based page last
    // requested, and onError rolls it back.
    private var maxPage = 0
    private var pageNo = 1
    // Sent to the server on every request. Each holds an empty string until an option other than
    // the first is chosen.
    private var postType = ""
    private var debitType = ""
    // The query range in yyyy-MM-dd form. It starts as the first of the current month through
    // today, and changes only in confirmSelectedRange.
    private var startDate = DateUtils.monthStart("yyyy-MM-dd")
    private var endDate = DateUtils.today("yyyy-MM-dd")
    // Zero-padded parts of the latest picker selection, shared by the day picker and the month
    // picker, so whichever fired last wins. buildDatePopup seeds them with today.
    private var selectedYear = ""
    private var selectedMonth = ""
    private var selectedDay = ""
    // Assigned only inside buildDatePopup, so they exist once datePopupWindow has been accessed.
    lateinit var picker: DatePicker
    lateinit var monthPicker: DatePickerMonth
    private var typeAdapter: StringChoiceAdapter? = null
    private var statusAdapter: StringChoiceAdapter? = null

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        RecyclerViewHelper.addDefaultDecoration(recyclerView)
        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        smartRefresh.setOnRefreshLoadMoreListener(this)
        recyclerView.adapter = recordAdapter

        // Shows the yyyy-MM part of the month start, so 2024-05-01 becomes 2024-05, in the same
        // format as the month-mode label set by confirmSelectedRange.
        cb_time.text = startDate.substring(0, 7)
        // Each click handler ignores repeated clicks within 800 ms
        cb_time.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(cb_time) > 800L || cb_time is Checkable) {
                setViewTagLong(cb_time, currentTimeMillis)
                // Syncs monthMode with the radio group each time before showing, because the radio
                // state stays in dropDateView between openings.
                setMonthMode(dropDateView.rgType.checkedRadioButtonId == R.id.rb1)
                datePopupWindow.showAtLocation(cb_time, Gravity.BOTTOM, 0, 0)
            }
        }
        cb_type.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(cb_type) > 800L || cb_type is Checkable) {
                setViewTagLong(cb_type, currentTimeMillis)
                typePopupWindow.showAsDropDown(cb_type, 0, 0, Gravity.BOTTOM)
            }
        }
        cb_status.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(cb_status) > 800L || cb_status is Checkable) {
                setViewTagLong(cb_status, currentTimeMillis)
                statusPopupWindow.showAsDropDown(cb_status, 0, 0, Gravity.BOTTOM)
            }
        }
    }

    // Builds the date popup around dropDateView. It has a month tab holding monthPicker and a
    // range tab holding picker with start and end labels, and its confirm button calls
    // confirmSelectedRange.
    private fun buildDatePopup(): PopupWindow {
        val today = CalendarDate.today()
        selectedYear = today.year.toString()
        selectedMonth = today.month.toString()
        selectedDay = today.day.toString()
        // Pads to two digits, so month 3 and day 9 become "03" and "09", and later text comes out
        // as 2024-03-09.
        if (today.month < 10) selectedMonth = "0${today.month}"
        if (today.day < 10) selectedDay = "0${today.day}"

        picker = DatePicker(dropDateView.context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDate(today.year, today.month, today.day, true)
            setTextColor(ContextCompat.getColor(App.instance, R.color.c_999999))
            setIndicatorTextColor(ContextCompat.getColor(App.instance, R.color.c_5C5C5C))
            // Both pickers start with a range from 2024-01-01 to today.
            setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            setMaxDate(DateUtils.parseDate(today.toString(), "yyyy-MM-dd"))
            setShowCurtainBorder(false)
            setOnDateSelectedListener { year, month, day ->
                selectedYear = year.toString()
                selectedMonth = month.toString()
                selectedDay = day.toString()
                if (month < 10) selectedMonth = "0$month"
                if (day < 10) selectedDay = "0$day"
                val value = "$selectedYear-$selectedMonth-$selectedDay"
                // While the start is being edited, the end label is pulled forward to the new
                // start whenever it is not later. Picking 2024-06-10 with the end at 2024-06-05
                // sets both labels to 2024-06-10.
                if (rangeStartMode) {
                    dropDateView.start_date.text = value
                    if (DateUtils.parseDate(dropDateView.end_date.text.toString(), "yyyyMMdd") <= DateUtils.parseDate(value, "yyyyMMdd")) {
                        dropDateView.end_date.text = value
                    }
                } else {
                    // In end mode there is no comparison here, because applyPickerRange has
                    // already set the start label as the picker's minimum.
                    dropDateView.end_date.text = value
                }
            }
        }

        monthPicker = DatePickerMonth(dropDateView.context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDate(today.year, today.month, today.day, true)
            setTextColor(ContextCompat.getColor(App.instance, R.color.c_999999))
            setIndicatorTextColor(ContextCompat.getColor(App.instance, R.color.c_5C5C5C))
            setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            setMaxDate(DateUtils.parseDate(today.toString(), "yyyy-MM-dd"))
            setShowCurtainBorder(false)
            // Only year and month are updated. selectedDay keeps its last value, which month mode
            // does not use.
            setOnDateSelectedListener { year, month ->
                selectedYear = year.toString()
                selectedMonth = month.toString()
                if (month < 10) selectedMonth = "0$month"
            }
        }

        dropDateView.start_date.text = startDate
        dropDateView.end_date.text = endDate
        // Switching tabs changes monthMode and shows only the container of the matching picker.
        dropDateView.rgType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb1 -> {
                    monthMode = true
                    dropDateView.ll_month.visibility = View.VISIBLE
                    dropDateView.ll_selecttime.visibility = View.GONE
                }
                R.id.rb2 -> {
                    monthMode = false
                    dropDateView.ll_month.visibility = View.GONE
                    dropDateView.ll_selecttime.visibility = View.VISIBLE
                }
            }
        }
        dropDateView.ll_month.addView(monthPicker)
        dropDateView.date.addView(picker)
        // The preset buttons fill both labels with a range that ends today and starts 3 months, 6
        // months or 1 year earlier. monthMode is not touched, so the range tab still decides.
        dropDateView.rgTimeType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb11 -> {
                    dropDateView.start_date.text = DateUtils.minusMonths(DateUtils.today("yyyy-MM-dd"), 3)
                    dropDateView.end_date.text = DateUtils.today("yyyy-MM-dd")
                }
                R.id.rb12 -> {
                    dropDateView.start_date.text = DateUtils.minusMonths(DateUtils.today("yyyy-MM-dd"), 6)
                    dropDateView.end_date.text = DateUtils.today("yyyy-MM-dd")
                }
                R.id.rb13 -> {
                    dropDateView.start_date.text = DateUtils.minusYears(DateUtils.today("yyyy-MM-dd"), 1)
                    dropDateView.end_date.text = DateUtils.today("yyyy-MM-dd")
                }
            }
        }
        val rlLeft = dropDateView.rlLeft
        rlLeft.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(rlLeft) > 800L || rlLeft is Checkable) {
                setViewTagLong(rlLeft, currentTimeMillis)
                // Highlights the label being edited, then resets the picker bounds, because end
                // mode may have narrowed them.
                dropDateView.start_date.setTextColor(ContextCompat.getColor(App.instance, R.color.c_2C83F5))
                dropDateView.end_date.setTextColor(ContextCompat.getColor(App.instance, R.color.c_000000))
                rangeStartMode = true
                applyPickerRange()
            }
        }
        val rlRight = dropDateView.rlRight
        rlRight.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(rlRight) > 800L || rlRight is Checkable) {
                setViewTagLong(rlRight, currentTimeMillis)
                dropDateView.start_date.setTextColor(ContextCompat.getColor(App.instance, R.color.c_000000))
                dropDateView.end_date.setTextColor(ContextCompat.getColor(App.instance, R.color.c_2C83F5))
                rangeStartMode = false
                applyPickerRange()
            }
        }
        val btnnext = dropDateView.btnnext
        btnnext.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(btnnext) > 800L || btnnext is Checkable) {
                setViewTagLong(btnnext, currentTimeMillis)
                confirmSelectedRange()
            }
        }
        // A focusable popup with a background and outside touch enabled closes when the user taps
        // outside it.
        return PopupWindow(dropDateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = R.style.Animation_Design_BottomSheetDialog
        }
    }

    // Sets picker bounds for the label being edited. The start may be any day from 2024-01-01 to
    // today. The end must lie between the start label and the earlier of today and
    // DateUtils.plusMonths(start, 1).
    private fun applyPickerRange() {
        val today = CalendarDate.today()
        if (rangeStartMode) {
            picker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            picker.setMaxDate(DateUtils.parseDate(today.toString(), "yyyy-MM-dd"))
        } else {
            // Editing the end allows days from the start label up to offsetDate(..., 1) of it,
            // capped at today.
            var month = today.month.toString()
            var day = today.day.toString()
            if (today.month < 10) month = "0${today.month}"
            if (today.day < 10) day = "0${today.day}"
            val start = dropDateView.start_date.text.toString()
            picker.setMinDate(DateUtils.parseDate(start, "yyyyMMdd"))
            val next = DateUtils.plusMonths(start, 1)
            // With start 2024-03-15 and today 2024-10-01, next is 2024-04-15 and becomes the max.
            // With start 2024-09-20, next falls after today, so today is the max.
            if (DateUtils.parseDate(next, "yyyyMMdd") >= DateUtils.parseDate("${today.year}$month$day", "yyyyMMdd")) {
                picker.setMaxDate(DateUtils.parseDate("${today.year}$month$day", "yyyyMMdd"))
            } else {
                picker.setMaxDate(DateUtils.parseDate(next, "yyyyMMdd"))
            }
        }
    }

    // Moves the popup's choice into startDate and endDate and reloads. In month mode, selectedYear
    // 2024 and selectedMonth "04" give 2024-04-01 through 2024-04- followed by the
    // getDaysOfMonth(2024, 4) result. In range mode the two label texts are copied as they are.
    private fun confirmSelectedRange() {
        if (monthMode) {
            startDate = "$selectedYear-$selectedMonth-01"
            endDate = "$selectedYear-$selectedMonth-${DateUtils.getDaysOfMonth(selectedYear.toInt(), selectedMonth.toInt())}"
            cb_time.text = "$selectedYear-$selectedMonth"
        } else {
            startDate = dropDateView.start_date.text.toString()
            endDate = dropDateView.end_date.text.toString()
            cb_time.text = "$startDate\u81f3$endDate"
            // A negative daysBetween result shows a toast and returns before reloadRecords, so no
            // request is made.
            if (DateUtils.daysBetween(endDate, startDate, "yyyy-MM-dd") < 0) {
                showToast("\u8d77\u59cb\u65f6\u95f4\u4e0d\u80fd\u5927\u4e8e\u622a\u6b62\u65f6\u95f4!")
                return
            }
        }
        reloadRecords()
    }

    // Builds the debit-direction list. A tap highlights the row, updates the cb_status label and
    // debitType, then calls reloadRecords, which also closes this popup.
    private fun buildStatusPopup(): PopupWindow {
        statusAdapter = StringChoiceAdapter(this, statusIndex)
        dropTransStateView.son_list.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                statusAdapter?.setSelectedIndex(position)
                cb_status.text = statusOptions[position]
                debitType = when (statusOptions[position]) {
                    "\u52a0\u6b3e" -> "1"
                    "\u51cf\u6b3e" -> "2"
                    else -> ""
                }
                reloadRecords()
            }
        dropTransStateView.son_list.adapter = statusAdapter
        // Fills the list and highlights the row at statusIndex.
        statusAdapter!!.setItems(statusOptions, statusIndex)
        val dismissView = dropTransStateView.vtype_dismiss
        dismissView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(dismissView) > 800L || dismissView is Checkable) {
                setViewTagLong(dismissView, currentTimeMillis)
                // This lambda refers to the lazy property that is still being built. That works
                // because the click can only run after the lazy value has been stored.
                statusPopupWindow.dismiss()
            }
        }
        return PopupWindow(dropTransStateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = R.style.Animation_Design_BottomSheetDialog
        }
    }

    // Works like buildStatusPopup, but sets cb_type and postType from typeOptions.
    private fun buildTypePopup(): PopupWindow {
        typeAdapter = StringChoiceAdapter(this, typeIndex)
        dropTypeStateView.son_list.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                typeAdapter?.setSelectedIndex(position)
                cb_type.text = typeOptions[position]
                postType = when (typeOptions[position]) {
                    "\u63d0\u73b0\u5931\u8d25\u9000\u56de" -> "2403"
                    "\u4ee3\u4ed8\u5145\u503c\u52a0\u6b3e" -> "1502"
                    "\u63d0\u73b0\u7533\u8bf7" -> "2402"
                    "\u8c03\u8d26\u51cf\u6b3e" -> "2300"
                    "\u8c03\u8d26\u52a0\u6b3e" -> "1300"
                    else -> ""
                }
                reloadRecords()
            }
        dropTypeStateView.son_list.adapter = typeAdapter
        val dismissView = dropTypeStateView.vtype_dismiss
        dismissView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(dismissView) > 800L || dismissView is Checkable) {
                setViewTagLong(dismissView, currentTimeMillis)
                typePopupWindow.dismiss()
            }
        }
        typeAdapter!!.setItems(typeOptions, typeIndex)
        return PopupWindow(dropTypeStateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = R.style.Animation_Design_BottomSheetDialog
        }
    }

    // Requests one page of up to 20 rows using the current filters and pageNo. The subscription is
    // passed to addDisposable.
    private fun requestFlowList() {
        val params = HashMap<String, String>()
        params["searchBeginTime"] = startDate
        params["searchEndTime"] = endDate
        params["targetWalletTypeCode"] = "800"
        params["postType"] = postType
        params["debitType"] = debitType
        params["pageNo"] = pageNo.toString()
        params["pageSize"] = "20"
        addDisposable(
            NetWorks.payToAnotherWalletFlowList(
                params,
                object : CommDataObserver<AgencyQueryWithdrawWalletFlow>(this) {
                    // Page 1 replaces the adapter contents and later pages append to them. Rows
                    // that are already in the adapter stay there when the request fails.
                    override fun onSuccess(data: AgencyQueryWithdrawWalletFlow) {
                        maxPage = data.totalPage
                        if (data.rows.isEmpty()) {
                            frameEmptyLaout.showEmpty()
                        } else {
                            frameEmptyLaout.showContent()
                            if (pageNo > 1) {
                                recordAdapter.addItems(data.rows)
                            } else {
                                recordAdapter.setItems(data.rows)
                            }
                        }
                    }

                    // Stops both refresh indicators when the request completes.
                    override fun onComplete() {
                        super.onComplete()
                        disableRefreshAndLoadMore()
                    }

                    // Rolls back the page counter, so a failed load-more retries the same page.
                    // For example, a failure on page 3 leaves pageNo at 2, and the next load-more
                    // asks for 3 again. The error view appears only when the list is empty.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (pageNo > 1) pageNo -= 1
                        if (recordAdapter.items.size <= 0) {
                            frameEmptyLaout.showError()
                        }
                        disableRefreshAndLoadMore()
                    }
                }
            )
        )
    }

    // Ends both the pull-to-refresh and the load-more indicators, whichever of the two is active.
    private fun disableRefreshAndLoadMore() {
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)
    }

    // The single path for a new query: page 1, an empty adapter, load-more enabled again, popups
    // closed, then the request.
    private fun reloadRecords() {
        pageNo = 1
        recordAdapter.clearItems()
        // Clears the no-more-data flag that onLoadMore set earlier, so a new filter can page
        // again.
        smartRefresh.setNoMoreData(false)
        dismissPopups()
        requestFlowList()
    }

    // Reading isShowing initializes each lazy popup, so the first call builds all three popups,
    // including picker and monthPicker.
    private fun dismissPopups() {
        if (datePopupWindow.isShowing) datePopupWindow.dismiss()
        if (statusPopupWindow.isShowing) statusPopupWindow.dismiss()
        if (typePopupWindow.isShowing) typePopupWindow.dismiss()
    }

    // Called from the cb_time click with the state of the month radio button.
    fun setMonthMode(enabled: Boolean) {
        monthMode = enabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_flow_record)
        initViews()
    }

    // Reloads on every resume, going back to page 1 with the current filters.
    override fun onResume() {
        super.onResume()
        reloadRecords()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadRecords()
    }

    // Fetches the next page only while it exists. With maxPage 3 and pageNo 3, it instead ends the
    // indicator and marks that there is no more data.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (maxPage > pageNo) {
            pageNo += 1
            requestFlowList()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }
}

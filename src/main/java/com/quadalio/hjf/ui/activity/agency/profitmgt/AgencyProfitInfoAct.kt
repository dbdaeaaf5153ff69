/*
 * Shows a paged list of profit-share records with totals for transaction and profit amounts,
 * filtered by pay method, by a day range or a single month, and by a selType tab. onCreate sets
 * the first start and end dates from the intent, initViews wires the controls, and refreshList
 * resets paging before loadProfitDetail sends the query and fills the adapter. The query always
 * reads the activity's shared fields: startDate, endDate, isMonthMode, payMethod, selType and
 * pageNo. Each popup edits those fields and then calls refreshList. Both popups are built lazily.
 * The first refreshList builds them through dismissPopups, so startDate must already be set by
 * then.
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
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding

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
import com.quadalio.hjf.ui.view.TimeView.CalendarDate
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_agency_profitinfo.*

/**
 * 代理分润明细
 */
class AgencyProfitInfoAct : BaseActivity(), OnRefreshLoadMoreListener {

    // Binds each TransTotalPage.TransListInfo row to item_profit_info. The adapter replaces its
    // items on page one and appends them on later pages.
    private val cannelAdapter by lazy {
        CannelAdapter(com.code.haijiefu.R.layout.item_profit_info, 17)
    }
    // When true, the query sends only the yyyy-MM part of startDate and ignores endDate. It is set
    // by the rgType radios and again each time the date popup opens.
    var isMonthMode = false


    // Inflated without a parent, so it only gets layout parameters when createPopupWindow wraps
    // it.
    private val dropTransTypeView: View by lazy {
        LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
    }
    private val dropDateView: View by lazy { LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_timeselect_2, null) }

    // Both dates default to today in yyyy-MM-dd, but onCreate overwrites them from the intent
    // before any query runs.
    var startDate = DateUtils.today("yyyy-MM-dd")
    var endDate = DateUtils.today("yyyy-MM-dd")

    // The list index is also the row position in stringAdapter. The click handler in
    // createTransTypePopup maps each name to the payMethod code the server expects.
    private val payMethodNames = arrayOf("全部", "微信支付", "支付宝支付", "云闪付扫码", "EPOS支付", "POS刷卡")
    private var selectedPayIndex = 0
    private val stringAdapter by lazy { StringChoiceAdapter(this, selectedPayIndex) }


    /**
     *  控制日期的开始日期和结束日期
     *
     *  当选择开始日期时，必须满足 开始日期 小于等于 结束日期
     */
    private var selectingStart = true


    // pageNo is the page being requested and totalPage comes from the last response. onLoadMore
    // compares the two to decide whether another page exists.
    var pageNo = 1
    var totalPage = 0
    var payMethod = ""

    // These values are sent as-is in the selType query parameter. Tab positions 0, 1 and 2 map to
    // 3, 1 and 2.
    var selType: Int = 3 //1 直营 2 团队 3全部


    // Touching datePopup runs createDatePopup, which also assigns picker and monthPicker. Code
    // that uses those lateinit fields must run only after this popup has been created.
    private val datePopup by lazy { createDatePopup() }
    private val transTypePopup: PopupWindow by lazy {
        createTransTypePopup()
    }

    // Marks the label bold by redrawing its paint, which matters when it shows the chosen pay
    // method.
    private fun TextView?.setFakeBold(isBold: Boolean) {
        //忽略设置粗体时出现的异常
        try {
            this?.paint?.isFakeBoldText = isBold
            this?.postInvalidate()
        } catch (e: Throwable) {

        }
    }

    // Ends both the pull-to-refresh and the load-more indicators, since either one may have
    // started the current request.
    private fun resetRefreshState() {
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)

    }

    /**
     * 刷新列表
     */
    private fun refreshList() {

        // Paging restarts at 1 and the old rows are cleared before the request. A failed reload
        // therefore leaves the list empty, which lets onError show the error view.
        pageNo = 1
        cannelAdapter.clearItems()
        smartRefresh.setNoMoreData(false)

        // On the first call from onCreate this also forces both lazy popups to be built.
        dismissPopups()
        loadProfitDetail()
    }

    /**
     * 隐藏popup
     */
    private fun dismissPopups() {
        // Reading isShowing creates the popup if it does not exist yet, so this never sees an
        // uninitialised popup.
        if (datePopup.isShowing) {
            datePopup.dismiss()
        }
        if (transTypePopup.isShowing) {
            transTypePopup.dismiss()
        }
    }

    // Zero-padded parts of the last date chosen. Both the day picker and the month picker write
    // yearStr and monthStr, so whichever picker fired last decides the month used by
    // confirmDateSelect.
    var yearStr = ""
    var monthStr = ""
    var dayStr = ""

    /**
     *月份选择器
     */
    lateinit var monthPicker: DatePickerMonth


    /**
     *日期选择器
     */
    lateinit var picker: DatePicker


    // Builds the date popup with a day picker and a month picker inside dropDateView. It starts
    // the shared yearStr, monthStr and dayStr at today, sets the two date fields from startDate
    // and endDate, and wires the mode radios, quick ranges, start and end toggles and the confirm
    // button. Both pickers accept dates from the fixed minimum up to today.
    private fun createDatePopup(): PopupWindow {

        val curDate: CalendarDate = CalendarDate.today()
        //获取日期对象中的年份，并转换为字符串保存
        yearStr = "" + curDate.year
        //获取日期对象中的月份，并转换为字符串保存，如果当前月份小于10，需要补0，例如：01、02、03...09
        monthStr = "" + curDate.month
        // Padding keeps the text two digits, so month 7 becomes "07". The same rule is used for
        // days, where 3 becomes "03".
        if (curDate.month < 10) {
            //月份补0
            monthStr = "0" + curDate.month
        }
        //获取日期对象中的日，并转换为字符串保存
        dayStr = "" + curDate.day
        //如果当前日期小于10号，需要补0，例如：01号、02号...09号
        if (curDate.day < 10) {
            //日期补0
            dayStr = "0" + curDate.day
        }

        picker = DatePicker(dropDateView.context)
        picker.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

        //设置当前日期
        picker.setDate(
            curDate.year,
            curDate.month,
            curDate.day,
            true
        )
        picker.setTextColor(ContextCompat.getColor(App.getInstance(), com.code.haijiefu.R.color.c_999999))
        picker.setIndicatorTextColor(ContextCompat.getColor(App.getInstance(), com.code.haijiefu.R.color.c_5C5C5C))
        picker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
        picker.setMaxDate(DateUtils.parseDate(curDate.toString(), "yyyy-MM-dd"))
        picker.setShowCurtainBorder(false)

        // Each pick rebuilds a yyyy-MM-dd string and writes it into whichever field selectingStart
        // points to.
        picker.setOnDateSelectedListener { year, month, day ->
            yearStr = year.toString()
            monthStr = month.toString()
            dayStr = day.toString()
            if (month < 10) {
                //月份补0
                monthStr = "0$month"
            }
            //如果当前日期小于10号，需要补0，例如：01号、02号...09号
            if (day < 10) {
                //日期补0
                dayStr = "0$day"
            }
            // For example, year 2, month 7 and day 3 of some year produce the text "YYYY-07-03",
            // with the year in front.
            var dateString = "$yearStr-$monthStr-$dayStr"


            // When a new start is picked and the end shown is on or before it, the end is pulled
            // up to the same day, so the start never passes the end.
            if (selectingStart) {
                dropDateView.findViewById<TextView>(R.id.start_date).text = dateString
                // 联动更新结束日期：
                // 当结束时间早于或等于开始时间时，将结束时间重置为开始时间
                if (DateUtils.parseDate(
                        dropDateView.findViewById<TextView>(R.id.end_date).text.toString(), "yyyyMMdd"
                    ) <= DateUtils.parseDate(dateString, "yyyyMMdd")
                ) {

                    dropDateView.findViewById<TextView>(R.id.end_date).text = dateString
                }

            } else {
                dropDateView.findViewById<TextView>(R.id.end_date).text = dateString

            }

        }


        // The month picker only updates yearStr and monthStr. Its value is applied when the
        // confirm button is pressed.
        monthPicker = DatePickerMonth(dropDateView.context)
        monthPicker.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

        //设置当前日期
        monthPicker.setDate(
            curDate.year,
            curDate.month,
            curDate.day,
            true,
        )
        monthPicker.setTextColor(ContextCompat.getColor(App.getInstance(), com.code.haijiefu.R.color.c_999999))
        monthPicker.setIndicatorTextColor(ContextCompat.getColor(App.getInstance(), com.code.haijiefu.R.color.c_5C5C5C))
        monthPicker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
        monthPicker.setMaxDate(DateUtils.parseDate(curDate.toString(), "yyyy-MM-dd"))
        monthPicker.setShowCurtainBorder(false)
        // Picking a month does not change the day fields, so switching back to day mode keeps the
        // earlier day range.
        monthPicker.setOnDateSelectedListener { year, month ->
            yearStr = year.toString()
            monthStr = month.toString()
            if (month < 10) {
                //月份补0
                monthStr = "0$month"
            }

        }


        // The fields start from the activity's current range, which onCreate has already set from
        // the intent.
        dropDateView.findViewById<TextView>(R.id.start_date).text = startDate
        dropDateView.findViewById<TextView>(R.id.end_date).text = endDate
        //时间 切换类型选择
        dropDateView.findViewById<RadioGroup>(R.id.rgType).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // Month mode shows the month picker, hides the day-range picker and clears any
                // quick-range radio.
                com.code.haijiefu.R.id.rb1 -> {
                    isMonthMode = true
                    dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).clearCheck()
                    dropDateView.findViewById<LinearLayout>(R.id.ll_month).visibility = View.VISIBLE
                    dropDateView.findViewById<LinearLayout>(R.id.ll_selecttime).visibility = View.GONE

                }

                // Day mode reverses the visibility swap and also clears the quick-range radio.
                com.code.haijiefu.R.id.rb2 -> {
                    isMonthMode = false
                    dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).clearCheck()
                    dropDateView.findViewById<LinearLayout>(R.id.ll_month).visibility = View.GONE
                    dropDateView.findViewById<LinearLayout>(R.id.ll_selecttime).visibility = View.VISIBLE

                }

            }
        }
        dropDateView.findViewById<LinearLayout>(R.id.ll_month).addView(monthPicker)
        dropDateView.findViewById<LinearLayout>(R.id.date).addView(picker)
        dropDateView.findViewById<TextView>(R.id.text).text = "最长可查询跨度近一月的交易"
        //时间类型选择
        dropDateView.findViewById<RadioGroup>(R.id.rgTimeType).visibility = View.GONE
        dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).visibility = View.VISIBLE

        // A quick-range radio only fills the two date fields. Nothing is queried until confirm is
        // pressed.
        dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).setOnCheckedChangeListener { group, checkedId ->
            var dStart = ""

            when (checkedId) {
                // Sets the start to the day before today and the end to today. Other checked ids,
                // including the -1 sent by clearCheck, change nothing.
                com.code.haijiefu.R.id.rb10 -> {
                    dStart = DateUtils.plusDays(DateUtils.today("yyyy-MM-dd"), -1)

                    dropDateView.findViewById<TextView>(R.id.start_date).text = dStart

                    var dEnd = DateUtils.today("yyyy-MM-dd")
                    dropDateView.findViewById<TextView>(R.id.end_date).text = dEnd
                }

            }
        }

        //【开始】 日期选择切换
        dropDateView.findViewById<RelativeLayout>(R.id.rlLeft).run {
            // Tapping the start area turns its text blue, turns the end text black and moves the
            // picker into start mode.
            this.setOnClickListener {
                // 800毫秒内的重复点击不处理
                val currentTimeMillis = System.currentTimeMillis()
                // Clicks within 800 ms of the time last stored on this view are dropped. A
                // RelativeLayout is not Checkable, so the throttle applies here.
                if (currentTimeMillis - getViewTagLong(this) > 800L || this is Checkable) {
                    setViewTagLong(this, currentTimeMillis)
                    dropDateView.findViewById<TextView>(R.id.start_date).setTextColor(
                        ContextCompat.getColor(
                            App.getInstance(), com.code.haijiefu.R.color.c_2C83F5
                        )
                    )
                    dropDateView.findViewById<TextView>(R.id.end_date).setTextColor(
                        ContextCompat.getColor(
                            App.getInstance(), com.code.haijiefu.R.color.c_000000
                        )
                    )
                    // updateDateRange must run after the flag changes, because it chooses the
                    // picker bounds from selectingStart.
                    selectingStart = true
                    updateDateRange()
                }
            }


        }
        //【结束】 日期选择切换
        dropDateView.findViewById<RelativeLayout>(R.id.rlRight).run {
            this.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(this) > 800L || this is Checkable) {
                    setViewTagLong(this, currentTimeMillis)
                    dropDateView.findViewById<TextView>(R.id.start_date).setTextColor(
                        ContextCompat.getColor(
                            App.getInstance(), com.code.haijiefu.R.color.c_000000
                        )
                    )
                    dropDateView.findViewById<TextView>(R.id.end_date).setTextColor(
                        ContextCompat.getColor(
                            App.getInstance(), com.code.haijiefu.R.color.c_2C83F5
                        )
                    )
                    // In end mode the picker is limited to dates from the shown start up to the
                    // day after it, capped at today.
                    selectingStart = false
                    updateDateRange()
                }
            }
        }
        //点击确定
        dropDateView.findViewById<Button>(R.id.btnnext).run {
            // Confirm copies the popup's values into the activity's fields and reloads the list,
            // unless the day range fails validation.
            this.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(this) > 800L || this is Checkable) {
                    setViewTagLong(this, currentTimeMillis)
                    confirmDateSelect()
                }
            }
        }
        return createPopupWindow(dropDateView)
    }


    // Builds the pay-method dropdown. A row tap stores the matching payMethod code, shows the name
    // on tv_trans_type and reloads. A tap on the dimmed area only closes the popup.
    private fun createTransTypePopup(): PopupWindow {
        dropTransTypeView.findViewById<ListView>(R.id.son_list)
            .setOnItemClickListener { parent, view, position, id ->
                stringAdapter.setSelectedIndex(position)
                tv_trans_type.setFakeBold(true)
                tv_trans_type.text = payMethodNames[position]
                // The mapping goes by name, so renaming an entry in payMethodNames without
                // changing it here makes that entry fall into the else branch. The else branch
                // sends an empty code, which the first entry also uses.
                payMethod = when (payMethodNames[position]) {
                    "微信支付" -> {
                        "2"
                    }

                    "支付宝支付" -> {
                        "3"
                    }

                    "云闪付扫码" -> {
                        "1"
                    }

                    "EPOS支付" -> {
                        "4"
                    }

                    "POS刷卡" -> {
                        "5"
                    }

                    else -> {
                        ""
                    }
                }

                // refreshList also closes this popup through dismissPopups.
                refreshList()

            }
        // The adapter is attached and then given every name, with the row at selectedPayIndex
        // marked as chosen.
        dropTransTypeView.findViewById<ListView>(R.id.son_list).adapter = stringAdapter
        /**
         * 通道类型绑定
         */
        stringAdapter.setItems(payMethodNames, selectedPayIndex)

        //其他区域关闭
        dropTransTypeView.findViewById<View>(R.id.vtype_dismiss).run {
            this.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(this) > 800L || this is Checkable) {
                    setViewTagLong(this, currentTimeMillis)
                    transTypePopup.dismiss()
                }
            }
        }
        return createPopupWindow(dropTransTypeView)
    }


    // Sets the labels, the pay-method dropdown, the optional selType tabs, the date toggle and the
    // refreshable list with row-click navigation.
    private fun initViews() {

        top_view.setTitleText("交易分润明细")

        tv1.text = "交易总额（元）"
        tv2.text = "分润总额"

        tv_trans_type.run {
            this.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(this) > 800L || this is Checkable) {
                    setViewTagLong(this, currentTimeMillis)
                    transTypePopup.showAsDropDown(this, 0, 0, Gravity.BOTTOM)
                }
            }
        }
        //代理分润类型
        if (AppConfig.getClientUserType() == "1" || AppConfig.getClientUserType() == "2") {
            // For client user types "1" and "2" the tabs are hidden, so selType stays at the
            // intent value for every query.
            tablayout.visibility = View.GONE
        } else {
            tablayout.visibility = View.VISIBLE

            // Tabs are added before the listener, so the tab selected to match the intent's
            // selType does not start a second load.
            tablayout.addTab(tablayout.newTab().setText("全部"), selType == 3)
            tablayout.addTab(tablayout.newTab().setText("直营"), selType == 1)
            tablayout.addTab(tablayout.newTab().setText("团队"), selType == 2)

            // 添加选项卡切换监听
            tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Each tab change maps the position to a selType code and reloads from page one.
                // Reselecting the current tab does nothing.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val position = tab.position

                    selType = when (position) {
                        0 -> 3
                        1 -> 1
                        2 -> 2
                        else -> 3
                    }

                    refreshList()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }


        findViewById<CheckBox>(R.id.tv_time).text = startDate
        findViewById<CheckBox>(R.id.tv_time).run {
            this.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(this) > 800L || this is Checkable) {
                    // tv_time is a CheckBox, which is Checkable, so its throttle check always
                    // passes. isMonthMode is read from rgType again before the popup is shown.
                    setViewTagLong(this, currentTimeMillis)
                    // 记录模式状态
                    isMonthMode =
                        dropDateView.findViewById<RadioGroup>(R.id.rgType).checkedRadioButtonId == com.code.haijiefu.R.id.rb1

                    datePopup.showAtLocation(this, Gravity.BOTTOM, 0, 0)
                }
            }
        }

        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        // 刷新布局
        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        smartRefresh.setOnRefreshLoadMoreListener(this)
        // 设置分隔线
        RecyclerViewHelper.addDefaultDecoration(recyclerView)
        recyclerView.adapter = cannelAdapter


        // Opens the details screen and passes the row's id under the "orderNo" key.
        cannelAdapter.setOnItemClickListener { _, index ->
            //跳转到详情
            startActivity(
                Intent(
                    this, AgencyProfitDetailsAct::class.java
                ).putExtra("orderNo", cannelAdapter.getItem(index).id)
            )

        }


    }

    /**
     * 根据当前时间类型重新加载合计金额和列表数据
     */
    private fun loadProfitDetail() {


        // Builds the query from the shared fields with a fixed page size of 20.
        val map = HashMap<String, String>()
        map["pageNo"] = pageNo.toString()
        map["pageSize"] = "20"
        map["selType"] = selType.toString()
        map["payMethod"] = payMethod
        // Month mode sends selTimeType "0" with a yyyy-MM value. Day mode sends "1" with both
        // dates.
        if (isMonthMode) {
            map["selTimeType"] = "0"
            // The first seven characters are the yyyy-MM prefix. This works whether startDate
            // holds a full date or, after a month confirm, only a year and month.
            val ss = startDate.substring(0, 7)
            map["selTimeByMonth"] = ss
        } else {
            map["selTimeType"] = "1"
            map["queryBeginTime"] = startDate
            map["queryEndTime"] = endDate
        }


        // The request is registered through addDisposable. Results arrive through the observer's
        // callbacks, and onComplete stops the refresh indicators.
        addDisposable(
            NetWorks.queryProfitDetailInfoByPage(map,
                object : CommDataObserver<TransTotalPage>(this@AgencyProfitInfoAct) {
                    // The totals are shown on every page's response. The transaction total is
                    // formatted, while the profit total is shown as the server sends it.
                    override fun onSuccess(baseBean: TransTotalPage) {

                        findViewById<TextView>(R.id.tvTodayTrans).text =
                            StringUtils.formatAmount(baseBean.profitSumResponse.totalTransAmt)
                        findViewById<TextView>(R.id.tvTodayWithdraw).text =
                            (baseBean.profitSumResponse.totalProfitAmt)
                        totalPage = baseBean.pageResult.totalPage
                        // An empty page switches the frame to its empty view, and the adapter is
                        // not changed.
                        if (baseBean.pageResult.rows.isNotEmpty()) {
                            frameEmptyLaout.showContent()
                            // Page one replaces the rows and later pages append them, so a reload
                            // never mixes two result sets.
                            if (pageNo > 1) {
                                cannelAdapter.addItems(baseBean.pageResult.rows)
                            } else {
                                cannelAdapter.setItems(baseBean.pageResult.rows)
                            }

                        } else {
                            frameEmptyLaout.showEmpty()
                        }

                    }

                    // The error view appears only when no rows are shown at all. Otherwise the
                    // rows already loaded stay visible.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Stepping back means the next load-more asks for the same page again. For
                        // example, a failed page 3 leaves pageNo at 2.
                        if (pageNo > 1) pageNo--
                        if (cannelAdapter.items.size <= 0) {
                            frameEmptyLaout.showError()
                        }
                        resetRefreshState()
                    }

                    // The indicators stop here on success and in onError on failure.
                    override fun onComplete() {
                        super.onComplete()
                        resetRefreshState()
                    }

                })
        )

    }


    /**
     * 更新时间范围
     */
    private fun updateDateRange() {
        // Resets the day picker's bounds for the field now being edited. It relies on picker
        // already having been set by createDatePopup.
        val curDate =
            CalendarDate.today()
        // A start can be any day from the fixed minimum up to today.
        if (selectingStart) {

            picker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            picker.setMaxDate(DateUtils.parseDate(curDate.toString(), "yyyy-MM-dd"))
        } else {
            // These locals shadow the fields and hold today's zero-padded month and day.
            var monthStr = "" + curDate.month
            var dayStr = "" + curDate.day
            if (curDate.month < 10) {
                //月份补0
                monthStr = "0" + curDate.month
            }
            //如果当前日期小于10号，需要补0，例如：01号、02号...09号
            if (curDate.day < 10) {
                //日期补0
                dayStr = "0" + curDate.day
            }
            // When choosing the end date, the earliest allowed day is the start date shown.
            var ss = dropDateView.findViewById<TextView>(R.id.start_date).text.toString()
            // The earliest end allowed is the start currently shown in the popup.
            picker.setMinDate(DateUtils.parseDate(ss, "yyyyMMdd"))

            // The day after the start becomes the latest end, unless that day is later than today.
            var str1 = DateUtils.plusDays(
                ss, 1
            )
            // If the start is today or yesterday, the day after is on or past today, so the cap is
            // today. Otherwise the cap is the day after the start.
            if (DateUtils.parseDate(str1, "yyyyMMdd") >= DateUtils.parseDate(curDate.year.toString() + monthStr + dayStr, "yyyyMMdd")) {
                picker.setMaxDate(DateUtils.parseDate(curDate.year.toString() + monthStr + dayStr, "yyyyMMdd"))

            } else {
                picker.setMaxDate(DateUtils.parseDate(str1, "yyyyMMdd"))

            }


        }
    }

    // Applies the popup's choice to the activity's fields and its tv_time label, then reloads. In
    // day mode a backwards range returns early and the popup stays open.
    private fun confirmDateSelect() {
        if (isMonthMode) {
            // endDate is left unchanged here, and loadProfitDetail does not read it in month mode.
            startDate = yearStr + "-" + monthStr
            findViewById<CheckBox>(R.id.tv_time).text = startDate

        } else {
            // The values come from the popup's text fields rather than from yearStr, monthStr and
            // dayStr, because the quick-range radios only write the fields.
            startDate = dropDateView.findViewById<TextView>(R.id.start_date).text.toString()
            endDate = dropDateView.findViewById<TextView>(R.id.end_date).text.toString()
            findViewById<CheckBox>(R.id.tv_time).text = "$startDate" + "至" + "$endDate"
            // A negative result from daysBetween is treated as a start later than the end.
            val dateTim = DateUtils.daysBetween(endDate, startDate, "yyyy-MM-dd")
            if (dateTim < 0) {
                //起始时间不能晚于结束时间
                showToast("起始时间不能大于截止时间!")
                return
            }

        }
        // refreshList closes the popups again, and closing a popup that is already closed is
        // skipped by the isShowing checks.
        dismissPopups()
        refreshList()


    }


    /**
     * @param popView   popw 布局
     * @return 生成完成的popw
     */
    fun createPopupWindow(popView: View): PopupWindow {
        // Full width and content height. The last argument makes the window focusable from the
        // start.
        val popWindow = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        //设置焦点，强制获取焦点
        popWindow.isFocusable = true
        popWindow.isTouchable = true
        //设置背景颜色
        popWindow.setBackgroundDrawable(ColorDrawable(90000000))
        /**
         * 设置点击popwindow外部时，popwindow消失
         */
        popWindow.isOutsideTouchable = true
        // Both popups share this window setup. Only the content view they pass in differs.
        popWindow.animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        return popWindow
    }


    // A pull gesture runs the same full reset as a filter change.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshList()
    }

    // Loads the next page only while the server reports more pages. For example, with totalPage 3
    // and pageNo 3 it marks no more data.
    override fun onLoadMore(refreshLayout: RefreshLayout) {

        //还有下一页时加载更多
        if (totalPage > pageNo) {
            // pageNo is raised before the request, and onError lowers it again if the request
            // fails.
            pageNo += 1
            loadProfitDetail()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)

        }
    }

    // The order matters: the intent values must be set before initViews and refreshList, because
    // the first refreshList builds the date popup from startDate and endDate.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_profitinfo)
        // A missing "time" extra throws here. The same value is used as both the start and end of
        // the first day range.
        startDate = intent.getStringExtra("time")!!
        endDate = startDate
        // When the intent has no selType, the default 3 selects the first tab.
        selType = intent.getIntExtra("selType", 3)
        initViews()
        refreshList()
    }

    // The two fixed numbers are the row layout and the binding variable id passed to the base
    // adapter.
    inner class CannelAdapter(layoutId: Int, variableId: Int) :
        SimpleCommonRecyclerAdapter<TransTotalPage.TransListInfo>(layoutId, variableId) {
        /**
         * Copy listeners are set once for each view holder, and each one reads the text at click
         * time. A recycled view therefore copies whatever row it currently shows.
         */
        override fun createViewHolder(itemView: View?): CommonRecyclerAdapter.ViewHolder<ViewDataBinding> {
            if (itemView != null) {
                itemView.findViewById<TextView>(R.id.itemtvMerchanno).run {
                    this.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - getViewTagLong(this) > 800L || this is Checkable) {
                            setViewTagLong(this, currentTimeMillis)
                            // Copies the text in the itemtvMerchanno view to the clipboard, using
                            // the same 800 ms throttle as the other clicks.
                            TextSpanUtils.copyToClipboard(
                                App.getInstance(),
                                itemView.findViewById<TextView>(R.id.itemtvMerchanno).text.toString()
                            )
                        }
                    }
                }
                itemView.findViewById<TextView>(R.id.itemtv).run {
                    this.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - getViewTagLong(this) > 800L || this is Checkable) {
                            setViewTagLong(this, currentTimeMillis)
                            TextSpanUtils.copyToClipboard(
                                App.getInstance(),
                                itemView.findViewById<TextView>(R.id.itemtv).text.toString()
                            )
                        }
                    }
                }
            }
            // Binding and view-holder setup are left to the base adapter after the listeners are
            // attached.
            return super.createViewHolder(itemView)

        }
    }


}

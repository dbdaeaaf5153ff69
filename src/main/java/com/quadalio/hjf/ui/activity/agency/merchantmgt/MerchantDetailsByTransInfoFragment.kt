/*
 * Shows a merchant's transaction totals for a chosen period and lets the user pick that period in
 * a bottom popup. initView reads the merchant number from the hosting activity's intent, shows the
 * default range (start of this month to today) and runs the first query. Tapping the time label
 * opens the popup, which is built lazily, where the user picks either a single month or a start
 * and end day. Confirming stores the choice in startDate/endDate, and isMonthMode decides which
 * request fields queryTotalTransInfo sends. The result fills the amount labels, and
 * pull-to-refresh repeats the query with the last confirmed period.
 */
package com.quadalio.hjf.ui.activity.agency.merchantmgt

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
import com.quadalio.hjf.common.bean.MerchantTrans
import com.quadalio.hjf.common.datepicker.DatePicker
import com.quadalio.hjf.common.datepicker.DatePickerMonth
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.TimeView.CalendarDate
import com.quadalio.hjf.util.AmountUtil
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MerchantDetailsByTransInfoFragment :BaseFragment(), OnRefreshListener {
    /**
     * Inflated once on first use; every lookup of popup widgets goes through this view, so the
     * wheels, labels and radio groups keep their state between openings of the popup.
     */
    private val dropDateView by lazy {
        LayoutInflater.from(activity).inflate(com.code.haijiefu.R.layout.drop_timeselect_2, null)
    }
    /**
     * The first access, from DateFilterClickListener, runs createPopupWindow, which also creates
     * picker and monthPicker. The lateinit pickers exist only after that, and the code that uses
     * them is reached only from widgets inside the popup.
     */
    private val popupWindow: PopupWindow by lazy { createPopupWindow() }
    /**
     * Holds a "yyyy-MM-dd" day, or after a month-mode confirm a "yyyy-MM" month.
     * queryTotalTransInfo takes its first seven characters in month mode, which fits both forms.
     */
    private var startDate = DateUtils.monthStart("yyyy-MM-dd")
    private var endDate = DateUtils.today("yyyy-MM-dd")
    /**
     * Re-read from the rb1 button each time the popup opens and changed by the rgType switch;
     * onConfirm and queryTotalTransInfo branch on it.
     */
    var isMonthMode = false  // true: 月模式, false: 自定义日期范围
    private var isStartDateSelected = true  // true: 选择起始日期, false: 选择结束日期
    /**
     * The last wheel values, zero-padded to two digits. Only year and month are read back, by
     * onConfirm in month mode.
     */
    private var selectedYear = ""
    private var selectedMonth = ""
    private var selectedDay = ""
    lateinit var picker: DatePicker
    lateinit var monthPicker: DatePickerMonth
    private var merchantNo = ""

    private fun dismissPopup() {
        if (popupWindow.isShowing) popupWindow.dismiss()
    }

    private fun createPopupWindow(): PopupWindow {
        // 初始化日期为当前时间
        val currentDate = CalendarDate.today()
        // Seeded from today so that confirming month mode without touching the wheel uses the
        // current month; for example, March 5 gives "03" and "05".
        selectedYear = currentDate.year.toString()
        selectedMonth = currentDate.month.toString()
        selectedDay = currentDate.day.toString()
        
        if (currentDate.month < 10) {
            selectedMonth = "0${currentDate.month}"
        }
        if (currentDate.day < 10) {
            selectedDay = "0${currentDate.day}"
        }
        
        // 设置日期选择器
        picker = DatePicker(activity).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDate(currentDate.year, currentDate.month, currentDate.day, true)
            setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_999999))
            setIndicatorTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_5C5C5C))
            // Both wheels start out limited to the span from 2024-01-01 to today;
            // updatePickerRange later narrows only the day wheel.
            setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            setMaxDate(DateUtils.parseDate(currentDate.toString(), "yyyy-MM-dd"))
            setShowCurtainBorder(false)
            setOnDateSelectedListener { year, month, day ->
                onDatePicked(year, month, day)
            }
        }
        
        // 设置月份选择器
        monthPicker = DatePickerMonth(activity).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDate(currentDate.year, currentDate.month, currentDate.day, true)
            setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_999999))
            setIndicatorTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_5C5C5C))
            setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            setMaxDate(DateUtils.parseDate(currentDate.toString(), "yyyy-MM-dd"))
            setShowCurtainBorder(false)
            setOnDateSelectedListener { year, month ->
                onMonthPicked(year, month)
            }
        }
        
        // The popup labels start with the currently confirmed range.
        dropDateView.findViewById<TextView>(R.id.start_date).text = startDate
        dropDateView.findViewById<TextView>(R.id.end_date).text = endDate
        
        // 设置日期类型切换
        dropDateView.findViewById<RadioGroup>(R.id.rgType)
            .setOnCheckedChangeListener { group, checkedId ->
                onDateTypeChecked(dropDateView, group, checkedId)
            }
        
        dropDateView.findViewById<LinearLayout>(R.id.ll_month).addView(monthPicker)
        dropDateView.findViewById<LinearLayout>(R.id.date).addView(picker)
        // This text only states the span limit; the end wheel's upper bound in updatePickerRange
        // is where the shown code applies a one-month bound, and onConfirm checks only the order
        // of the two dates.
        dropDateView.findViewById<TextView>(R.id.text).text="最长可查询跨度近一月的交易"
        // 设置快捷选择按钮
        dropDateView.findViewById<RadioGroup>(R.id.rgTimeType).visibility=View.GONE
        dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).visibility=View.VISIBLE
        dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).setOnCheckedChangeListener { group, checkedId ->
            onTimeTypeChecked(dropDateView, group, checkedId)
        }
        
        // Each listener gets the clicked view itself, whose tag stores the last accepted click
        // time, an 800 ms window and the fragment to call back into.
        dropDateView.findViewById<RelativeLayout>(R.id.rlLeft).setOnClickListener(StartDateClickListener(dropDateView.findViewById(R.id.rlLeft),800, dropDateView, this))
        dropDateView.findViewById<RelativeLayout>(R.id.rlRight).setOnClickListener(EndDateClickListener(dropDateView.findViewById(R.id.rlRight),800, dropDateView, this))
        dropDateView.findViewById<Button>(R.id.btnnext).setOnClickListener(ConfirmClickListener(dropDateView.findViewById(R.id.btnnext),800, this))
        
        // The focusable popup, together with isOutsideTouchable, lets a tap outside dismiss it; it
        // spans the full width and wraps its content height.
        return PopupWindow(dropDateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        }
    }

    /**
     * Writes the padded day into whichever label is active. When the start changes, the end label
     * is compared through DateUtils.parseDate and is set to the same date when it is not after the
     * new start. The selected* fields and the labels are updated, not startDate/endDate, which
     * change only on confirm.
     */
    private fun onDatePicked(year: Int, month: Int, day: Int) {
        selectedYear = year.toString()
        selectedMonth = month.toString()
        selectedDay = day.toString()
        
        if (month < 10) selectedMonth = "0$month"
        if (day < 10) selectedDay = "0$day"
        
        // For example, 2024, 3, 7 gives "2024-03-07".
        var date = "$selectedYear-$selectedMonth-$selectedDay"
        
        if (isStartDateSelected) {
            dropDateView.findViewById<TextView>(R.id.start_date).text=date
            val end= DateUtils.parseDate(dropDateView.findViewById<TextView>(R.id.end_date).text.toString(),"yyyyMMdd")
            if(end<=DateUtils.parseDate(date,"yyyyMMdd")){
                dropDateView.findViewById<TextView>(R.id.end_date).text=date
            }
        } else {
            dropDateView.findViewById<TextView>(R.id.end_date).text=date
        }
    }

    /**
     * Only stores the padded year and month, so 2024, 9 gives "2024" and "09"; nothing on screen
     * changes until onConfirm.
     */
    private fun onMonthPicked(year: Int, month: Int) {
        selectedYear = year.toString()
        selectedMonth = month.toString()
        if (month < 10) {
            selectedMonth = "0$month"
        }
    }

    /**
     * rb1 shows the month wheel and hides the day-range panel, and rb2 does the reverse. Both
     * clear rgTime1Type; that fires its listener with -1, which onTimeTypeChecked ignores.
     */
    private fun onDateTypeChecked(view: View, group: RadioGroup, checkId: Int) {
        when (checkId) {
            com.code.haijiefu.R.id.rb1 -> {
                isMonthMode = true
                dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).clearCheck()
                dropDateView.findViewById<LinearLayout>(R.id.ll_month).visibility = View.VISIBLE
                dropDateView.findViewById<LinearLayout>(R.id.ll_selecttime).visibility = View.GONE
            }
            com.code.haijiefu.R.id.rb2 -> {
                isMonthMode = false
                dropDateView.findViewById<RadioGroup>(R.id.rgTime1Type).clearCheck()
                dropDateView.findViewById<LinearLayout>(R.id.ll_month).visibility = View.GONE
                dropDateView.findViewById<LinearLayout>(R.id.ll_selecttime).visibility = View.VISIBLE
            }
        }
    }

    /**
     * rb10 fills the labels with the range from one month before today to today. The day wheel,
     * its bounds and the selected* fields are left as they are. Any other id, including -1 from
     * clearCheck, does nothing.
     */
    private fun onTimeTypeChecked(view: View, group: RadioGroup, checkId: Int) {
        when (checkId) {
            com.code.haijiefu.R.id.rb10->{
                val start = DateUtils.minusMonths(DateUtils.today("yyyy-MM-dd"), 1)
                dropDateView.findViewById<TextView>(R.id.start_date).text = start
                dropDateView.findViewById<TextView>(R.id.end_date).text = DateUtils.today("yyyy-MM-dd")
            }

        }
    }

    // 点击间隔不足 interval 毫秒时忽略本次点击
    class StartDateClickListener(private val view: View, private val interval:Long, private val rootView:View, private val fragment: MerchantDetailsByTransInfoFragment):View.OnClickListener{
        /**
         * A click counts when more than interval ms have passed since the time stored in the
         * view's tag; Checkable views bypass the check. The accepted time is written back so that
         * the next click is measured from it.
         */
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.getViewTagLong() > interval||view is Checkable) {
                view.setViewTagLong(currentTime)
                // Highlights the start label and resets the end label to black. updatePickerRange
                // then gives the wheel the full start-side bounds.
                rootView.findViewById<TextView>(R.id.start_date).setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_2C83F5))
                rootView.findViewById<TextView>(R.id.end_date).setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_000000))
                fragment.isStartDateSelected = true
                fragment.updatePickerRange()
            }
        }
    }

    /**
     * Mirrors StartDateClickListener for the end side. It highlights the end label and clears
     * isStartDateSelected, so updatePickerRange limits the wheel to dates from the start label up
     * to the later bound.
     */
    class EndDateClickListener(private val view: View, private val interval:Long, private val rootView:View,   private val fragment: MerchantDetailsByTransInfoFragment):View.OnClickListener{
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.getViewTagLong() > interval||view is Checkable) {
                view.setViewTagLong(currentTime)
                rootView.findViewById<TextView>(R.id.start_date).setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_000000))
                rootView.findViewById<TextView>(R.id.end_date).setTextColor(ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_2C83F5))
                fragment.isStartDateSelected = false
                fragment.updatePickerRange()
            }
        }
    }
    /**
     * Debounced like the date listeners; onConfirm decides whether the popup closes.
     */
    class ConfirmClickListener(private val view: View, private val interval:Long, private val fragment: MerchantDetailsByTransInfoFragment):View.OnClickListener{
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.getViewTagLong() > interval||view is Checkable) {
                view.setViewTagLong(currentTime)
                fragment.onConfirm()
            }
        }
    }

    // 更新日期选择器范围
    private fun updatePickerRange() {
        val currentDate = CalendarDate.today()
        // The start side always gets the fixed range, so a start chosen earlier never narrows it.
        if (isStartDateSelected) {
            // 选择起始日期时：最小日期2024-01-01，最大日期为当前日期
            picker.setMinDate(DateUtils.parseDate("2024-01-01", "yyyy-MM-dd"))
            picker.setMaxDate(DateUtils.parseDate(currentDate.toString(), "yyyy-MM-dd"))
        } else {
            // 选择结束日期时：最小日期为起始日期，最大日期为起始日期推后的日期与当前日期的较小值
            var month = currentDate.month.toString()
            var day = currentDate.day.toString()
            if (currentDate.month < 10) {
                month = "0${currentDate.month}"
            }
            if (currentDate.day < 10) {
                day = "0${currentDate.day}"
            }
            // The lower bound is the start date shown in the start label, in "yyyy-MM-dd" form.
            val start = dropDateView.findViewById<TextView>(R.id.start_date).text.toString()
            picker.setMinDate(DateUtils.parseDate(start, "yyyy-MM-dd"))
            val ed=DateUtils.plusMonths(start,1)
            val endDate = DateUtils.parseDate(ed, "yyyyMMdd")
            // Today is parsed in the same "yyyyMMdd" pattern as the shifted start, so the two
            // values can be compared with >=.
            val today = DateUtils.parseDate(""+currentDate.year+month+day, "yyyyMMdd")
            // The end wheel's upper bound is the start moved forward by DateUtils.plusMonths(…, 1),
            // capped at today, so the range never reaches past the current date.
            if (endDate >= today) {
                picker.setMaxDate(DateUtils.parseDate(""+currentDate.year+month+day, "yyyyMMdd"))
            }else{
                picker.setMaxDate(DateUtils.parseDate(ed, "yyyyMMdd"))
            }
        }
    }

    /**
     * In month mode, startDate becomes "yyyy-MM" from the selected fields and endDate keeps its
     * last value. In range mode, both come from the popup labels. Either way the popup then closes
     * and a new query runs.
     */
    private fun onConfirm() {
        if (this.isMonthMode) {
            startDate = "$selectedYear-$selectedMonth"
            requireView().findViewById<TextView>(R.id.tv_time).text=startDate
        } else {
            val start =  dropDateView.findViewById<TextView>(R.id.start_date).text.toString()
            val end = dropDateView.findViewById<TextView>(R.id.end_date).text.toString()
           // A negative result from DateUtils.daysBetween(end, start, …) is treated as the start
           // lying after the end. In that case a toast is shown and the method returns with
           // nothing stored and the popup still open.
           val days= DateUtils.daysBetween(end, start, "yyyy-MM-dd")
            if (days<0) {
                showToast("起始时间不能大于截止时间!")
                return
            }
            startDate = start
            endDate = end
            // The label shows the two dates joined by "至", the same form initView writes.
            requireView().findViewById<TextView>(R.id.tv_time).text="$startDate"+"至"+"$endDate"
        }
        // The popup is dismissed before the query, and the query reads the startDate, endDate and
        // isMonthMode just set.
        dismissPopup()
        queryTotalTransInfo()
    }

    /**
     * The tapped view must be a TextView, since it is cast. Before showing, isMonthMode is
     * resynced from rgType, so a mode switched in a popup that was dismissed without confirming is
     * used again. When rb1 is not checked, the mode is the custom range.
     */
    class DateFilterClickListener(private val view: View, private val interval:Long, private val fragment: MerchantDetailsByTransInfoFragment):View.OnClickListener{
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.getViewTagLong() > interval||view is Checkable) {
                view.setViewTagLong(currentTime)
                val textView = view as TextView
                fragment.isMonthMode = fragment.dropDateView.findViewById<RadioGroup>(R.id.rgType).checkedRadioButtonId==com.code.haijiefu.R.id.rb1
                // The anchor only supplies the window; the popup is placed at the bottom of the
                // screen with no offset.
                fragment.popupWindow.showAtLocation(textView, Gravity.BOTTOM, 0, 0)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh repeats the query with the last confirmed period, not with unconfirmed
        // popup edits.
        queryTotalTransInfo()
    }

    override fun initView() {
        // The merchant number is read once here and sent with every query.
        merchantNo = activity!!.intent.getStringExtra("merchantNo").toString()
        requireView().findViewById<TextView>(R.id.tv_time).text="$startDate"+"至"+"$endDate"
        val tvTime = requireView().findViewById<TextView>(R.id.tv_time)
        // Tapping the time label opens the popup through the same 800 ms debounce used inside it.
        tvTime.setOnClickListener(DateFilterClickListener(tvTime, 800, this))
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(this)
        queryTotalTransInfo()
    }

    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.fragment_merchant_detail_transinfo
    }
    /**
     * Month mode sends selTimeType "0" with selTimeByMonth. Range mode sends "1" with
     * queryBeginTime and queryEndTime, both in "yyyy-MM-dd" form. merchantNo is sent in both
     * modes.
     */
    private fun queryTotalTransInfo() {
        val map = HashMap<String, Any>()
        map["merchantNo"]=merchantNo
        if (isMonthMode){
            map["selTimeType"]="0"
            // startDate must have at least seven characters; "2024-03-07" and "2024-03" both give
            // "2024-03".
            val startDateWithoutDay = startDate.substring(0, 7)
            map["selTimeByMonth"] = startDateWithoutDay
        }else{
            map["selTimeType"]="1"
            //自定义日期时
            map["queryBeginTime"] = startDate
            map["queryEndTime"] = endDate

        }

        addDisposable(
            NetWorks.queryTotalTransInfByMutiCondition(
                map,
                object : CommDataObserver<MerchantTrans>(activity, false) {
                    // Stops the refresh indicator first, then fills the labels. The headline total
                    // is debit plus credit card amounts through AmountUtil.sum. The two card
                    // amounts are shown as received, and the WeChat, Alipay and UnionPay labels
                    // each show their debit plus credit sum, all formatted by
                    // StringUtils.formatAmount.
                    override fun onSuccess(totalAmount: MerchantTrans) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
                            .finishRefresh(false)
                        requireView().findViewById<TextView>(R.id.transAmount).text = StringUtils.formatAmount(
                            AmountUtil.sum(
                                totalAmount.debitCardTotalTransAmt,
                                totalAmount.creditCardTotalTransAmt
                            ).toString()
                        )
                        requireView().findViewById<TextView>(R.id.debitTransAmount)
                            .setText(StringUtils.formatAmount(totalAmount.debitCardTotalTransAmt))
                        requireView().findViewById<TextView>(R.id.creditTransAmount)
                            .setText(StringUtils.formatAmount(totalAmount.creditCardTotalTransAmt))
                        requireView().findViewById<TextView>(R.id.wxtransAmount)
                            .setText(
                                StringUtils.formatAmount(
                                    AmountUtil.sum(
                                        totalAmount.wechatDebitTotalTransAmt,
                                        totalAmount.wechatCreditTotalTransAmt
                                    ).toString()
                                )
                            )
                        requireView().findViewById<TextView>(R.id.aliTransAmount)
                            .setText(
                                StringUtils.formatAmount(
                                    AmountUtil.sum(
                                        totalAmount.alipayDebitTotalTransAmt,
                                        totalAmount.alipayCreditTotalTransAmt
                                    ).toString()
                                )
                            )
                        requireView().findViewById<TextView>(R.id.unionTransAmount)
                            .setText(
                                StringUtils.formatAmount(
                                    AmountUtil.sum(
                                        totalAmount.unionpayDebitTotalTransAmt,
                                        totalAmount.unionpayCreditTotalTransAmt
                                    ).toString()
                                )
                            )
                    }

                    // onComplete follows every answer, one with an error code too, and onError a
                    // failed request, so the refresh is finished on either path.
                    override fun onComplete() {
                        super.onComplete()
                        // finishRefresh(false) is the call used on success, completion and error
                        // alike.
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
                    }
                })
        )
    }
}

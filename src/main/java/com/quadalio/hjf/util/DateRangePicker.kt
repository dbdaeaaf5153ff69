/*
 * Drives one shared panel of three wheel pickers to fill start-date and end-value TextViews, and
 * converts between start dates, periods and expiry dates. Every secondary constructor delegates to
 * the single-pair one, which loads the wheels and attaches listeners; the other constructors then
 * assign more pairs and attach listeners again. Tapping a start field opens the year/month/day
 * wheels. Tapping an end field opens either a period list on the month wheel or, for the third
 * pair, the full date wheels. Wheel listeners store picks in the selected* fields, and the confirm
 * button writes them into the pair chosen by selectedType; the companion functions are standalone
 * string converters.
 */
package com.quadalio.hjf.util

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.ui.view.TimeView.DatePickerView
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 日期范围选择管理器
 * 支持绑定 1~3 对开始/结束 TextView 及可选的长期选项，可在年月日与期限选择间切换
 */
class DateRangePicker(
    private val activity: BaseActivity,
    private val back_add: ImageView,
    private val ok_add: TextView,
    private val year: DatePickerView,
    private val month: DatePickerView,
    private val day: DatePickerView,
    private val select_title: TextView,
    private val select_year: FrameLayout
) {
    /**
     * True while a start field is being chosen, false for an end field; it decides what the month
     * listener stores and what confirm writes.
     */
    private var fullDateMode = true
    /**
     * Picks keep the wheel labels with their unit suffix, and their leading digits are read with
     * substring, so they must stay zero-padded: "2021年" gives "2021" and "01月" gives "01".
     */
    private var selectedYear = "2021年"
    private var selectedMonth = "01月"
    private var selectedDay = "01日"
    /**
     * One of the periodItems labels, written unchanged to endText or endText2.
     */
    private var selectedPeriod = "20年"

    /**
     * Pair 0 is startText/endText, pair 1 is startText2/endText2 and pair 2 is
     * startText3/endText3; unbound fields stay null and their safe calls do nothing.
     */
    private var startText: TextView? = null
    private var endText: TextView? = null
    private var longTermText: TextView? = null
    private var startText2: TextView? = null
    private var endText2: TextView? = null
    private var startText3: TextView? = null
    private var endText3: TextView? = null

    // 0, 1, 2 — 对应哪对 TextView
    private var selectedType = 0

    /**
     * initData fills the first, second and fourth lists once, and updateDays rebuilds dayItems.
     */
    private var yearItems = ArrayList<String>()
    private var monthItems = ArrayList<String>()
    private var dayItems = ArrayList<String>()
    private var periodItems = ArrayList<String>()

    /** 绑定单对 TextView（开始/结束） */
    constructor(
        activity: BaseActivity,
        back_add: ImageView,
        ok_add: TextView,
        year: DatePickerView,
        month: DatePickerView,
        day: DatePickerView,
        select_title: TextView,
        select_year: FrameLayout,
        startTime: TextView,
        endTime: TextView
    ) : this(activity, back_add, ok_add, year, month, day, select_title, select_year) {
        // setupClickListeners runs initData, so every constructor that delegates here loads the
        // wheels before it binds its own fields.
        this.startText = startTime
        this.endText = endTime
        setupClickListeners()
    }

    /** 绑定三对 TextView */
    constructor(
        activity: BaseActivity,
        back_add: ImageView,
        ok_add: TextView,
        year: DatePickerView,
        month: DatePickerView,
        day: DatePickerView,
        select_title: TextView,
        select_year: FrameLayout,
        startTime: TextView,
        endTime: TextView,
        startTime1: TextView,
        endTime1: TextView,
        startTime2: TextView,
        endTime2: TextView
    ) : this(activity, back_add, ok_add, year, month, day, select_title, select_year, startTime, endTime) {
        // bindTypeClicks runs again because its first call, from setupClickListeners, saw these
        // fields as null and attached nothing to them.
        this.startText2 = startTime1
        this.endText2 = endTime1
        this.startText3 = startTime2
        this.endText3 = endTime2
        bindTypeClicks()
    }

    /** 绑定，带长期选项 */
    constructor(
        activity: BaseActivity,
        back_add: ImageView,
        ok_add: TextView,
        longterm: TextView,
        year: DatePickerView,
        month: DatePickerView,
        day: DatePickerView,
        select_title: TextView,
        select_year: FrameLayout,
        startTime: TextView,
        endTime: TextView
    ) : this(activity, back_add, ok_add, year, month, day, select_title, select_year, startTime, endTime) {
        // The same pair is bound as pair 0 and pair 2, so the second bindTypeClicks replaces both
        // of its listeners with the pair-2 ones: the end field then opens full date wheels plus
        // the long-term option.
        this.longTermText = longterm
        this.startText3 = startTime
        this.endText3 = endTime
        bindTypeClicks()
    }

    /** 绑定，带两对+长期 */
    constructor(
        activity: BaseActivity,
        back_add: ImageView,
        ok_add: TextView,
        longterm: TextView,
        year: DatePickerView,
        month: DatePickerView,
        day: DatePickerView,
        select_title: TextView,
        select_year: FrameLayout,
        startTime: TextView,
        endTime: TextView,
        startTime2: TextView,
        endTime2: TextView
    ) : this(activity, back_add, ok_add, year, month, day, select_title, select_year, startTime, endTime) {
        // The second pair goes into slot 2, so only it gets the long-term option; the first pair
        // keeps the period-list end picker.
        this.startText3 = startTime2
        this.endText3 = endTime2
        this.longTermText = longterm
        bindTypeClicks()
    }

    private fun setupClickListeners() {
        initData()
        startText?.setOnClickListener {
            // Start fields hide the long-term option, which only applies to endText3.
            longTermText?.visibility = View.GONE
            selectedType = 0
            showFullDatePicker()
        }
        endText?.setOnClickListener {
            longTermText?.visibility = View.GONE
            // An end field opens only when its start field has text; only emptiness is checked,
            // not the format.
            if (validateStartDate(startText)) {
                selectedType = 0
                showPeriodPicker(false)
            }
        }
        bindTypeClicks()
    }

    private fun bindTypeClicks() {
        endText3?.setOnClickListener {
            if (validateStartDate(startText3)) {
                longTermText?.visibility = View.VISIBLE
                selectedType = 2
                showPeriodPicker(true)
            }
        }
        // Writes the label straight into endText3 and closes the panel without touching
        // selectedType or fullDateMode.
        longTermText?.setOnClickListener {
            endText3?.text = "永久有效"
            select_year.visibility = View.GONE
        }
        startText2?.setOnClickListener {
            longTermText?.visibility = View.GONE
            selectedType = 1
            showFullDatePicker()
        }
        endText2?.setOnClickListener {
            longTermText?.visibility = View.GONE
            if (validateStartDate(startText2)) {
                selectedType = 1
                showPeriodPicker(false)
            }
        }
        startText3?.setOnClickListener {
            longTermText?.visibility = View.GONE
            selectedType = 2
            showFullDatePicker()
        }
        back_add.setOnClickListener { select_year.visibility = View.GONE }
        // For example, "2021年", "03月" and "05日" give "2021-03-05". In period mode, pairs 0 and 1
        // get the period label, while pair 2 gets a date because its month wheel held months.
        ok_add.setOnClickListener {
            if (fullDateMode) {
                val date = "${selectedYear.substring(0, 4)}-${selectedMonth.substring(0, 2)}-${selectedDay.substring(0, 2)}"
                when (selectedType) {
                    0 -> startText?.text = date
                    1 -> startText2?.text = date
                    2 -> startText3?.text = date
                }
            } else {
                when (selectedType) {
                    0 -> endText?.text = selectedPeriod
                    1 -> endText2?.text = selectedPeriod
                    2 -> endText3?.text = selectedYear.substring(0, 4) + "-" + selectedMonth.substring(0, 2) + "-" + selectedDay.substring(0, 2)
                }
            }
            select_year.visibility = View.GONE
        }
    }

    /**
     * The month wheel is reset to months because period mode may have loaded periodItems into it;
     * the year and day wheels only change visibility.
     */
    private fun showFullDatePicker() {
        fullDateMode = true
        AppInfoUtil.hideKeyboard(activity, ok_add)
        select_title.text = "选择日期"
        select_year.visibility = View.VISIBLE
        year.visibility = View.VISIBLE
        day.visibility = View.VISIBLE
        month.setData(monthItems)
        month.setSelected(selectedMonth)
    }

    /**
     * Shows a toast and returns false when the given field's text is empty.
     */
    private fun validateStartDate(textView: TextView?): Boolean {
        if (textView?.text.toString().isEmpty()) {
            ToastUtils.show(textView?.context, "请选择开始日期")
            return false
        }
        return true
    }

    /**
     * When longTerm is true (pair 2), the full date wheels show but fullDateMode stays false, so
     * confirm writes a date to endText3. Otherwise the month wheel shows periodItems, and the year
     * and day wheels are hidden.
     */
    private fun showPeriodPicker(longTerm: Boolean) {
        fullDateMode = false
        AppInfoUtil.hideKeyboard(activity, ok_add)
        select_year.visibility = View.VISIBLE
        if (longTerm) {
            select_title.text = "选择日期"
            month.setData(monthItems)
            month.setSelected(selectedMonth)
            year.visibility = View.VISIBLE
            day.visibility = View.VISIBLE
        } else {
            select_title.text = "选择日期"
            month.setData(periodItems)
            month.setSelected(selectedPeriod)
            year.visibility = View.GONE
            day.visibility = View.GONE
        }
    }

    /**
     * The lists are appended without clearing, so this must run only once per instance. Years run
     * from 1950 through 2090, 141 entries; months run "01月" to "12月".
     */
    private fun initData() {
        periodItems.add("10年")
        periodItems.add("20年")
        periodItems.add("永久有效")
        for (i in 1950..2090) yearItems.add("${i}年")
        for (i in 1..12) monthItems.add((if (i < 10) "0" else "") + i + "月")
        year.setData(yearItems)
        year.setSelected(selectedYear)
        month.setData(monthItems)
        month.setSelected(selectedMonth)
        updateDays()
        year.setOnSelectListener { v ->
            selectedYear = v
            updateDays()
        }
        // The month wheel is shared: in date mode or for pair 2, a pick is a month and rebuilds
        // the days; otherwise it is a period label.
        month.setOnSelectListener { v ->
            if (fullDateMode) { selectedMonth = v; updateDays() }
            else if (selectedType == 2) { selectedMonth = v; updateDays() }
            else selectedPeriod = v
        }
    }

    /**
     * Setting day 1 and rolling DAY_OF_MONTH back by one wraps within the month to its last day
     * without changing the month: 2021-02 gives 28, 2020-02 gives 29.
     */
    private fun updateDays() {
        val monthStr = selectedMonth.substring(0, 2).toInt()
        val yearStr = selectedYear.substring(0, 4).toInt()
        dayItems.removeAll(dayItems)
        val cal = Calendar.getInstance()
        cal[Calendar.YEAR] = yearStr
        cal[Calendar.MONTH] = monthStr - 1
        cal[Calendar.DAY_OF_MONTH] = 1
        cal.roll(Calendar.DAY_OF_MONTH, -1)
        val maxDate = cal[Calendar.DAY_OF_MONTH]
        for (i in 1..maxDate) {
            val zero = if (i < 10) "0" else ""
            dayItems.add("$zero${i}日")
        }
        day.setData(dayItems)
        // When the new month is shorter, the day is clamped: "31日" in February 2021 becomes
        // dayItems[27], "28日".
        if (selectedDay.substring(0, 2).toInt() > maxDate) selectedDay = dayItems[maxDate - 1]
        year.setSelected(selectedYear)
        month.setSelected(selectedMonth)
        day.setSelected(selectedDay)
        // The day listener is re-registered on each rebuild.
        day.setOnSelectListener { v -> selectedDay = v }
    }

    companion object DateUtils {
        /** 根据期限和开始日期计算到期日 */
        fun endDateFromPeriod(startDate: String?, period: String?): String {
            // Any non-blank value other than the two matched labels, "10年" included, adds 10
            // years. For example, "2021-03-05" with "20年" gives "2041-03-05"; the start must be
            // yyyy-MM-dd, or parse throws.
            if (startDate.isNullOrBlank() || period.isNullOrBlank()) return ""
            return when (period) {
                "永久有效" -> "2099-12-31"
                "20年" -> addYears(startDate, 20)
                else -> addYears(startDate, 10) // 默认10年
            }
        }

        /**
         * Calendar.add clamps to the month's end, so "2020-02-29" plus 10 years gives
         * "2030-02-28".
         */
        private fun addYears(startDate: String, years: Int): String {
            val df = SimpleDateFormat("yyyy-MM-dd")
            val date = df.parse(startDate)
            val cal = Calendar.getInstance()
            cal.time = date
            cal.add(Calendar.YEAR, years)
            return df.format(cal.time)
        }

        /** 将到期日（yyyyMMdd）换算为期限（10年/20年/永久有效），无法换算时返回到期日本身 */
        fun calcPeriodText(beginDate: String?, expireDate: String?): String {
            // Only the calendar-year difference counts, not the month or day: 20210305 to 20310304
            // gives 10, so "10年". Differences over 20 give "永久有效". Any other difference, negative
            // included, returns the expiry text, with "长期" already replaced.
            if (beginDate.isNullOrBlank() || expireDate.isNullOrBlank()) return ""
            val formatter = SimpleDateFormat("yyyyMMdd")
            val start = formatter.parse(beginDate)
            val expireText = if (expireDate == "长期") "2099-12-31" else expireDate
            val end = formatter.parse(expireText)
            val cal1 = Calendar.getInstance().apply { time = start }
            val cal2 = Calendar.getInstance().apply { time = end }
            val diffYear = cal2[Calendar.YEAR] - cal1[Calendar.YEAR]
            return when {
                diffYear == 10 -> "10年"
                diffYear == 20 -> "20年"
                diffYear > 20 -> "永久有效"
                else -> expireText
            }
        }

        /** 29991231 / 20991231 显示为永久有效 */
        fun formatLongTerm(dateStr: String?): String {
            // The two sentinel dates become the label; any other non-blank text is returned
            // unchanged.
            if (dateStr.isNullOrBlank()) return ""
            return if (dateStr == "29991231" || dateStr == "20991231") "永久有效" else dateStr
        }

        /** 从 yyyy-MM-dd 开始日期与期限换算为到期日字符串 */
        fun endDateFromPeriodAlt(startDate: String?, period: String?): String {
            // Gives the same result as endDateFromPeriod for every input.
            if (startDate.isNullOrBlank() || period.isNullOrBlank()) return ""
            return when (period) {
                "永久有效" -> "2099-12-31"
                "20年" -> addYears(startDate, 20)
                else -> addYears(startDate, 10)
            }
        }

        /** 将“永久有效”转换为 2099-12-31，其余原样返回 */
        fun toDisplayEndDate(dateStr: String?): String {
            // Reverses the long-term label that endDateFromPeriod maps, turning "永久有效" into
            // "2099-12-31".
            if (dateStr.isNullOrBlank()) return ""
            return if (dateStr == "永久有效") "2099-12-31" else dateStr
        }
    }
}

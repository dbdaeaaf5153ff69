/*
 * Horizontal row of three equal-width wheels for year, month and day; each item is a number padded
 * to two digits, followed by a unit character. The current date lives in year, month and day.
 * Every change, whether from a wheel, from setDate or from a new bound, goes through refresh.
 * refresh clamps the date into minDate..maxDate, narrows each wheel to what that year and month
 * allow, and rebuilds all three wheels. Only wheel selections go on to call onDateSelected, which
 * subclasses turn into their own listener calls.
 */
package com.quadalio.hjf.common.datepicker;

import android.content.Context;
import android.widget.LinearLayout;

import com.quadalio.hjf.ui.view.TimeView.DatePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Year, month and day wheels kept within minDate..maxDate; DatePicker and DatePickerMonth add
 * their own listener on top.
 */
public abstract class WheelDatePicker extends LinearLayout {
    private final DatePickerView yearView;
    private final DatePickerView monthView;
    private final DatePickerView dayView;
    /**
     * year, month and day start at today, with month 1-based; refresh keeps them inside the
     * bounds.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Bounds in epoch milliseconds. They default to the start of 1 Jan 1900 and 31 Dec 2100 and
     * are read back in the default time zone.
     */
    private long minDate;
    private long maxDate;
    /**
     * These are the values the getters report. Each setter also pushes its new value to all three
     * wheels.
     */
    private int textColor = 0xff999999;
    private int indicatorTextColor = 0xff333333;
    private boolean showCurtainBorder = true;

    /**
     * When showDay is false, the day wheel is only hidden: it is still created, filled and
     * clamped.
     */
    WheelDatePicker(Context context, boolean showDay) {
        super(context);
        setOrientation(HORIZONTAL);
        yearView = addWheel(context);
        monthView = addWheel(context);
        dayView = addWheel(context);
        if (!showDay) {
            dayView.setVisibility(GONE);
        }
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, hence the +1 that keeps month 1-based.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // clear() drops the time fields, so each bound lands at midnight. set() takes a 0-based
        // month, so 0 is January and 11 is December.
        calendar.clear();
        calendar.set(1900, 0, 1);
        minDate = calendar.getTimeInMillis();
        calendar.set(2100, 11, 31);
        maxDate = calendar.getTimeInMillis();
        // Each listener replaces its own field and keeps the other two. For example, picking "03月"
        // calls onWheelSelected(year, 3, day).
        yearView.setOnSelectListener(text -> onWheelSelected(number(text), month, day));
        monthView.setOnSelectListener(text -> onWheelSelected(year, number(text), day));
        dayView.setOnSelectListener(text -> onWheelSelected(year, month, number(text)));
        // Fills the wheels once at construction; no onDateSelected call happens here.
        refresh();
    }

    /**
     * Each wheel gets width 0 and weight 1, so the visible wheels share the row equally. A GONE
     * day wheel gives its share to the other two.
     */
    private DatePickerView addWheel(Context context) {
        DatePickerView wheel = new DatePickerView(context);
        addView(wheel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return wheel;
    }

    private static int number(String text) {
        // Drops the one-character unit and parses the rest, so "09日" gives 9; parseInt accepts the
        // leading zero.
        return Integer.parseInt(text.substring(0, text.length() - 1));
    }

    /**
     * Stores the raw pick, lets refresh clamp it, then reports the clamped values. For example,
     * with day 31 and February picked in a non-leap year, refresh lowers day to 28 and the
     * subclass hears 28.
     */
    private void onWheelSelected(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        refresh();
        onDateSelected(this.year, this.month, this.day);
    }

    /**
     * Subclass hook, called only after refresh, so its values are always within the bounds.
     */
    abstract void onDateSelected(int year, int month, int day);

    /**
     * Clamps the date into minDate..maxDate and rebuilds the wheels; month is 1-based.
     */
    private void refresh() {
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(minDate);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(maxDate);
        // The bounds are read back through Calendar, so only their year, month and day matter
        // here.
        int minYear = min.get(Calendar.YEAR);
        int maxYear = max.get(Calendar.YEAR);
        year = clamp(year, minYear, maxYear);
        // Months are narrowed only in a bound year. For example, a minDate of 15 Mar 2020 gives
        // months 3..12 when the year is 2020, and 1..12 in any other year inside the bounds.
        int fromMonth = year == minYear ? min.get(Calendar.MONTH) + 1 : 1;
        int toMonth = year == maxYear ? max.get(Calendar.MONTH) + 1 : 12;
        month = clamp(month, fromMonth, toMonth);
        Calendar first = Calendar.getInstance();
        // first is cleared and set to day 1 of the chosen month, so getActualMaximum reports that
        // month's length: 28 to 31, leap years included.
        first.clear();
        first.set(year, month - 1, 1);
        // Days are narrowed only in the bound month itself. For example, a minDate of 15 Mar 2020
        // with 2020 and March chosen gives days 15..31.
        int fromDay = year == minYear && month == min.get(Calendar.MONTH) + 1 ? min.get(Calendar.DAY_OF_MONTH) : 1;
        int toDay = year == maxYear && month == max.get(Calendar.MONTH) + 1 ? max.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The clamps run in the order year, month, day because each range depends on the values
        // already fixed above it.
        day = clamp(day, fromDay, toDay);
        // All three wheels are rebuilt every time, since a new year or month can change the month
        // and day lists.
        fill(yearView, minYear, maxYear, year, "年");
        fill(monthView, fromMonth, toMonth, month, "月");
        fill(dayView, fromDay, toDay, day, "日");
    }

    private static int clamp(int value, int from, int to) {
        // Returns from when value is below the range and to when it is above. If from is greater
        // than to, from is returned.
        return Math.max(from, Math.min(value, to));
    }

    /**
     * Items run from..to inclusive. The selected text comes from the same format call, so it
     * matches an item exactly when value is in range.
     */
    private static void fill(DatePickerView wheel, int from, int to, int value, String unit) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(format(i, unit));
        }
        wheel.setData(items);
        wheel.setSelected(format(value, unit));
    }

    private static String format(int value, String unit) {
        // Pads single digits with one zero: 5 with "月" gives "05月", while 12 gives "12月" and a
        // four-digit year is left as is.
        return (value < 10 ? "0" : "") + value + unit;
    }

    /**
     * Sets the date and lets refresh clamp it and rebuild the wheels. Unlike a wheel pick, this
     * does not call onDateSelected.
     */
    public void setDate(int year, int month, int day, boolean smoothScroll) {
        this.year = year;
        this.month = month;
        this.day = day;
        refresh();
    }

    public void initDate(int year, int month, int day, boolean smoothScroll) {
        // Delegates to setDate, so the same clamping applies.
        setDate(year, month, day, smoothScroll);
    }

    public long getMinDate() {
        return minDate;
    }

    /**
     * A new bound re-clamps the current date at once. For example, moving minDate past the shown
     * date moves the wheels up to minDate.
     */
    public void setMinDate(long minDate) {
        this.minDate = minDate;
        refresh();
    }

    public long getMaxDate() {
        return maxDate;
    }

    /**
     * Like setMinDate, this re-clamps and rebuilds the wheels at once.
     */
    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
        refresh();
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Applies to all three wheels, including a hidden day wheel.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        yearView.setTextColor(textColor);
        monthView.setTextColor(textColor);
        dayView.setTextColor(textColor);
    }

    /**
     * Colour of the selected (centre) row.
     */
    public int getIndicatorTextColor() {
        return indicatorTextColor;
    }

    public void setIndicatorTextColor(int indicatorTextColor) {
        this.indicatorTextColor = indicatorTextColor;
        yearView.setSelectedTextColor(indicatorTextColor);
        monthView.setSelectedTextColor(indicatorTextColor);
        dayView.setSelectedTextColor(indicatorTextColor);
    }

    public boolean isShowCurtainBorder() {
        return showCurtainBorder;
    }

    public void setShowCurtainBorder(boolean showCurtainBorder) {
        this.showCurtainBorder = showCurtainBorder;
        yearView.setShowCurtainBorder(showCurtainBorder);
        monthView.setShowCurtainBorder(showCurtainBorder);
        dayView.setShowCurtainBorder(showCurtainBorder);
    }
}

/*
 * Holds an immutable year, month and day; from builds one from a Calendar, shifting Calendar's
 * zero-based month up by one.
 */
package com.quadalio.hjf.ui.view.TimeView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历日期（月份从 1 开始）
 */
public class CalendarDate implements Serializable {
    private final int year;
    private final int month;
    private final int day;

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDate today() {
        return from(Calendar.getInstance());
    }

    static CalendarDate from(Calendar calendar) {
        return new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * yyyy-MM-dd, e.g. 2024-03-05.
     */
    @Override
    public String toString() {
        // Locale.US keeps the digits ASCII on any device; fields are zero-padded as stored, so
        // out-of-range values print unchanged.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}

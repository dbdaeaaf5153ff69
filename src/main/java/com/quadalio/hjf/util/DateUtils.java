package com.quadalio.hjf.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings of the query screens. Two-argument shifts take and give yyyy-MM-dd. A pattern
 * without '-' also reads dates written with '-' (the pickers show yyyy-MM-dd, the bounds use
 * yyyyMMdd).
 */
public class DateUtils {

    private static final String DAY = "yyyy-MM-dd";

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String date, String pattern) {
        if (date == null) {
            return null;
        }
        if (!pattern.contains("-")) {
            date = date.replace("-", "");
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String shift(String date, String pattern, int field, int amount) {
        Date d = parse(date, pattern);
        if (d == null) {
            return date;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(field, amount);
        return format(cal.getTime(), pattern);
    }

    // ---- now ----

    public static String today(String pattern) {
        return format(new Date(), pattern);
    }

    public static String millisToString(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    // ---- month bounds and default ranges ----

    /** First day of this month. */
    public static String monthStart(String pattern) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return format(cal.getTime(), pattern);
    }

    /** First day of the month the given date falls in. */
    public static String monthStart(String date, String pattern) {
        Date d = parse(date, pattern);
        if (d == null) {
            return date;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return format(cal.getTime(), pattern);
    }

    /** Default range: the first of yesterday's month to yesterday. */
    public static String getDefaultEndDate(String pattern) {
        return minusDays(today(pattern), 1, pattern);
    }

    public static String getDefaultStartDate(String pattern) {
        return monthStart(getDefaultEndDate(pattern), pattern);
    }

    public static int getDaysOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // ---- shifts ----

    public static String addDays(String date, int days, String pattern) {
        return shift(date, pattern, Calendar.DAY_OF_MONTH, days);
    }

    public static String minusDays(String date, int days, String pattern) {
        return shift(date, pattern, Calendar.DAY_OF_MONTH, -days);
    }

    public static String minusDays(String date, int days) {
        return minusDays(date, days, DAY);
    }

    public static String plusDays(String date, int days) {
        return addDays(date, days, DAY);
    }

    public static String plusMonths(String date, int months) {
        return shift(date, DAY, Calendar.MONTH, months);
    }

    public static String minusMonths(String date, int months) {
        return plusMonths(date, -months);
    }

    public static String minusYears(String date, int years) {
        return shift(date, DAY, Calendar.YEAR, -years);
    }

    // ---- parsing to millis ----

    /** Milliseconds of the date, 0 when it cannot be read. */
    public static long parseDate(String date, String pattern) {
        Date d = parse(date, pattern);
        return d == null ? 0L : d.getTime();
    }

    // ---- differences (end minus start, in days; negative when start is after end) ----

    public static long daysBetween(String end, String start, String pattern) {
        return (parseDate(end, pattern) - parseDate(start, pattern)) / (24L * 60 * 60 * 1000);
    }

    public static long diffMillis(String end, String start, String pattern) {
        return parseDate(end, pattern) - parseDate(start, pattern);
    }

    // ---- reformatting ----

    /** date read with from and written with to; unreadable input is returned as it is. */
    public static String formatDate(String date, String from, String to) {
        Date d = parse(date, from);
        return d == null ? date : format(d, to);
    }

    /** A time sent as yyyyMMddHHmmss (or as milliseconds) in the pattern; other text as it is. */
    public static String formatTime(String time, String pattern) {
        if (time == null || !time.matches("\\d+")) {
            return time;
        }
        Date d = time.length() == 14 ? parse(time, "yyyyMMddHHmmss") : new Date(Long.parseLong(time));
        return d == null ? time : format(d, pattern);
    }

    /** yyyyMMdd and HHmmss to "yyyy-MM-dd HH:mm:ss". */
    public static String formatDateTime(String date, String time) {
        Date d = parse(date + time, "yyyyMMddHHmmss");
        return d == null ? date + " " + time : format(d, "yyyy-MM-dd HH:mm:ss");
    }
}

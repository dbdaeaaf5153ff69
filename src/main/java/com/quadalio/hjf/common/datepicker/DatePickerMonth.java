/*
 * Year-and-month picker built on WheelDatePicker with the day wheel hidden; only the year and
 * month reach its listener.
 */
package com.quadalio.hjf.common.datepicker;

import android.content.Context;

/**
 * 年月选择器，month 从 1 开始
 */
public class DatePickerMonth extends WheelDatePicker {
    private OnDateSelectedListener listener;

    public DatePickerMonth(Context context) {
        super(context, false);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The day argument is dropped here. The base class still tracks and clamps a day internally,
     * but that day never reaches the listener.
     */
    @Override
    void onDateSelected(int year, int month, int day) {
        if (listener != null) {
            listener.onDateSelected(year, month);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month);
    }
}

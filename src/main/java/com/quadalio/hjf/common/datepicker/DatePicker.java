/*
 * Year-month-day picker: it shows all three wheels of WheelDatePicker and forwards each wheel
 * selection to one optional listener.
 */
package com.quadalio.hjf.common.datepicker;

import android.content.Context;

/**
 * 年月日选择器，month 从 1 开始
 */
public class DatePicker extends WheelDatePicker {
    private OnDateSelectedListener listener;

    public DatePicker(Context context) {
        super(context, true);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The base class calls this after every wheel change, with the values already clamped into
     * range. With no listener set, the selection is dropped.
     */
    @Override
    void onDateSelected(int year, int month, int day) {
        if (listener != null) {
            listener.onDateSelected(year, month, day);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }
}

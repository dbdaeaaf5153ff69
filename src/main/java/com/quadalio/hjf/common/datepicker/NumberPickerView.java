/*
 * Single wheel of whole numbers built on DatePickerView. setRange fills the wheel with consecutive
 * values and selects the first one. Each later selection on the wheel is parsed back into an int,
 * stored as the current value and passed to the optional listener.
 */
package com.quadalio.hjf.common.datepicker;

import android.content.Context;

import com.quadalio.hjf.ui.view.TimeView.DatePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字选择器，取值范围由 setRange 给出
 */
public class NumberPickerView extends DatePickerView {
    /**
     * Last chosen value. It is set by setRange and by every wheel selection, and read back through
     * getDay.
     */
    private int day;
    private OnDateSelectedListener listener;

    public NumberPickerView(Context context) {
        super(context);
        setOnSelectListener(text -> {
            // The items are the plain decimal strings built by setRange, so parsing one gives back
            // the number shown on the wheel.
            day = Integer.parseInt(text);
            if (listener != null) {
                listener.onDateSelected(day);
            }
        });
    }

    /**
     * Offers from..to, both included, and selects from.
     */
    public void setRange(int from, int to) {
        // Example: setRange(1, 3) offers "1", "2" and "3" and selects "1". When from is greater
        // than to, the list is empty, yet day is still set to from.
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(String.valueOf(i));
        }
        setData(items);
        setSelected(String.valueOf(from));
        day = from;
    }

    public int getDay() {
        return day;
    }

    public void setIndicatorTextColor(int color) {
        setSelectedTextColor(color);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int value);
    }
}

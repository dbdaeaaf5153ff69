/*
 * Lists whole months as rows, each built by MonthAdapter from a Calendar set to the first day of
 * that month. initRange sets the pickable window and the month list, and must run before the view
 * draws, because getView reads minDate and maxDate. Taps on enabled days reach onDayClick, which
 * updates the shared start and end and notifies the adapter so every row is rebuilt with the new
 * highlight. RangeSelector writes mode and preselected dates to the same fields, and decorators
 * restyle each day cell after its default colours.
 */
package com.quadalio.hjf.ui.view.TimeView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 日历选择器：按月纵向排列，可选单日或起止日期
 */
public class CalendarPickerView extends ListView {
    private static final String WEEK_DAYS = "日一二三四五六";

    private final List<Calendar> months = new ArrayList<>();
    private final MonthAdapter adapter = new MonthAdapter();
    private CalendarDate minDate;
    private CalendarDate maxDate;
    private CalendarDate start;
    private CalendarDate end;
    private SelectionMode mode = SelectionMode.SINGLE;
    private List<CellDecorator> decorators = Collections.emptyList();
    private OnRangeSelectedListener rangeListener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
    }

    public void setDecorators(List<CellDecorator> decorators) {
        this.decorators = decorators;
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        this.rangeListener = listener;
    }

    /**
     * Days from minDate through maxDate, both included, can be picked.
     */
    public RangeSelector init(Date minDate, Date maxDate) {
        return initRange(minDate, maxDate, true);
    }

    /**
     * With includeMax false the last day that can be picked is the day before maxDate.
     */
    public RangeSelector initRange(Date minDate, Date maxDate, boolean includeMax) {
        Calendar min = Calendar.getInstance();
        min.setTime(minDate);
        Calendar max = Calendar.getInstance();
        max.setTime(maxDate);
        if (!includeMax) {
            // For example, a maxDate of 10 March makes 9 March the last pickable day.
            max.add(Calendar.DAY_OF_MONTH, -1);
        }
        this.minDate = CalendarDate.from(min);
        this.maxDate = CalendarDate.from(max);
        months.clear();
        Calendar month = Calendar.getInstance();
        // clear drops the time of day, so each month Calendar holds only year, month and day 1.
        month.clear();
        month.set(this.minDate.getYear(), this.minDate.getMonth() - 1, 1);
        // Adds one entry per month from minDate's month through maxDate's month. For example, 15
        // Nov 2023 to 2 Feb 2024 gives Nov, Dec, Jan and Feb, since 20240201 <= 20240202.
        while (key(CalendarDate.from(month)) <= key(this.maxDate)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        // Re-initialising drops any earlier selection.
        start = null;
        end = null;
        setAdapter(adapter);
        // Scrolls to the last month, the one holding maxDate.
        setSelection(months.size() - 1);
        return new RangeSelector();
    }

    private static int key(CalendarDate date) {
        // Packs a date into an int that sorts in date order, for example 2024-03-05 as 20240305;
        // it is only used for comparisons.
        return date.getYear() * 10000 + date.getMonth() * 100 + date.getDay();
    }

    private static long millis(CalendarDate date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Local midnight of the date, used only to compute day differences.
        calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
        return calendar.getTimeInMillis();
    }

    /**
     * In range mode the first tap sets the start and a second tap on or after it completes the
     * range; the listener gets the number of days, both ends included.
     */
    private void onDayClick(CalendarDate date) {
        // A tap before the start, or any tap once a range is complete, begins a new range at that
        // date.
        if (mode == SelectionMode.RANGE && start != null && end == null && key(date) >= key(start)) {
            end = date;
            if (rangeListener != null) {
                // Rounding absorbs an hour gained or lost at a daylight saving change; for
                // example, 1 to 3 March is 2 days apart, so length 3.
                rangeListener.onRangeSelected(start, end, (int) Math.round((millis(end) - millis(start)) / 86400000.0) + 1);
            }
        } else {
            start = date;
            // In range mode end stays null until the second tap, and the first tap calls no
            // listener.
            end = mode == SelectionMode.SINGLE ? date : null;
            if (mode == SelectionMode.SINGLE && rangeListener != null) {
                rangeListener.onRangeSelected(date, date, 1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private TextView cell(Context context, String text, int color) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setTextColor(color);
        // Width 0 with weight 1 shares a row equally among its seven cells, each 40 dp high.
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (40 * getResources().getDisplayMetrics().density), 1));
        return cell;
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            Calendar month = months.get(position);
            int year = month.get(Calendar.YEAR);
            int monthOfYear = month.get(Calendar.MONTH) + 1;
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.addView(cell(context, year + "年" + monthOfYear + "月", 0xff333333),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density)));
            LinearLayout header = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                header.addView(cell(context, String.valueOf(WEEK_DAYS.charAt(i)), 0xff999999));
            }
            box.addView(header);
            // DAY_OF_WEEK is 1 for Sunday, so this is the number of blank cells before day 1 in a
            // week that starts on Sunday, like the header.
            int firstWeekDay = month.get(Calendar.DAY_OF_WEEK) - 1;
            int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            LinearLayout row = null;
            // Rounds the cells up to whole weeks; for example, the first on a Friday (5) in a
            // 31-day month gives (5 + 31 + 6) / 7 * 7 = 42 cells.
            for (int i = 0; i < (firstWeekDay + days + 6) / 7 * 7; i++) {
                if (i % 7 == 0) {
                    row = new LinearLayout(context);
                    box.addView(row);
                }
                // Cells before day 1 and after the last day stay empty and keep the row aligned.
                int day = i - firstWeekDay + 1;
                if (day < 1 || day > days) {
                    row.addView(cell(context, "", 0));
                    continue;
                }
                CalendarDate date = new CalendarDate(year, monthOfYear, day);
                boolean enabled = key(date) >= key(minDate) && key(date) <= key(maxDate);
                // With only a start set, the end falls back to start, so just that day is
                // highlighted.
                boolean selected = start != null && key(date) >= key(start) && key(date) <= key(end != null ? end : start);
                TextView dayCell = cell(context, String.valueOf(day), !enabled ? 0xffcccccc : selected ? Color.WHITE : 0xff333333);
                if (selected) {
                    dayCell.setBackgroundColor(0xffC8A063);
                }
                if (enabled) {
                    // Disabled days get no listener, so taps outside the window never reach
                    // onDayClick.
                    dayCell.setOnClickListener(v -> onDayClick(date));
                }
                for (CellDecorator decorator : decorators) {
                    decorator.decorate(dayCell, date);
                }
                row.addView(dayCell);
            }
            return box;
        }
    }

    public class RangeSelector {
        public RangeSelector setMode(SelectionMode selectionMode) {
            // Changing the mode leaves the current start and end as they are.
            mode = selectionMode;
            return this;
        }

        /**
         * Marks the first through the last given day as selected without calling the listener.
         */
        public RangeSelector setSelectedDates(Collection<Date> dates) {
            // Start takes the first date iterated and end the last, so the collection's order
            // decides the range; an empty collection clears the selection.
            start = null;
            end = null;
            for (Date date : dates) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                if (start == null) {
                    start = CalendarDate.from(calendar);
                }
                end = CalendarDate.from(calendar);
            }
            adapter.notifyDataSetChanged();
            return this;
        }
    }

    public enum SelectionMode {
        SINGLE, RANGE
    }

    public interface CellDecorator {
        void decorate(TextView cell, CalendarDate date);
    }

    public interface OnRangeSelectedListener {
        void onRangeSelected(CalendarDate start, CalendarDate end, int length);
    }
}

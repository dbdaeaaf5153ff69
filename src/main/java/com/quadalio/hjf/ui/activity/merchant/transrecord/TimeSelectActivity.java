/*
 * Date-range picker screen. initCalendar opens a CalendarPickerView from a fixed earliest date up
 * to today, or up to yesterday when the "start_today" extra is false, and preselects that last
 * day. The range listener stores the chosen start, end and length in fields. The OK button returns
 * them as "startDate", "endDate" and "length" with RESULT_OK, while the back button and system
 * back return 102 without data.
 */
package com.quadalio.hjf.ui.activity.merchant.transrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadalio.hjf.common.base.ActivityStack;
import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.ui.view.TimeView.CalendarPickerView;
import com.quadalio.hjf.ui.view.TimeView.CalendarDate;
import com.quadalio.hjf.ui.view.TopView;
import com.code.haijiefu.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Description:
 * 时间选择器
 */
public class TimeSelectActivity extends BaseActivity implements View.OnClickListener {
    private CalendarDate startDate;
    private CalendarDate endDate;
    private int selectedLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_select);
        initCalendar();
    }

    /**
     * 选择时间
     */
    private void initCalendar(){
        TopView topView = (TopView)findViewById(R.id.top_view);
        topView.setOnclick(this);
        topView.setOkSubmitOnclick(this);
        //日历
        CalendarPickerView datePickerView = (CalendarPickerView)findViewById(R.id.calendar_view);
        ArrayList<Date> arrayList = new ArrayList<>();
        // The earliest selectable date is a fixed literal parsed with yyyyMMdd; the literal
        // matches the pattern, so the empty catch is not expected to run.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date startDateM = null;
        try {
            startDateM = sdf.parse("20200901");
        } catch (ParseException e) {
        }
        // start_today defaults to true, so callers that omit it get a range ending today built
        // with init; false uses initRange with a range ending yesterday.
        if (getIntent().getBooleanExtra("start_today",true)) {
            arrayList.add(new Date());
            datePickerView.setDecorators(Collections.emptyList());
            CalendarPickerView.RangeSelector selector = datePickerView.init(startDateM, new Date());
            selector.setMode(CalendarPickerView.SelectionMode.RANGE);
            selector.setSelectedDates(arrayList);
        }else {
            // Yesterday is now minus 24 × 60 × 60 × 1000 = 86,400,000 ms; that product fits in an
            // int before it is widened to long.
            Date date = new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
            arrayList.add(date);
            datePickerView.setDecorators(Collections.emptyList());
            CalendarPickerView.RangeSelector selector = datePickerView.initRange(startDateM, date, true);
            selector.setMode(CalendarPickerView.SelectionMode.RANGE);
            selector.setSelectedDates(arrayList);        
        }
        datePickerView.setOnRangeSelectedListener((start, end, result) -> onRangeSelected(start, end, result));
    }

    /**
     * Called by the picker on each range change; these fields are the only source of the data
     * returned on OK.
     */
    private void onRangeSelected(CalendarDate start, CalendarDate end, int result){
        startDate = start;
        endDate= end;
        selectedLength = result;
    }

    @Override
    public void onBackPressed() {
        setResult(102);
        ActivityStack.getInstance().finishActivity(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                setResult(102);
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.ok_submit:
                // Both ends must have been set through onRangeSelected; otherwise a toast asks for
                // a valid time and the screen stays open.
                if (startDate!= null && endDate!=null){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("startDate",startDate);
                    bundle.putSerializable("endDate",endDate);
                    bundle.putInt("length",selectedLength);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    ActivityStack.getInstance().finishActivity(this);
                }else {
                    showToast("请选择正确的时间！");
                }
                break;
        }
    }
}

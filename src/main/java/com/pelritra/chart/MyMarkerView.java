package com.pelritra.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import d.c.a.a.d.d_2;
import d.c.a.a.i.e_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom implementation of the MarkerView.
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private List<String> channelFeeJsonMap;
    private List<String> contents;

    private final TextView selectedPolicies;
    private final TextView channelSelectAdapter;

    public MyMarkerView(Context context, int layoutResource,List<String> channelFeeJsonMap, String unit, ArrayList<String> compareFeesArray) {
        super(context, layoutResource);
        this.channelFeeJsonMap = channelFeeJsonMap;
        this.contents = compareFeesArray;
        selectedPolicies = (TextView) findViewById(R.id.tvContent);
        channelSelectAdapter = (TextView) findViewById(R.id.tvDate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void a(Entry e, d_2 highlight) {
        // With no contents the marker text is left as it was, and super.a is skipped as well.
        if (contents.size()==0) {
            return;
        }
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            // The x value, truncated by the cast, indexes both lists. It is checked only against
            // channelFeeJsonMap, so contents must hold at least as many items.
            if (ce.v() >= 0 && (int) ce.v()<channelFeeJsonMap.size()) {
                channelSelectAdapter.setText(channelFeeJsonMap.get((int) ce.v()));
                selectedPolicies.setText(contents.get((int) ce.v()));
            }
        }
        else {
            if (e.v() >= 0 && (int) e.v() < channelFeeJsonMap.size()){
                channelSelectAdapter.setText(channelFeeJsonMap.get((int) e.v()));
                selectedPolicies.setText(contents.get((int) e.v()));
            }
        }
        super.a(e, highlight);
    }

    @Override
    public e_2 getOffset() {
        // Centres the marker horizontally above the point. For example, a width of 100 and height
        // of 40 give (-50, -40).
        return new e_2(-(getWidth() / 2), -getHeight());
    }
}

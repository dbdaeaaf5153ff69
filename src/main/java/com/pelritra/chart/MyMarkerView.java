/*
 * Marker shown at a touched chart point. It fills a date line and a content line from two lists,
 * both indexed by the entry's x value, and draws itself centred above that point.
 */
package com.pelritra.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.code.haijiefu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom implementation of the MarkerView.
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    /**
     * Per-index labels shown in tvDate; setupChart passes its x-axis label list here, while
     * contents holds the matching texts for tvContent.
     */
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
    public void refreshContent(Entry e, Highlight highlight) {
        // With no contents the marker text is left as it was, and super.refreshContent is skipped as well.
        if (contents.size()==0) {
            return;
        }
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            // x is truncated to an int, so 2.7 reads index 2. The range check only uses
            // channelFeeJsonMap, so contents must be at least as long or get() throws
            // IndexOutOfBoundsException. An out-of-range x keeps the previous text.
            if (ce.getX() >= 0 && (int) ce.getX()<channelFeeJsonMap.size()) {
                channelSelectAdapter.setText(channelFeeJsonMap.get((int) ce.getX()));
                selectedPolicies.setText(contents.get((int) ce.getX()));
            }
        }
        else {
            if (e.getX() >= 0 && (int) e.getX() < channelFeeJsonMap.size()){
                channelSelectAdapter.setText(channelFeeJsonMap.get((int) e.getX()));
                selectedPolicies.setText(contents.get((int) e.getX()));
            }
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, centring it above
        // the point; integer division makes a width of 101 give -50.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}

// Stand-in for MPAndroidChart's AxisBase, which is not served here.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {

    /** Positions of the labels drawn last, set by the chart before it asks the formatter. */
    public float[] mEntries = new float[]{};
    public int mLabelCount = 6;
    public boolean mForceLabels = false;
    public boolean mDrawAxisLine = true;
    public boolean mDrawGridLines = true;
    public int mGridColor = Color.GRAY;
    public DashPathEffect mGridDashPathEffect = null;
    public boolean mCustomAxisMin = false;
    public boolean mCustomAxisMax = false;
    public float mAxisMinimum;
    public float mAxisMaximum;
    public ValueFormatter mAxisValueFormatter = new ValueFormatter() {
    };

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    /**
     * The clamp to 2 through 25 matches MPAndroidChart, but the stub chart always spaces labels
     * evenly, so force changes nothing here.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }
}

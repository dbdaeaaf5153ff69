// Stand-in for MPAndroidChart's LineDataSet, which is not served here.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Sizes are in dp. */
public class LineDataSet implements ILineDataSet {

    public List<Entry> mValues;
    public final String mLabel;
    public int mColor = Color.rgb(140, 234, 255);
    public float mLineWidth = 2.5f;
    public Mode mMode = Mode.LINEAR;
    public boolean mDrawValues = true;
    public float mValueTextSize = 17f;
    public float mFormSize = 8f;
    public boolean mHighlightEnabled = true;
    public int mHighLightColor = Color.rgb(255, 187, 115);
    public DashPathEffect mHighlightDashPathEffect = null;
    public boolean mDrawVerticalHighlightIndicator = true;
    public boolean mDrawHorizontalHighlightIndicator = true;
    public boolean mDrawFilled = false;
    public int mFillColor = Color.rgb(140, 234, 255);
    public Drawable mFillDrawable = null;
    public IFillFormatter mFillFormatter = null;
    public boolean mDrawCircles = true;
    public int mCircleColor = Color.rgb(140, 234, 255);
    public float mCircleRadius = 8f;
    public boolean mDrawCircleHole = true;

    /**
     * A null list stays null here, while the library replaces it with an empty list and computes
     * min and max.
     */
    public LineDataSet(List<Entry> yVals, String label) {
        mValues = yVals;
        mLabel = label;
    }

    public void setValues(List<Entry> values) {
        mValues = values;
    }

    /**
     * Empty here, while the library recomputes the entries' min and max.
     */
    public void notifyDataSetChanged() {
        // bounds are worked out by the chart at draw time
    }

    public void setDrawIcons(boolean enabled) {
        // entries carry no icons here
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setFormLineDashEffect(DashPathEffect dashPathEffect) {
        // the legend draws square forms only
    }

    public void setFormLineWidth(float formLineWidth) {
        // the legend draws square forms only
    }

    public void setFormSize(float formSize) {
        mFormSize = formSize;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mHighlightDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlightIndicator = enabled;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        mDrawVerticalHighlightIndicator = enabled;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public void setLineWidth(float width) {
        // Kept in dp here, while the library converts the clamped width to pixels.
        mLineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setCircleRadius(float radius) {
        // A radius below 1 becomes 1 here, while the library keeps the old radius and logs an
        // error.
        mCircleRadius = Math.max(1f, radius);
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        mFillFormatter = formatter;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    @Override
    public Mode getMode() {
        return mMode;
    }

    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }
}

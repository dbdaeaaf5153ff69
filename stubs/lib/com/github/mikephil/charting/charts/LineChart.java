// Stand-in for MPAndroidChart's LineChart, which is not served here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Draws each data set as a line (straight or smoothed) over the y range of the left axis, with
 * the axis labels from their formatters. A touch highlights the nearest entry and shows the marker.
 */
public class LineChart extends View {

    private LineData mData;
    private final ComponentBase mDescription = new ComponentBase() {
    };
    private final XAxis mXAxis = new XAxis();
    private final AxisBase mAxisLeft = new AxisBase();
    private final AxisBase mAxisRight = new AxisBase();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private MarkerView mMarker;
    private Highlight mHighlight;
    private boolean mTouchEnabled = true;
    private boolean mDrawGridBackground = false;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // content area and x range of the last draw, used to map touches back to x values
    private float mLeft, mRight, mXMin, mXMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ComponentBase getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public AxisBase getAxisLeft() {
        return mAxisLeft;
    }

    public AxisBase getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        // all entries are always in view, so there is nothing to drag
    }

    public void setScaleEnabled(boolean enabled) {
        // the stand-in never zooms
    }

    public void setScaleMinima(float scaleX, float scaleY) {
        // the stand-in never zooms
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    /**
     * Redraws straight away with the final values; MPAndroidChart's animateXY grows the lines in
     * over the given durations, which this stub ignores.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Labels sit at exactly mLabelCount evenly spaced values from min to max, whatever
     * mForceLabels holds, while MPAndroidChart rounds the interval to tidy steps unless labels are
     * forced; with min 0, max 10 and the default 6 labels this gives 0, 2, 4, 6, 8, 10.
     */
    private float[] axisEntries(AxisBase axis, float min, float max) {
        float[] entries = new float[axis.mLabelCount];
        float interval = (max - min) / (entries.length - 1);
        for (int i = 0; i < entries.length; i++) {
            entries[i] = min + interval * i;
        }
        axis.mEntries = entries;
        return entries;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (mData != null) {
            for (ILineDataSet set : mData.getDataSets()) {
                for (Entry e : ((LineDataSet) set).mValues) {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        if (xMin > xMax) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        // Keeps only the first mVisibleXRangeMaximum units from the smallest x and clips later
        // entries for good; MPAndroidChart shows that much at a time and lets the rest be dragged
        // into view.
        xMax = Math.min(xMax, xMin + mVisibleXRangeMaximum);
        if (xMax == xMin) {
            xMax = xMin + 1;
        }
        // The y range is the bare data minimum and maximum unless fixed on the left axis, and
        // every data set is scaled against the left axis; MPAndroidChart also pads the range by
        // spaceTop and spaceBottom, 10% each by default, and honours a set's axis dependency.
        if (mAxisLeft.mCustomAxisMin) {
            yMin = mAxisLeft.mAxisMinimum;
        }
        if (mAxisLeft.mCustomAxisMax) {
            yMax = mAxisLeft.mAxisMaximum;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        mXMin = xMin;
        mXMax = xMax;

        // labels, and the room they need around the content area
        mPaint.setTextSize(dp(mAxisLeft.mTextSize));
        float[] yEntries = axisEntries(mAxisLeft, yMin, yMax);
        String[] yLabels = new String[yEntries.length];
        float yLabelWidth = 0;
        for (int i = 0; i < yEntries.length; i++) {
            yLabels[i] = mAxisLeft.mAxisValueFormatter.getAxisLabel(yEntries[i], mAxisLeft);
            yLabelWidth = Math.max(yLabelWidth, mPaint.measureText(yLabels[i]));
        }
        yLabelWidth += dp(6);
        float xLabelHeight = mXAxis.mEnabled ? dp(mXAxis.mTextSize) + dp(6) : 0;
        float legendHeight = mLegend.mEnabled ? dp(mLegend.mTextSize) + dp(6) : 0;
        boolean legendTop = mLegend.mVerticalAlignment == Legend.LegendVerticalAlignment.TOP;
        boolean xTop = mXAxis.mPosition == XAxis.XAxisPosition.TOP;
        float left = dp(10) + (mAxisLeft.mEnabled ? yLabelWidth : 0);
        float right = getWidth() - dp(10) - (mAxisRight.mEnabled ? yLabelWidth : 0);
        float top = dp(10) + (legendTop ? legendHeight : 0) + (xTop ? xLabelHeight : 0);
        float bottom = getHeight() - dp(10) - (legendTop ? 0 : legendHeight) - (xTop ? 0 : xLabelHeight);
        mLeft = left;
        mRight = right;
        float xScale = (right - left) / (xMax - xMin);
        float yScale = (bottom - top) / (yMax - yMin);

        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        // y axis: grid lines and labels
        mPaint.setStrokeWidth(dp(1));
        for (int i = 0; i < yEntries.length; i++) {
            float y = bottom - (yEntries[i] - yMin) * yScale;
            if (mAxisLeft.mEnabled && mAxisLeft.mDrawGridLines) {
                mPaint.setColor(mAxisLeft.mGridColor);
                mPaint.setPathEffect(mAxisLeft.mGridDashPathEffect);
                canvas.drawLine(left, y, right, y, mPaint);
                mPaint.setPathEffect(null);
            }
            mPaint.setTextSize(dp(mAxisLeft.mTextSize));
            if (mAxisLeft.mEnabled) {
                mPaint.setColor(mAxisLeft.mTextColor);
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yLabels[i], left - dp(4), y + dp(mAxisLeft.mTextSize) / 3, mPaint);
            }
            // The right axis repeats the left axis's values, labels and text size, and only its
            // text color is used; in MPAndroidChart it keeps its own formatter and text size.
            if (mAxisRight.mEnabled) {
                mPaint.setColor(mAxisRight.mTextColor);
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(yLabels[i], right + dp(4), y + dp(mAxisLeft.mTextSize) / 3, mPaint);
            }
        }
        mPaint.setColor(Color.GRAY);
        if (mAxisLeft.mEnabled && mAxisLeft.mDrawAxisLine) {
            canvas.drawLine(left, top, left, bottom, mPaint);
        }
        if (mAxisRight.mEnabled && mAxisRight.mDrawAxisLine) {
            canvas.drawLine(right, top, right, bottom, mPaint);
        }

        // x axis: grid lines and labels
        if (mXAxis.mEnabled) {
            float axisY = xTop ? top : bottom;
            if (mXAxis.mDrawAxisLine) {
                mPaint.setColor(Color.GRAY);
                canvas.drawLine(left, axisY, right, axisY, mPaint);
            }
            float[] xEntries = axisEntries(mXAxis, xMin, xMax);
            mPaint.setTextSize(dp(mXAxis.mTextSize));
            mPaint.setTextAlign(Paint.Align.LEFT);
            float labelY = xTop ? top - dp(4) : bottom + dp(mXAxis.mTextSize) + dp(2);
            for (float value : xEntries) {
                float x = left + (value - xMin) * xScale;
                if (mXAxis.mDrawGridLines) {
                    mPaint.setColor(mXAxis.mGridColor);
                    mPaint.setPathEffect(mXAxis.mGridDashPathEffect);
                    canvas.drawLine(x, top, x, bottom, mPaint);
                    mPaint.setPathEffect(null);
                }
                String label = mXAxis.mAxisValueFormatter.getAxisLabel(value, mXAxis);
                float width = mPaint.measureText(label);
                float labelX = x - width / 2;
                if (mXAxis.mAvoidFirstLastClipping) {
                    labelX = Math.max(0, Math.min(getWidth() - width, labelX));
                }
                mPaint.setColor(mXAxis.mTextColor);
                canvas.drawText(label, labelX, labelY, mPaint);
            }
        }

        // data sets
        canvas.save();
        canvas.clipRect(left, top - dp(10), right, bottom + dp(1));
        List<ILineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            LineDataSet set = (LineDataSet) sets.get(s);
            List<Entry> values = set.mValues;
            if (values.isEmpty()) {
                continue;
            }
            Path line = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < values.size(); i++) {
                float x = left + (values.get(i).getX() - xMin) * xScale;
                float y = bottom - (values.get(i).getY() - yMin) * yScale;
                if (i == 0) {
                    line.moveTo(x, y);
                } else if (set.mMode == LineDataSet.Mode.CUBIC_BEZIER) {
                    float midX = (prevX + x) / 2;
                    line.cubicTo(midX, prevY, midX, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            if (set.mDrawFilled) {
                float fillValue = set.mFillFormatter != null ? set.mFillFormatter.getFillLinePosition(set, this) : yMin;
                float fillY = bottom - (fillValue - yMin) * yScale;
                Path fill = new Path(line);
                fill.lineTo(prevX, fillY);
                fill.lineTo(left + (values.get(0).getX() - xMin) * xScale, fillY);
                fill.close();
                if (set.mFillDrawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    set.mFillDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                    set.mFillDrawable.draw(canvas);
                    canvas.restore();
                } else {
                    mPaint.setColor(set.mFillColor);
                    mPaint.setAlpha(85);
                    canvas.drawPath(fill, mPaint);
                }
            }
            mPaint.setColor(set.mColor);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.mLineWidth));
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(dp(set.mValueTextSize));
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : values) {
                float x = left + (e.getX() - xMin) * xScale;
                float y = bottom - (e.getY() - yMin) * yScale;
                if (set.mDrawCircles) {
                    mPaint.setColor(set.mCircleColor);
                    canvas.drawCircle(x, y, dp(set.mCircleRadius), mPaint);
                    if (set.mDrawCircleHole) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, dp(set.mCircleRadius) / 2, mPaint);
                    }
                }
                if (set.mDrawValues) {
                    mPaint.setColor(set.mColor);
                    canvas.drawText(new DecimalFormat("#.##").format(e.getY()), x, y - dp(5), mPaint);
                }
            }
            Entry h = mHighlight != null && mHighlight.getDataSetIndex() == s && set.mHighlightEnabled ? nearest(set, mHighlight.getX()) : null;
            if (h != null) {
                float x = left + (h.getX() - xMin) * xScale;
                float y = bottom - (h.getY() - yMin) * yScale;
                mPaint.setColor(set.mHighLightColor);
                mPaint.setStrokeWidth(dp(0.5f));
                mPaint.setPathEffect(set.mHighlightDashPathEffect);
                if (set.mDrawVerticalHighlightIndicator) {
                    canvas.drawLine(x, top, x, bottom, mPaint);
                }
                if (set.mDrawHorizontalHighlightIndicator) {
                    canvas.drawLine(left, y, right, y, mPaint);
                }
                mPaint.setPathEffect(null);
            }
        }
        canvas.restore();

        // markers on top of everything but the legend
        if (mMarker != null && mHighlight != null && mHighlight.getDataSetIndex() < sets.size()) {
            LineDataSet set = (LineDataSet) sets.get(mHighlight.getDataSetIndex());
            Entry h = set.mHighlightEnabled ? nearest(set, mHighlight.getX()) : null;
            if (h != null) {
                mMarker.refreshContent(h, mHighlight);
                mMarker.draw(canvas, left + (h.getX() - xMin) * xScale, bottom - (h.getY() - yMin) * yScale);
            }
        }

        // legend: custom entries, or one per data set
        if (mLegend.mEnabled) {
            int count = mLegend.mCustomEntries != null ? mLegend.mCustomEntries.length : sets.size();
            float formSize = mLegend.mShape == Legend.LegendForm.NONE ? 0 : dp(8);
            mPaint.setTextSize(dp(mLegend.mTextSize));
            mPaint.setTextAlign(Paint.Align.LEFT);
            String[] labels = new String[count];
            float total = 0;
            for (int i = 0; i < count; i++) {
                labels[i] = mLegend.mCustomEntries != null ? mLegend.mCustomEntries[i].label : ((LineDataSet) sets.get(i)).mLabel;
                if (labels[i] == null) {
                    labels[i] = "";
                }
                total += formSize + (formSize > 0 ? dp(4) : 0) + mPaint.measureText(labels[i]) + dp(6);
            }
            float x = mLegend.mHorizontalAlignment == Legend.LegendHorizontalAlignment.LEFT ? dp(5)
                    : mLegend.mHorizontalAlignment == Legend.LegendHorizontalAlignment.RIGHT ? getWidth() - dp(5) - total
                    : (getWidth() - total) / 2;
            float baseline = legendTop ? dp(5) + dp(mLegend.mTextSize) : getHeight() - dp(7);
            for (int i = 0; i < count; i++) {
                if (formSize > 0) {
                    // Custom legend forms take the color of the data set at the same index, or
                    // black past the last set; MPAndroidChart colors them by each entry's own form
                    // color.
                    mPaint.setColor(i < sets.size() ? ((LineDataSet) sets.get(i)).mColor : Color.BLACK);
                    canvas.drawRect(x, baseline - formSize, x + formSize, baseline, mPaint);
                    x += formSize + dp(4);
                }
                mPaint.setColor(mLegend.mTextColor);
                canvas.drawText(labels[i], x, baseline, mPaint);
                x += mPaint.measureText(labels[i]) + dp(6);
            }
        }
    }

    private Entry nearest(LineDataSet set, float x) {
        Entry closest = null;
        for (Entry e : set.mValues) {
            if (closest == null || Math.abs(e.getX() - x) < Math.abs(closest.getX() - x)) {
                closest = e;
            }
        }
        return closest;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mData.getDataSetCount() == 0 || mRight <= mLeft) {
            return false;
        }
        // Only the first data set is searched, by x alone, and each down or move replaces the
        // highlight; MPAndroidChart picks among all data sets by distance, and tapping the
        // highlighted value again clears it.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = mXMin + (event.getX() - mLeft) / (mRight - mLeft) * (mXMax - mXMin);
            Entry e = nearest((LineDataSet) mData.getDataSetByIndex(0), x);
            mHighlight = e == null ? null : new Highlight(e.getX(), e.getY(), 0);
            invalidate();
        }
        return true;
    }
}

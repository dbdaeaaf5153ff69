/*
 * Draws a bar chart with one rounded-top bar per value, a dashed baseline and an axis label under
 * each bar, and lets a tap select a bar. setData stores the values and labels, picks the scale
 * maximum, selects the last bar and requests a redraw. Each onDraw draws the baseline, then
 * rebuilds the bars list from the current size, then paints those bars. onTouchEvent hit-tests
 * against the bars list from the latest draw, so taps before the first draw select nothing.
 * Colours and text sizes come from styled attributes read once at construction and baked into the
 * paints.
 */
package com.quadalio.hjf.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quadalio.hjf.util.LogUtil;
import com.quadalio.hjf.common.base.App;
import com.code.haijiefu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarChartView extends View {
    private Paint axisTextPaint;
    private Paint valueTextPaint;
    private Paint labelPaint;
    private Paint gridPaint;
    private Paint barPaint;
    private double maxValue = 0;
    private float barWidth;
    private List<Double> values = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    /**
     * Bar fill colour resources, picked cyclically by bar index (index modulo four).
     */
    private final int[] barColors = new int[]{
            R.color.c_99FFFFFF,
            R.color.c_99FFFFFF,
            R.color.c_99FFFFFF,
            R.color.c_99FFFFFF
    };

    /**
     * Screen rectangles of the bars from the most recent draw, used both for painting and for
     * touch hit-testing.
     */
    private final ArrayList<BarData> bars = new ArrayList<>();
    OnSelectedListener listener;


    int gridColor;
    int barColor;
    int labelColor;
    int labelTextSize;
    int axisTextSize;
    int axisTextColor;
    int valueTextSize;
    int valueTextColor;
    /**
     * Index of the highlighted bar; -1 until setData runs, which then sets it to the last bar.
     */
    private int selectedIndex = -1;

    public BarChartView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    private void drawBars(Canvas canvas) {
        // Corner radii in x/y pairs starting top-left and going clockwise, so only the two top
        // corners are rounded by 10 px and the bottom stays flush with the baseline.
        float[] radii = {10, 10, 10, 10, 0, 0, 0, 0};
        for (int i = 0; i < bars.size(); i++) {
            BarData barData = bars.get(i);
            barPaint.setColor(barData.color);

            Path p = new Path();
            RectF r = new RectF(barData.left, barData.top, barData.right, barData.bottom);
            p.addRoundRect(r, radii, Path.Direction.CW);
            canvas.drawPath(p, barPaint);
            // The selected bar is painted a second time in white over its own colour.
            if (selectedIndex == i) {
                barPaint.setColor(this.getResources().getColor(R.color.white));
                canvas.drawPath(p, barPaint);
            }
        }
    }

    private void drawLabelsAndBars(Canvas canvas) {
        if (values.size() > 0) {
            // Cleared on each draw so the hit-test rectangles always match the current size and
            // data.
            bars.clear();
            float xStart = 20;
            // Integer division before the float assignment, e.g. width 700 with 6 values gives a
            // step of 116, not 116.67.
            barWidth = (this.getWidth()) / (values.size());
            float baseline = getHeight() - 60;
            for (int i = 0; i < values.size(); i++) {
                // Drops the first two characters of each label, so every label must be at least
                // two characters long or substring throws.
                String text = labels.get(i).substring(2);
                float textLen = axisTextPaint.measureText(text);
                // Draw label text
                canvas.drawText(text, xStart,  getHeight() - 20, axisTextPaint);
                // Scaled so the largest value reaches 80% of the baseline height, e.g. view height
                // 500 gives baseline 440 and a tallest bar of 352 px, top at y = 88.
                double height = values.get(i) / maxValue * baseline * 0.8;
                // Create BarData and save it for click event
                BarData bar = new BarData(values.get(i), xStart + 12, (float) (baseline - height), xStart + textLen - 12, baseline, ContextCompat.getColor(App.getInstance(), barColors[i % barColors.length]));
                if (bars.size() != values.size()){
                    bars.add(bar);
                }

                // Move by barWidth for next data item on the x axis
                xStart += barWidth;
            }
        }
    }

    /**
     * The y position height - 60 matches the bottom edge given to every bar in drawLabelsAndBars.
     */
    private void drawBaseline(Canvas canvas) {
        // Draw baseline
        canvas.drawLine(20, getHeight() - 60, getWidth(), getHeight() - 60, gridPaint);
    }


    /**
     * Must run after initAttributes has filled the colour and size fields, because each paint
     * copies them at creation.
     */
    private void initPaints() {
        // 轴字
        axisTextPaint = new Paint();
        axisTextPaint.setColor(axisTextColor);
        axisTextPaint.setTextSize(axisTextSize);
        axisTextPaint.setAntiAlias(true);
        // 值字体
        valueTextPaint = new Paint();
        valueTextPaint.setColor(valueTextColor);
        valueTextPaint.setTextSize(valueTextSize);
        valueTextPaint.setAntiAlias(true);
        // labels text paint
        labelPaint = new Paint();
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setAntiAlias(true);
        // grid and baseline paint
        gridPaint = new Paint();
        gridPaint.setColor(gridColor);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        // Dashed line
        DashPathEffect dashPath = new DashPathEffect(new float[]{10, 10}, (float) 0);
        gridPaint.setPathEffect(dashPath);
        gridPaint.setStrokeWidth(2);

        // bar paint
        barPaint = new Paint();
        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
    }


    /**
     * Attributes are read by their position in the BarChartView styleable; each colour falls back
     * to the c_000000 resource and each size to 20 px.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Load attributes
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, com.quadalio.hjf.R.styleable.BarChartView, defStyleAttr, 0);

        // 横纵线
        gridColor = typedArray.getColor(3, ContextCompat.getColor(App.getInstance(), R.color.c_000000));
        // 条形图
        barColor = typedArray.getColor(2, ContextCompat.getColor(App.getInstance(), R.color.c_000000));
        // 底部文字
        labelColor = typedArray.getColor(0, ContextCompat.getColor(App.getInstance(), R.color.c_000000));
        labelTextSize = (int) typedArray.getDimension(1, 20);
        // 轴字
        axisTextColor = typedArray.getColor(4, ContextCompat.getColor(App.getInstance(), R.color.c_000000));
        // 值字体色
        valueTextColor = typedArray.getColor(6, ContextCompat.getColor(App.getInstance(), R.color.c_000000));
        // 轴字体
        axisTextSize = (int) typedArray.getDimension(5, 20);
        // 值字体
        valueTextSize = (int) typedArray.getDimension(8, 20);
        // 显示值
        typedArray.getBoolean(7, true);

        // Recycled before initPaints, which only uses the copied fields and not the array.
        typedArray.recycle();

        initPaints();
    }



    /**
     * @param data   柱状图数值
     * @param labels X轴标签
     */
    public void setData(List<Double> data, List<String> labels) {
        this.values = data;
        this.labels = labels;
        // Collections.max throws on an empty list; the list references are kept as given, not
        // copied.
        maxValue = Collections.max(data);
        // A maximum of zero or less would make the bar heights divide by zero or point downward,
        // so a scale of 100 is used instead.
        if (maxValue <= 0) {
            maxValue = 100d;
        }
        selectedIndex =  data.size() - 1;
        LogUtil.log("最大值---"+ maxValue);
        invalidate();
    }

    /**
     * Returns the highlighted bar index, or -1 before any data has been set.
     */
    public int getShowValuePos(){
        return selectedIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBaseline(canvas);
        drawLabelsAndBars(canvas);
        drawBars(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < bars.size(); i++) {
                // Matches on x only, strictly inside the bar's left and right edges, so a tap
                // anywhere above or below a bar still selects it.
                if (event.getX() > bars.get(i).left && event.getX() < bars.get(i).right) {
                    selectedIndex = i;
                    if (null != listener){
                        // The listener receives the full label, not the two-character-trimmed text
                        // shown under the bar.
                        listener.onBarSelected(String.valueOf(values.get(i)), labels.get(selectedIndex));
                    }
                    invalidate();
                    LogUtil.log("当前点击的是第几个："+String.valueOf(values.get(selectedIndex)) + "日期--"+labels.get(selectedIndex));
                }
            }
        }

        // Always returns true, so this view consumes the whole gesture, not just the down event it
        // handles.
        return true;
    }



    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }


    /**
     * Holds one bar's screen rectangle and fill colour, as computed during drawing.
     */
    class BarData {
        private final float left;
        private final float top;
        private final float right;
        private final float bottom;
        private final int color;

        public BarData(double value, float l, float t, float r, float b, int color) {
            this.left = l;
            this.top = t;
            this.right = r;
            this.bottom = b;
            this.color = color;
        }
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public interface OnSelectedListener{
        void onBarSelected(String value, String msg);
    }

}

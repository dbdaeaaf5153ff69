/*
 * Configures a LineChart as one filled line with a marker, end-only x labels and a rounded y
 * maximum. setupChart styles the chart and axes and takes its labels from setupXAxis and its
 * ceiling from roundAxisMax. It then passes the points to setChartData, which refreshes the first
 * data set or builds a styled new one. The marker gets the same label list as the x axis, so index
 * i of the labels and of compareFeesArray describe the point at x = i.
 */
package com.pelritra.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.code.haijiefu.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ChartHelper {

    /*
     * 生成一个比currMax稍大的Int，用于设置Chart的yAxis的Max
     */
    private static float roundAxisMax(float currMax){
        // Works on currMax * 1.5 as a BigDecimal; a NaN or infinite currMax makes this constructor
        // throw NumberFormatException.
        BigDecimal temp = new BigDecimal(currMax*3/2);
        //round currMax*1.5 to a multiple of 10, eg. 6.4f -> 10.0f
        float max = Float.valueOf(String.valueOf(temp.divide(new BigDecimal(10))
                .setScale(0, RoundingMode.HALF_UP)
                .multiply(new BigDecimal(10))
        ));
        // Example: currMax 2 gives 3, and 0.3 rounds to 0, so the fallback returns 3; currMax 0.2
        // rounds to 0 both times and ends at 1. A negative currMax rounds away from zero, e.g. -10
        // to -20, and skips this branch.
        if (max == 0f) {
            //too small for a multiple of 10: round to an integer, at least 1
            max = Float.valueOf(String.valueOf(temp.setScale(0, RoundingMode.HALF_UP)));
            if (max <= 0f) {
                max = 1f;
            }
        }
        return max;
    }

    public static void setupChart(Context context, LineChart lineChart, ChartType type,
                                  ArrayList<Entry> chartData, List<String> chartLabels, String chartDescription ,
                                  ArrayList<String> compareFeesArray, float currMax, boolean setZero) {
        /*
         * setup the Chart properties and UI
         */
        Context ctx = context.getApplicationContext();
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.getDescription().setEnabled(false);

        lineChart.setTouchEnabled(true);
        lineChart.setDrawGridBackground(false);

        //setup MarkerView.
        MarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view ,chartLabels ,
                chartDescription, compareFeesArray);
        // The marker is built from the caller's context because it inflates a layout; setChartView
        // gives it the chart it positions itself on.
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);
        //allow dragging, disable scaling
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);

        //setup XAxis
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        setupXAxis(xAxis, chartLabels);
        // Forcing the label count to the number of points spreads the axis entries evenly from
        // minimum to maximum, so the last entry sits on the maximum, as setupXAxis expects.
        // chartData must be non-null here, before setChartData's null handling.
        xAxis.setLabelCount(chartData.size(),true);
        xAxis.setAvoidFirstLastClipping(true);

        //setup YAxis
        lineChart.setScaleMinima(1f,1f);
        // Installing an identity matrix drops any zoom or drag offset left from an earlier setup.
        lineChart.getViewPortHandler().refresh(new Matrix(),lineChart,true);
        AxisBase leftAxis = lineChart.getAxisLeft();
        lineChart.getAxisRight().setEnabled(false);

        leftAxis.enableGridDashedLine(10f, 0f, 0f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#E5E5E5"));
        if (setZero){
            leftAxis.setAxisMinimum(0f);
        }
        leftAxis.setAxisMaximum(roundAxisMax(currMax));

        // chartLabels.size() and 250 matter only when chartData is empty, setting the count and
        // range of random placeholder points.
        setChartData(ctx, lineChart, chartLabels.size(), 250, chartData);

        lineChart.animateXY(200,200);
        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setTextColor(Color.parseColor("#999999"));
        l.setTextSize(12);

        // The data set is labelled "", so the legend is replaced by this one entry with no form,
        // showing chartDescription as grey text.
        LegendEntry redEntry = new LegendEntry();
        redEntry.label = chartDescription;
        l.setCustom(new LegendEntry[] {redEntry});
    }

    public static void setChartData(Context context, LineChart chart, int count, float range, ArrayList<Entry> chartData) {
        // without data, fill the chart with random values
        ArrayList<Entry> values = new ArrayList<>();
        // Null or empty data yields count points at x = 0..count-1 with y in [0, range); otherwise
        // the caller's list is used as is.
        if(chartData == null || chartData.size() == 0){
            for (int i = 0; i < count; i++) {
                double val = (Math.random() * range);
                values.add(new Entry(i, (float) val));
            }
        }else{
            values = chartData;
        }

        LineDataSet set1;

        // Reusing the first data set keeps its styling; notifying the set, then the LineData, then
        // the chart carries the new bounds through to the axes.
        if (chart.getData() != null &&
                ((LineData) chart.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            ((LineData) chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            set1 = new LineDataSet(values, "");

            // style the data set
            set1.setDrawIcons(false);
            set1.setColor(Color.RED);

            set1.setCircleColor(Color.BLACK);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);

            set1.setDrawValues(false);
            set1.setDrawCircles(false);

            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));

            set1.setFormSize(15f);
            set1.setValueTextSize(9f);
            set1.enableDashedHighlightLine(20,0,0);
            set1.setHighLightColor(Color.parseColor("#E60012"));
            set1.setDrawVerticalHighlightIndicator(true);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighlightEnabled(true);
            // Returning 0 makes the filled area reach down to y = 0 rather than the bottom of the
            // axis.
            set1.setFillFormatter((dataSet, dataProvider) -> 0);
            if (Utils.getSDKInt() >= 18) {  //Build.VERSION_CODES.JELLY_BEAN_MR2 = 18
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.WHITE);
            }

            set1.setDrawFilled(true);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            chart.setData(data);

            // With x values 0..n-1 the span is n-1, so a cap of n shows every point at once.
            chart.setVisibleXRangeMaximum(values.size());

            // 切换成曲线或直线
            for (ILineDataSet dataSet : ((LineData) chart.getData()).getDataSets() ){
                // This runs only right after a fresh set is built, which starts in LINEAR mode, so
                // the toggle leaves it CUBIC_BEZIER.
                LineDataSet lineSet = (LineDataSet) dataSet;
                lineSet.setMode(lineSet.getMode() == LineDataSet.Mode.CUBIC_BEZIER
                        ? LineDataSet.Mode.LINEAR
                        : LineDataSet.Mode.CUBIC_BEZIER);
            }
            chart.invalidate();
        }
    }

    public static void setupXAxis(XAxis xAxis, List<String> xAxisDateList){
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if (xAxisDateList.size() == 0){
                    return "";
                }
                // Only value 0 and the last axis entry get labels: for four labels and entries
                // {0,1,2,3}, 0 shows the first, 3 the fourth, and 1 and 2 stay blank. The
                // comparison is exact float equality, so an axis not starting at 0 shows no first
                // label.
                if (value == 0){
                    return xAxisDateList.get(0);
                }else{
                    float[] m = axis.mEntries;
                    //examine whether value is the last position on axis. for example {0f,1f,2f,3f} length = 4
                    if (value == m[m.length-1]){
                        return xAxisDateList.get(xAxisDateList.size()-1);
                    }
                    else{
                        return "";
                    }
                }
            }
        });
    }

    public enum ChartType {
        TRADE,
        PROFIT
    }

}

package com.pelritra.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.e_2;
import com.github.mikephil.charting.components.f_2;
import com.github.mikephil.charting.components.h_2;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.k;
import com.github.mikephil.charting.data.l;

import d.c.a.a.c.d_2;
import d.c.a.a.i.i_2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ChartHelper {

    /*
     * 生成一个比currMax稍大的Int，用于设置Chart的yAxis的Max
     */
    private static float roundAxisMax(float currMax){
        // new BigDecimal(float) keeps the exact binary value. Example: 6.4 -> 9.6 -> 0.96 -> 1 ->
        // 10.
        BigDecimal temp = new BigDecimal(currMax*3/2);
        //round currMax*1.5 to a multiple of 10, eg. 6.4f -> 10.0f
        float max = Float.valueOf(String.valueOf(temp.divide(new BigDecimal(10))
                .setScale(0, RoundingMode.HALF_UP)
                .multiply(new BigDecimal(10))
        ));
        // Reached when currMax*1.5 is below 5. Example: 2 -> 3 -> 0.3 rounds to 0 tens, so 3 is
        // used. For 0.2 -> 0.3 -> 0, so 1 is used.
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
        lineChart.getDescription().g(false);

        lineChart.setTouchEnabled(true);
        lineChart.setDrawGridBackground(false);

        //setup MarkerView.
        MarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view ,chartLabels ,
                chartDescription, compareFeesArray);
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);
        //allow dragging, disable scaling
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);

        //setup XAxis
        h_2 xAxis = lineChart.getXAxis();
        xAxis.T(h_2.a.BOTTOM);
        xAxis.H(false);
        xAxis.I(false);
        setupXAxis(xAxis, chartLabels);
        // One label per data point, forced so that labels sit on the points.
        xAxis.L(chartData.size(),true);
        xAxis.S(true);

        //setup YAxis
        lineChart.R(1f,1f);
        lineChart.getViewPortHandler().J(new Matrix(),lineChart,true);
        com.github.mikephil.charting.components.a leftAxis = lineChart.getAxisLeft();
        lineChart.getAxisRight().g(false);

        leftAxis.k(10f, 0f, 0f);
        leftAxis.H(false);
        leftAxis.I(true);
        leftAxis.J(Color.parseColor("#E5E5E5"));
        // When setZero is false the axis minimum is left unset.
        if (setZero){
            leftAxis.G(0f);
        }
        // Leaves headroom above the highest value, e.g. currMax 6.4 gives a top of 10.
        leftAxis.F(roundAxisMax(currMax));

        // count and 250 only matter when chartData is empty: count random points in [0, 250).
        setChartData(ctx, lineChart, chartLabels.size(), 250, chartData);

        lineChart.f(200,200);
        e_2 l = lineChart.getLegend();
        l.I(e_2.c_2.NONE);
        l.K(e_2.g_2.TOP);
        l.J(e_2.d_2.RIGHT);
        l.h(Color.parseColor("#999999"));
        l.i(12);

        f_2 redEntry = new f_2();
        redEntry.a = chartDescription;
        // The legend shows a single custom entry, labelled chartDescription with no form.
        l.G(new f_2[] {redEntry});
    }

    public static void setChartData(Context context, LineChart chart, int count, float range, ArrayList<Entry> chartData) {
        // without data, fill the chart with random values
        ArrayList<Entry> values = new ArrayList<>();
        // Placeholder points at x = 0..count-1 with random y in [0, range).
        if(chartData == null || chartData.size() == 0){
            for (int i = 0; i < count; i++) {
                double val = (Math.random() * range);
                values.add(new Entry(i, (float) val));
            }
        }else{
            values = chartData;
        }

        l set1;

        // An existing data set keeps its styling; only its values are replaced and the chart is
        // told to redraw.
        if (chart.getData() != null &&
                ((k) chart.getData()).e() > 0) {
            set1 = (l) ((k) chart.getData()).d(0);
            set1.i1(values);
            set1.U0();
            ((k) chart.getData()).r();
            chart.t();
        } else {
            set1 = new l(values, "");

            // style the data set
            set1.X0(false);
            set1.W0(Color.RED);

            set1.t1(Color.BLACK);
            set1.r1(1f);
            set1.u1(3f);
            set1.v1(false);

            set1.Y0(false);
            set1.w1(false);

            set1.a1(1f);
            set1.Z0(new DashPathEffect(new float[]{10, 5}, 0f));

            set1.b1(15f);
            set1.d1(9f);
            set1.l1(20,0,0);
            set1.k1(Color.parseColor("#E60012"));
            set1.n1(true);
            set1.m1(false);
            set1.c1(true);
            // Returning 0 makes the area fill reach down to y = 0.
            set1.x1((dataSet, dataProvider) -> 0);
            if (i_2.s() >= 18) {  //Build.VERSION_CODES.JELLY_BEAN_MR2 = 18
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_red);
                set1.q1(drawable);
            } else {
                set1.p1(Color.WHITE);
            }

            set1.o1(true);

            ArrayList<d.c.a.a.e.b.f_2> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            k data = new k(dataSets);

            // set data
            chart.setData(data);

            // Makes all points fit in the view, so dragging is not needed to see them.
            chart.setVisibleXRangeMaximum(chartData.size());

            // 切换成曲线或直线
            for (d.c.a.a.e.b.f_2 dataSet : ((k) chart.getData()).f() ){
                l lineSet = (l) dataSet;
                lineSet.y1(lineSet.P0() == l.a.CUBIC_BEZIER
                        ? l.a.LINEAR
                        : l.a.CUBIC_BEZIER);
            }
            chart.invalidate();
        }
    }

    /**
     * Only the first and last axis positions get a label; every other position is blank.
     */
    public static void setupXAxis(h_2 xAxis, List<String> xAxisDateList){
        xAxis.S(true);
        xAxis.O(new d_2() {
            @Override
            public String a(float value, com.github.mikephil.charting.components.a axis) {
                if (xAxisDateList.size() == 0){
                    return "";
                }
                if (value == 0){
                    return xAxisDateList.get(0);
                }else{
                    // axis.l holds the positions of the drawn labels, so its last element is the
                    // rightmost one.
                    float[] m = axis.l;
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

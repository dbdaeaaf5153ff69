package com.quadalio.hjf.ui.view.chart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * 描述：图表主页</br>
 */

public class ChartHomeHolder {

    private final View rootView;

    /**
     * Inflates the home chart layout and looks up its views. They are held only in locals, and
     * nothing is bound to them.
     */
    public ChartHomeHolder(Context context){
        rootView = LayoutInflater.from(context).inflate(R.layout.chart_home_page, null, false);
        TextView tradeTV = rootView.findViewById(R.id.trade);
        TextView profitTV = rootView.findViewById(R.id.profit);

        LineChart lineChart = rootView.findViewById(R.id.lineChart);
        LineChart lineChart2 = rootView.findViewById(R.id.lineChart1);

    }
}

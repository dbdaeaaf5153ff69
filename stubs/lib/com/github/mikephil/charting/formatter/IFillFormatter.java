// Stand-in for MPAndroidChart's IFillFormatter, which is not served here.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * The library's method takes a LineDataProvider, which LineChart implements, rather than a
 * LineChart.
 */
public interface IFillFormatter {

    /** The y value the area under the line is filled down to. */
    float getFillLinePosition(ILineDataSet dataSet, LineChart dataProvider);
}

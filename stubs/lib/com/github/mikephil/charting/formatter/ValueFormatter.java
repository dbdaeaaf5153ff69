// Stand-in for MPAndroidChart's ValueFormatter, which is not served here.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    public String getAxisLabel(float value, AxisBase axis) {
        // The library returns String.valueOf(value), so 3f gives "3.0" there but "3" here.
        return new DecimalFormat("#.##").format(value);
    }
}

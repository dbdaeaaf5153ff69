// Stand-in for MPAndroidChart's LegendEntry, which is not served here.
package com.github.mikephil.charting.components;

public class LegendEntry {

    /**
     * Only the label; MPAndroidChart's entries also carry a form and a form color.
     */
    public String label;
}

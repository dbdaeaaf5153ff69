// Stand-in for MPAndroidChart's Legend, which is not served here.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public LegendEntry[] mCustomEntries = null;
    public LegendForm mShape = LegendForm.SQUARE;
    public LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    public LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;

    public void setCustom(LegendEntry[] entries) {
        mCustomEntries = entries;
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    /**
     * Only NONE and SQUARE; MPAndroidChart also has forms such as CIRCLE, LINE, EMPTY and DEFAULT.
     */
    public enum LegendForm {
        NONE, SQUARE
    }

    public enum LegendVerticalAlignment {
        TOP, BOTTOM
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }
}

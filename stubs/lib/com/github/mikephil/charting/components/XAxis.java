// Stand-in for MPAndroidChart's XAxis, which is not served here.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public XAxisPosition mPosition = XAxisPosition.TOP;
    public boolean mAvoidFirstLastClipping = false;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public enum XAxisPosition {
        /**
         * The library's enum also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
         */
        TOP, BOTTOM
    }
}

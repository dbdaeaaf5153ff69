// Stand-in for MPAndroidChart's CandleEntry, which is not served here.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        // The library's CandleEntry also keeps high, low, open and close, which are dropped here.
        super(x, (shadowH + shadowL) / 2f);
    }
}

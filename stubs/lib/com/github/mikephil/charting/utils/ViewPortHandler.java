// Stand-in for MPAndroidChart's ViewPortHandler, which is not served here.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {

    /** The stand-in chart never zooms or pans, so a new matrix only triggers a redraw. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        if (invalidate) {
            chart.invalidate();
        }
        // The library first copies the matrix into its touch matrix and limits translation and
        // scale, while here it comes back unchanged.
        return newMatrix;
    }
}

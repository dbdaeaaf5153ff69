// Stand-in for MPAndroidChart's ILineDataSet, which is not served here.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet {

    /**
     * Only getMode here, while the library's interface declares many more getters.
     */
    LineDataSet.Mode getMode();
}

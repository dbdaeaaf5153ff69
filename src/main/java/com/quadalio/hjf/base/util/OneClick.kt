/*
 * Click debouncing keyed on a timestamp kept in the view's tag.
 */
package com.quadalio.hjf.base.util

import android.view.View
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/** Click listener that ignores repeated clicks within 800 ms. */
fun View.setOneClickListener(action: (View) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        // Example: a click at 1000 ms runs and stores 1000. A click at 1500 ms is dropped without
        // updating the stamp, and one at 1801 ms runs.
        if (now - it.getViewTagLong() > 800L) {
            it.setViewTagLong(now)
            action(it)
        }
    }
}

/*
 * Debounced click handler for the date popup's confirm button. An accepted click calls
 * applyDateRangeOf, which commits the picked range and reloads the records.
 */
package com.quadalio.hjf.ui.activity.merchant.transrecord

import android.view.View
import android.widget.Button
import android.widget.Checkable
import com.quadalio.hjf.util.ViewTag

class ConfirmDateClickListener(
    private val target: View,
    private val locationChangeDelay: Long,
    private val activity: TransRecordActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // With the activity's 800 ms delay, a second tap 500 ms after an accepted one is ignored.
        if (currentTimeMillis - ViewTag.getViewTagLong(target) > locationChangeDelay || target is Checkable) {
            ViewTag.setViewTagLong(target, currentTimeMillis)
            val view = target as Button
            activity.applyDateRangeOf()
        }
    }
}

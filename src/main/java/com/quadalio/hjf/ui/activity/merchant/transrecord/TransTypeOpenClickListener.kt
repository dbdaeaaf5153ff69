/*
 * Debounced click handler for the transaction-type label that shows the activity's
 * transaction-type popup as a drop-down.
 */
package com.quadalio.hjf.ui.activity.merchant.transrecord

import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.ViewTag

class TransTypeOpenClickListener(
    private val target: View,
    private val locationChangeDelay: Long,
    private val activity: TransRecordActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // With the 800 ms delay the activity passes, taps 300 ms apart open the popup only once,
        // because each accepted click stores its time on target.
        if (currentTimeMillis - ViewTag.getViewTagLong(target) > locationChangeDelay || target is Checkable) {
            ViewTag.setViewTagLong(target, currentTimeMillis)
            val view = target as TextView
            // The popup is anchored to llT rather than the tapped label, with zero offsets and
            // Gravity.BOTTOM.
            activity.transTypePopupOf().showAsDropDown(
                activity.findView<LinearLayout>(R.id.llT),
                0,
                0,
                Gravity.BOTTOM
            )
        }
    }

}

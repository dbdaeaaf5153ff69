/*
 * Debounced click handler for the tv_time label that opens the activity's date popup at the bottom
 * of the window.
 */
package com.quadalio.hjf.ui.activity.merchant.transrecord

import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.util.ViewTag

class DateOpenClickListener(
    private val target: View,
    private val locationChangeDelay: Long,
    private val activity: TransRecordActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - ViewTag.getViewTagLong(target) > locationChangeDelay || target is Checkable) {
            ViewTag.setViewTagLong(target, currentTimeMillis)
            var view = target as TextView
            // showAtLocation with Gravity.BOTTOM and zero offsets places the popup against the
            // bottom edge. The tapped label serves only as the parent that supplies the window.
            activity.datePopupOf().showAtLocation(view, Gravity.BOTTOM, 0, 0)
        }
    }
}

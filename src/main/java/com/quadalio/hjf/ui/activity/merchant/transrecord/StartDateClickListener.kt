/*
 * Debounced handler for the start tab in the date popup. It marks start_date as the active field
 * inside container and switches the activity into fullDateMode, so later picker selections land in
 * start_date. It then resets the picker's limits to the fixed earliest date through today.
 * EndDateClickListener does the mirror image.
 */
package com.quadalio.hjf.ui.activity.merchant.transrecord

import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.util.ViewTag

class StartDateClickListener(
    private val target: View,
    private val locationChangeDelay: Long,
    private val container: View,
    private val activity: TransRecordActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - ViewTag.getViewTagLong(target) > locationChangeDelay || target is Checkable) {
            ViewTag.setViewTagLong(target, currentTimeMillis)
            val view = target as RelativeLayout
            // start_date is drawn in c_2C83F5 and end_date in c_000000, marking the start field as
            // the one being edited.
            container.findViewById<TextView>(R.id.start_date).setTextColor(
                ContextCompat.getColor(
                    App.getInstance(),
                    com.code.haijiefu.R.color.c_2C83F5
                )
            )
            container.findViewById<TextView>(R.id.end_date).setTextColor(
                ContextCompat.getColor(
                    App.getInstance(),
                    com.code.haijiefu.R.color.c_000000
                )
            )
            // The mode must be set before refreshDateLimitsOf runs, because that method reads it;
            // true restores the wide fixed range.
            activity.setFullDateMode(true)
            activity.refreshDateLimitsOf()
        }
    }
}

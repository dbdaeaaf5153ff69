/*
 * Debounced handler for the end tab in the date popup. It marks end_date as the active field
 * inside container and switches the activity out of fullDateMode, so later picker selections land
 * in end_date. It then recomputes the picker's limits, which run from the start field to at most
 * one month later. StartDateClickListener does the mirror image.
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

class EndDateClickListener(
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
            // start_date is drawn in c_000000 and end_date in c_2C83F5, marking the end field as
            // the one being edited.
            container.findViewById<TextView>(R.id.start_date).setTextColor(
                ContextCompat.getColor(
                    App.getInstance(),
                    com.code.haijiefu.R.color.c_000000
                )
            )
            container.findViewById<TextView>(R.id.end_date).setTextColor(
                ContextCompat.getColor(
                    App.getInstance(),
                    com.code.haijiefu.R.color.c_2C83F5
                )
            )
            // The mode must change before refreshDateLimitsOf runs, because it reads fullDateMode
            // to choose between the fixed range and the start-to-one-month range.
            activity.setFullDateMode(false)
            activity.refreshDateLimitsOf()
        }

    }
}

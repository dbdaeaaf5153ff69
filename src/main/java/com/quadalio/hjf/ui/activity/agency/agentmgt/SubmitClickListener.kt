/*
 * Runs the add screen's checkInput and calls submit only when it returns true. Clicks within
 * intervalMillis of the last accepted one are dropped.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.view.View
import android.widget.Checkable

import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 按钮防抖动
 */
class SubmitClickListener(
        private val target: View, private val intervalMillis: Long, private val act: AgencyAddNewlyRegionAct
        ) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - target.getViewTagLong() > intervalMillis || target is Checkable) {
            // The time is stored even when validation fails, so a corrected retry inside the
            // interval is ignored.
            target.setViewTagLong(now)
            if (act.checkInput()) {
                act.submit()
            }
        }
    }
}

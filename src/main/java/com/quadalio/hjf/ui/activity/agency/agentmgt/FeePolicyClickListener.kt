/*
 * Opens AgencySelectFeePolicyAct for request code 129 with the boolean extra isSelected set to
 * true. Clicks within intervalMillis of the last accepted one are dropped unless target is
 * Checkable.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Checkable

import com.quadalio.hjf.ui.activity.agency.policymgt.AgencySelectFeePolicyAct
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 按钮防抖动
 */
class FeePolicyClickListener(
        private val target: View, private val intervalMillis: Long, private val act: Activity
        ) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - target.getViewTagLong() > intervalMillis || target is Checkable) {
            // The timestamp is kept on target, not on the clicked view parameter.
            target.setViewTagLong(now)

            act.startActivityForResult(Intent(act, AgencySelectFeePolicyAct::class.java).putExtra("isSelected", true),129)
        }
    }
}

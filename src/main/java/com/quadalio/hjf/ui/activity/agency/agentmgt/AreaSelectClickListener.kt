/*
 * Opens SelectedAreaActivity for request code 110 when target is clicked, and drops any click that
 * comes within intervalMillis of the last accepted one.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.content.Intent
import android.view.View
import android.widget.Checkable

import com.quadalio.hjf.ui.activity.merchant.mine.SelectedAreaActivity
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 按钮防抖动
 */
class AreaSelectClickListener(
        private val target: View, private val intervalMillis: Long, private val act: AgencyAddNewlyRegionAct
        ) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // With interval 500 and the last accepted click at 1000, a click at 1300 is dropped and
        // one at 1600 passes; a Checkable target always passes.
        if (now - target.getViewTagLong() > intervalMillis || target is Checkable) {
            target.setViewTagLong(now)

            act.startActivityForResult(Intent(act, SelectedAreaActivity::class.java), 110)
        }
    }
}

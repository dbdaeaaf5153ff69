/*
 * Opens SelectedTypeBankActivity for request code 113 from any Activity. A click is acted on only
 * when more than intervalMillis has passed since the time stored on target, or when target is
 * Checkable.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Checkable

import com.quadalio.hjf.ui.activity.merchant.mine.SelectedTypeBankActivity
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 按钮防抖动
 */
class BankTypeClickListener(
        private val target: View, private val intervalMillis: Long, private val act: Activity
        ) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - target.getViewTagLong() > intervalMillis || target is Checkable) {
            // The time is stored before the launch, so a second tap during the launch is dropped.
            target.setViewTagLong(now)

            act.startActivityForResult(Intent(act, SelectedTypeBankActivity::class.java), 113)
        }
    }
}

/*
 * Handles a time-gated confirm click. Once validateSelection passes, mode "1" fetches activation
 * rules, and that success opens the confirm screen. Every other mode opens the confirm screen
 * directly.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class ConfirmClickListener(
    private val target: View,
    private val interval: Long,
    private val owner: TransferSelectFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentAt = System.currentTimeMillis()
        val tLast = target.getViewTagLong()
        if (currentAt - tLast > interval || target is Checkable) {
            target.setViewTagLong(currentAt)
            if (owner.validateSelection()) {
                if (owner.terminalType == "1") {
                    owner.fetchActiveRules()
                } else {
                    owner.startAllotConfirm()
                }
            }
        }
    }
}

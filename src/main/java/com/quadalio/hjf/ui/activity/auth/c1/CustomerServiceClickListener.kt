/*
 * Opens the customer service dialog when the under-review detail text is tapped, using the same
 * per-view click throttle as the other listeners in this package.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class CustomerServiceClickListener(
    private val target: View,
    private val delay: Long,
    private val act : C1AuthResultAct
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastTime = target.getViewTagLong()
        if (currentTime - lastTime > delay || target is Checkable) {
            target.setViewTagLong(currentTime)
            val tvEntData = target as TextView
            // The title is empty, the message and the cancel and call labels come from string
            // resources, and the callback is EmptyClickListener, whose onClick does nothing.
            DialogUtils.showRightClickDialog(
                act,
                "",
                act.getString(com.code.haijiefu.R.string.customer_service),
                act.getString(com.code.haijiefu.R.string.cancel),
                act.getString(com.code.haijiefu.R.string.call),
                EmptyClickListener
            )
        }
    }
}

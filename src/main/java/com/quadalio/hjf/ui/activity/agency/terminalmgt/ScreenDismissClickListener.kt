/*
 * Closes the range popup when its dim area is tapped, without changing filters or querying again.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.view.View
import android.widget.Checkable

import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

internal class ScreenDismissClickListener(
        private val targetView: View,
        private val intervalMillis: Long,
        private val activity: AgencyTerminalSetPolicyAct
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // With an 800 ms interval, a tap 500 ms after the last accepted one is dropped, and one
        // 900 ms after it closes the popup.
        val viewTagLong = getViewTagLong(targetView)
        // Ignores repeated clicks within the interval; checkable views are never throttled
        if (currentTimeMillis - viewTagLong > intervalMillis || targetView is Checkable) {
            setViewTagLong(targetView, currentTimeMillis)
            activity.screenPopWindow.dismiss()
        }
    }
}

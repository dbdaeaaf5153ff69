/*
 * A debounced click handler that sets captureType on EnterPriseRejectAct to 20 and then calls
 * startCapture.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class PhotoSlot20ClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val act: EnterPriseRejectAct
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - view.getViewTagLong() > intervalMillis || view is Checkable) {
            view.setViewTagLong(currentTime)
            // captureType is written first and startCapture follows. Only this value differs from
            // the other PhotoSlot listeners.
            act.captureType = 20
            act.startCapture()
        }
    }
}

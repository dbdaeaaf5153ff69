/*
 * A debounced click handler that sets captureType on EnterPriseRejectAct to 4 and then calls
 * startCapture.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class PhotoSlot4ClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val act: EnterPriseRejectAct
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - view.getViewTagLong() > intervalMillis || view is Checkable) {
            view.setViewTagLong(currentTime)
            // captureType is assigned before startCapture is called. The value alone separates
            // this slot from the others.
            act.captureType = 4
            act.startCapture()
        }
    }
}

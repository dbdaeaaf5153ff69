/*
 * Starts a capture on the reject activity when the image tab is clicked, after the same
 * time-window check against the view tag that the other tab listeners use.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class ImageTabClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val act: EnterPriseRejectAct
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val tag = getViewTagLong(clickedView)
        // 间隔内的重复点击被忽略，Checkable 控件除外
        if (now - tag > interval || clickedView is Checkable) {
            setViewTagLong(clickedView, now)
            // captureType is set before startCapture runs.
            act.captureType = 24
            act.startCapture()
        }
    }
}

/*
 * Starts the activity's scan flow when an ImageView is clicked, ignoring clicks that come within
 * interval milliseconds of the last accepted one.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class ImageViewClickListener(private val targetView: View, private val interval: Long, private val act: EnterPriseMerchantBaseInfoAct) : View.OnClickListener {
    override fun onClick(v: View) {
        /* 是否是连续的两次点击 */
        val now = System.currentTimeMillis()
        // With interval 1000 and a stamp of 5000, a click at 5800 is dropped and one at 6001 goes
        // through.
        if (((now - targetView.getViewTagLong()) > interval) || targetView is Checkable) {
            targetView.setViewTagLong(now)
            // A target that is not an ImageView throws ClassCastException here, before startScan
            // runs.
            targetView as ImageView

            act.startScan()
        }

    }

}

/*
 * Click listener that starts the activity's scanner; clicks closer together than throttleTime are
 * dropped unless the view is Checkable.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class ImageActionClick(imageView: View, throttleTime: Long, activity: C1MerchantBaseInfoAct)
    : View.OnClickListener {

    private val imageView: View = imageView;

    private val throttleTime: Long = throttleTime;

    private val activity: C1MerchantBaseInfoAct = activity;

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Example with throttleTime 500 and a stored time of 1000: a click at 1300 is ignored and
        // one at 1600 passes.
        if (currentTimeMillis - imageView.getViewTagLong() > throttleTime || imageView is Checkable) {
            imageView.setViewTagLong(currentTimeMillis)
            // Throws ClassCastException unless the view is an ImageView.
            imageView as ImageView
            activity.startScanner()
        }
    }
}

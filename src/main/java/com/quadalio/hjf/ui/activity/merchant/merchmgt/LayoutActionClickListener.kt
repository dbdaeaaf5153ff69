/*
 * Starts the activity's scan flow when the image view is tapped, with taps throttled by a
 * timestamp kept on the view's tag.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class LayoutActionClickListener(
    private val clickedView: View,
    private val lastClickTime: Long,
    private val act: MerchantOpenEditAct,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Throttle repeated clicks; checkable views are never throttled
        if (currentClickTime - clickedView.getViewTagLong() > lastClickTime || clickedView is Checkable) {
            clickedView.setViewTagLong(currentClickTime)
            val view = clickedView as ImageView
            act.startScan()
        }
    }
}

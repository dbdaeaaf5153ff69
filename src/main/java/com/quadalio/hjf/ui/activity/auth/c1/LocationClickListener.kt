/*
 * Click handler for the location icon that, after the repeat-click guard, opens the same POI
 * picker as the address field through openAreaPicker.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/** 地址定位点击监听。 */
class LocationClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val act: C1AuthIdentityAct,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val nowTime = System.currentTimeMillis()
        // Ignored clicks do not update the stored time, so the window counts from the last
        // accepted click.
        if (nowTime - clickedView.getViewTagLong() > delay || clickedView is Checkable) {
            clickedView.setViewTagLong(nowTime)
            val view = clickedView as ImageView
            act.openAreaPicker()
        }
    }
}

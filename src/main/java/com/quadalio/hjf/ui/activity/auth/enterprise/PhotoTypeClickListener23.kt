/*
 * Tapping the ImageView for this slot sets the activity's pendingImageType to 23 and then shows
 * the bottom choice dialog. Taps within interval milliseconds of the previous accepted tap do
 * nothing.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 设置图片类型 23 并弹出选择框
 */
class PhotoTypeClickListener23(private val targetView: View, private val interval: Long, private val act: EnterPriseMerchantBaseInfoAct, private val dialog: BottomRecyclerDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        /* 是否是连续的两次点击 */
        val now = System.currentTimeMillis()
        if (((now - targetView.getViewTagLong()) > interval) || targetView is Checkable) {
            // The new stamp is saved before any work, so the window starts from this tap.
            targetView.setViewTagLong(now)
            targetView as ImageView
            // This must come before show(), and it replaces any type set by another slot's
            // listener.
            act.pendingImageType = 23
            dialog.show(act.supportFragmentManager, "")
        }
    }
}

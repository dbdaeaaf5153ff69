/*
 * Records image type 12 as the activity's pending type and then shows the bottom picker dialog
 * when its ImageView is tapped, with repeat taps inside interval milliseconds ignored.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 设置图片类型 12 并弹出选择框
 */
class PhotoTypeClickListener12(private val targetView: View, private val interval: Long, private val act: EnterPriseMerchantBaseInfoAct, private val dialog: BottomRecyclerDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        /* 是否是连续的两次点击 */
        val now = System.currentTimeMillis()
        if (((now - targetView.getViewTagLong()) > interval) || targetView is Checkable) {
            targetView.setViewTagLong(now)
            targetView as ImageView
            // Set before show() so the type is already in place when the dialog opens; a later tap
            // on another slot replaces it.
            act.pendingImageType = 12
            // The dialog is attached to the activity's support FragmentManager with an empty tag.
            dialog.show(act.supportFragmentManager, "")
        }
    }
}

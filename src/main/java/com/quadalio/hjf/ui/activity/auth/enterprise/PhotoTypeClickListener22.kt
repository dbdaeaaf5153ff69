/*
 * Marks image type 22 as pending on the activity and shows the bottom dialog when the photo
 * ImageView is clicked, while clicks closer together than interval milliseconds are skipped.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 设置图片类型 22 并弹出选择框
 */
class PhotoTypeClickListener22(private val targetView: View, private val interval: Long, private val act: EnterPriseMerchantBaseInfoAct, private val dialog: BottomRecyclerDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        /* 是否是连续的两次点击 */
        val now = System.currentTimeMillis()
        // With interval 500 and a stamp of 3000, a tap at 3400 is skipped; Checkable views are
        // never skipped.
        if (((now - targetView.getViewTagLong()) > interval) || targetView is Checkable) {
            targetView.setViewTagLong(now)
            targetView as ImageView
            // This overwrites whatever type an earlier slot stored, so the dialog always follows
            // the slot tapped last.
            act.pendingImageType = 22
            dialog.show(act.supportFragmentManager, "")
        }
    }
}

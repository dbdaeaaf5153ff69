/*
 * When its ImageView is clicked, this listener puts image type 7 into the activity's
 * pendingImageType and opens the bottom picker dialog, once the click has passed the repeat-click
 * check.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 设置图片类型 7 并弹出选择框
 */
class PhotoTypeClickListener7(private val targetView: View, private val interval: Long, private val act: EnterPriseMerchantBaseInfoAct, private val dialog: BottomRecyclerDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        /* 是否是连续的两次点击 */
        val now = System.currentTimeMillis()
        // The difference from the stored stamp must be greater than interval; for example, 300
        // against an interval of 300 fails.
        if (((now - targetView.getViewTagLong()) > interval) || targetView is Checkable) {
            targetView.setViewTagLong(now)
            targetView as ImageView
            // There is one pending-type field for all slots, so this replaces any earlier value.
            act.pendingImageType = 7
            dialog.show(act.supportFragmentManager, "")
        }
    }
}

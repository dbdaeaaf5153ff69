/*
 * Handles a click on an ImageView photo slot. After the repeat-click check, it stores image type
 * 11 in the activity's pendingImageType and opens the bottom picker dialog.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 设置图片类型 11 并弹出选择框
 */
class PhotoTypeClickListener11(private val targetView: View, private val interval: Long, private val act: EnterPriseMerchantBaseInfoAct, private val dialog: BottomRecyclerDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        /* 是否是连续的两次点击 */
        val now = System.currentTimeMillis()
        // More than interval milliseconds since the tag's stamp are required, unless the view is
        // Checkable.
        if (((now - targetView.getViewTagLong()) > interval) || targetView is Checkable) {
            targetView.setViewTagLong(now)
            targetView as ImageView
            // The type goes into one activity field rather than to the dialog, so tapping another
            // slot overwrites it; 11 is the only difference from the sibling listeners.
            act.pendingImageType = 11
            dialog.show(act.supportFragmentManager, "")
        }
    }
}

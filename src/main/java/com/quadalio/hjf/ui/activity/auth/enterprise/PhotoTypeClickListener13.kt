/*
 * Clicking the bound ImageView sets pendingImageType on the activity to 13 and opens the bottom
 * selection dialog, unless the click comes within interval milliseconds of the last accepted one.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 设置图片类型 13 并弹出选择框
 */
class PhotoTypeClickListener13(private val targetView: View, private val interval: Long, private val act: EnterPriseMerchantBaseInfoAct, private val dialog: BottomRecyclerDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        /* 是否是连续的两次点击 */
        val now = System.currentTimeMillis()
        if (((now - targetView.getViewTagLong()) > interval) || targetView is Checkable) {
            targetView.setViewTagLong(now)
            // A non-ImageView target throws ClassCastException here, so neither the type nor the
            // dialog is updated.
            targetView as ImageView
            // This is a single shared field, so only the most recent slot's type is kept; the
            // sibling listeners differ only in this value.
            act.pendingImageType = 13

            dialog.show(act.supportFragmentManager, "")
        }
    }
}

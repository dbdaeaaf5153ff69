/*
 * Throttled click listener for an image view. An accepted click sets act.pendingImageType to 7 and
 * then shows the given BottomRecyclerDialog, so the field is set first.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog

/** 图片控件点击拦截器（防重复点击 + CheckBox 放行） */
class DialogClick7(target: View, interval: Long, act: MerchantOpenAct, dialog: BottomRecyclerDialog) :
    View.OnClickListener {
    val interval = interval
    val target = target
    val act = act
    val dialog = dialog
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        //该组件本次事件与上一次事件间隔是否大于指定间隔
        if (currentTime - this.target.getViewTagLong() > interval || this.target is Checkable) {
            // The stamp is written before the dialog is shown, so a second tap within interval
            // while the dialog is opening is dropped.
            this.target.setViewTagLong(currentTime)
            this.target as ImageView
            act.pendingImageType = 7
            dialog.show(act.supportFragmentManager, "")
        }
    }
}

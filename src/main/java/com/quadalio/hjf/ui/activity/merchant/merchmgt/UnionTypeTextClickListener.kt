/*
 * Calls openMccPicker on the activity with UNION and request code 122 when the text view is
 * tapped, the same action UnionTypeClickListener takes. Throttling is kept on the tapped view's
 * tag.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class UnionTypeTextClickListener(
    private val clickedView: View,
    private val lastClickTime: Long,
    private val act: MerchantOpenEditAct,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Throttle repeated clicks; checkable views are never throttled
        if (currentClickTime - clickedView.getViewTagLong() > lastClickTime || clickedView is Checkable) {
            // The stamp is replaced only for accepted taps, so dropped taps never extend the wait.
            clickedView.setViewTagLong(currentClickTime)
            val tv_title = clickedView as TextView
            act.openMccPicker("UNION", 122)
        }
    }
}

/*
 * Opens DebitCardManageAct in selection mode when the clicked view is tapped and asks for a result
 * under request code 113. Taps are throttled through a timestamp kept on that view's tag.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.merchant.debitcard.DebitCardManageAct

class DebitCardPickClickListener(
    private val clickedView: View,
    private val lastClickTime: Long,
    private val act: MerchantOpenEditAct,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Throttle repeated clicks; checkable views are never throttled
        if (currentClickTime - clickedView.getViewTagLong() > lastClickTime || clickedView is Checkable) {
            clickedView.setViewTagLong(currentClickTime)
            val v = clickedView as TextView
            val intent = Intent(act, DebitCardManageAct::class.java).putExtra("isSelected", true)
            act.startActivityForResult(intent, 113)
        }
    }
}

/*
 * Opens DebitCardManageAct to pick a card and tells it whether a public account is wanted. The
 * result comes back under request code 113, and taps are throttled by a timestamp on the clicked
 * view's tag.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.merchant.debitcard.DebitCardManageAct

class DebitCardPublicClickListener(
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
            val intent = Intent(act, DebitCardManageAct::class.java).putExtra("isSelected", true).putExtra(
                "isPublic",
                (!act.isPersonal && act.findViewById<View>(R.id.blockComp).findViewById<RadioButton>(R.id.rb1).isChecked)
            )
            act.startActivityForResult(intent, 113)
        }
    }
}

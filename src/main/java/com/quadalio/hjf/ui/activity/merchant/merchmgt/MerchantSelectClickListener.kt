/*
 * Opens SelectMerchantActivity with the args extra set to 1007 when the layout is tapped, and
 * waits for its result under request code 128. Taps are throttled through the layout's tag.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class MerchantSelectClickListener(
    private  val clickedView: View,
    private val lastClickTime: Long,
    private val act: MerchantOpenEditAct,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Throttle repeated clicks; checkable views are never throttled
        if (currentClickTime - clickedView.getViewTagLong() > lastClickTime || clickedView is Checkable) {
            clickedView.setViewTagLong(currentClickTime)
            val btnMerchant = clickedView as LinearLayout
            val intent = Intent(act, SelectMerchantActivity::class.java).putExtra("args", "1007")
            // Request code 128 keeps this result distinct from codes 113 and 122, which other
            // listeners in this package use.
            act.startActivityForResult(intent, 128)
        }
    }
}

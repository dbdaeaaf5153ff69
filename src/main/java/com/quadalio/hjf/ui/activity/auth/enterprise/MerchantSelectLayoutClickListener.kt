/*
 * Opens SelectMerchantActivity so a merchant can be chosen when the layout is clicked, and drops
 * any click within interval milliseconds of the one before.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.quadalio.hjf.ui.activity.merchant.merchmgt.SelectMerchantActivity
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 选择商户
 */
class MerchantSelectLayoutClickListener(private val targetView: View, private val interval: Long, private val act: EnterPriseMerchantBaseInfoAct) : View.OnClickListener {
    override fun onClick(v: View) {
        /* 是否是连续的两次点击 */
        val now = System.currentTimeMillis()
        // Example with interval 600: a stamp of 10000 and a click at 10600 gives exactly 600,
        // which is not greater, so the click is dropped.
        if (((now - targetView.getViewTagLong()) > interval) || targetView is Checkable) {
            targetView.setViewTagLong(now)
            // A target that is not a LinearLayout throws ClassCastException after the stamp
            // update, so nothing is launched.
            targetView as LinearLayout

            // The activity receives the pick with request code 128.
            act.startActivityForResult(Intent(act, SelectMerchantActivity::class.java).putExtra("args", "1007"), 128)

        }

    }

}

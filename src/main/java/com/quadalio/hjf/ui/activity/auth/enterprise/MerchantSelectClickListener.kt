/*
 * Launches SelectMerchantActivity for a result when a LinearLayout row on the enterprise merchant
 * screen is clicked. The last accepted click time is kept in the view's tag to ignore rapid
 * repeats.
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
class MerchantSelectClickListener(private val targetView: View, private val interval: Long, private val act: EnterPriseMerchantBaseInfoAct) : View.OnClickListener {
    override fun onClick(v: View) {

        /* 是否是连续的两次点击 */
        val now = System.currentTimeMillis()
        // Clicks pass only when more than interval milliseconds have gone by since the stored
        // stamp, or at once for Checkable views.
        if (((now - targetView.getViewTagLong()) > interval) || targetView is Checkable) {
            targetView.setViewTagLong(now)
            targetView as LinearLayout

            // The result comes back to the activity under request code 128, and the args extra is
            // fixed to "1007".
            act.startActivityForResult(Intent(act, SelectMerchantActivity::class.java).putExtra("args", "1007"), 128)

        }

    }

}

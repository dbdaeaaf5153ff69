/*
 * Opens DebitCardManageAct in selection mode from the enterprise merchant screen when the target
 * view is clicked, using a time stamp kept in the view's tag to drop repeat clicks.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.ui.activity.merchant.debitcard.DebitCardManageAct
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 选择银行卡
 */
class DebitCardClickListener(private val targetView: View, private val interval: Long, private val act: EnterPriseMerchantBaseInfoAct) : View.OnClickListener {
    override fun onClick(v: View) {
        /* 是否是连续的两次点击 */
        val now = System.currentTimeMillis()
        // Example with interval 800: a stamp of 2000 and a click at 2500 gives 500, so it is
        // ignored, and a click at 2900 gives 900, so it proceeds.
        if (((now - targetView.getViewTagLong()) > interval) || targetView is Checkable) {
            // The stamp is written before the launch, so a quick second tap falls inside the
            // window.
            targetView.setViewTagLong(now)
            targetView as TextView

            val bundle = Intent(act, DebitCardManageAct::class.java)
            bundle.putExtra("isSelected", true)
            // The result goes to the activity's onActivityResult with request code 113.
            act.startActivityForResult(bundle, 113)

        }

    }

}

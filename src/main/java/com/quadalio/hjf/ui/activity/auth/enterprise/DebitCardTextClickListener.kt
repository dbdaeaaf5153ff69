/*
 * Launches DebitCardManageAct with isSelected set to true when the text view is clicked, so the
 * user can pick a bank card; clicks closer together than interval milliseconds are ignored.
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
class DebitCardTextClickListener(private val targetView: View, private val interval: Long, private val act: EnterPriseMerchantBaseInfoAct) : View.OnClickListener {
    override fun onClick(v: View) {
        /* 是否是连续的两次点击 */
        val now = System.currentTimeMillis()
        // A difference exactly equal to interval is still rejected; Checkable targets skip the
        // timing check.
        if (((now - targetView.getViewTagLong()) > interval) || targetView is Checkable) {
            targetView.setViewTagLong(now)
            // The cast only checks the type: a target that is not a TextView throws
            // ClassCastException after the stamp is written and before the launch.
            targetView as TextView

            val bundle = Intent(act, DebitCardManageAct::class.java)
            bundle.putExtra("isSelected", true)
            // Request code 113 is how the activity tells this card choice apart from its other
            // results.
            act.startActivityForResult(bundle, 113)

        }

    }

}

/*
 * When the text view is clicked, calls startMccSelect on the enterprise merchant screen with
 * "UNION" and request code 122, after dropping repeat clicks that fall within interval
 * milliseconds.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class UnionTypeTextClickListener(private val targetView: View, private val interval: Long, private val act: EnterPriseMerchantBaseInfoAct) : View.OnClickListener {
    override fun onClick(v: View) {

        /* 是否是连续的两次点击 */
        val now = System.currentTimeMillis()
        if (((now - targetView.getViewTagLong()) > interval) || targetView is Checkable) {
            // Stamping first means a second tap right after this one lands inside the window.
            targetView.setViewTagLong(now)
            targetView as TextView

            // The activity tells this result apart from its other selections by request code 122.
            act.startMccSelect("UNION", 122)
        }

    }

}

/*
 * Throttled click handler that opens the ChannelPayBankInfoAct screen, starting it from the row
 * root's context rather than from the clicked view.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.merchant.mine.ChannelPayBankInfoAct

class BankLimitClickListener(
    private val target: View,
    private val interval: Long,
    private val rootView: View,
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val currentClick = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if ((currentClick - target.getViewTagLong()) > interval || target is Checkable) {
            // Only accepted clicks update the stored time, so taps ignored within the interval
            // never push the next allowed click further out.
            target.setViewTagLong(currentClick)
            target as TextView
            rootView.context.startActivity(Intent(rootView.context, ChannelPayBankInfoAct::class.java))
        }
    }
}

/*
 * Handles taps on a bank card row's left button. Repeated taps are throttled, then the button's
 * current label and the row's card go to the adapter's OnActionListener. The receiver tells
 * actions apart only by that label text.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.common.bean.QueryBankCard
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class ActionLeftClickListener(
    private val target: View,
    private val interval: Long,
    private val adapter: DebitCardMangerAdapter,
    private val card: QueryBankCard,
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val currentClick = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if ((currentClick - target.getViewTagLong()) > interval || target is Checkable) {
            target.setViewTagLong(currentClick)
            // target must be a TextView, or this cast throws before any action is reported.
            target as TextView
            if (adapter.listener != null) {
                adapter.listener?.onAction(target.text.toString(), card)
            }
        }
    }
}

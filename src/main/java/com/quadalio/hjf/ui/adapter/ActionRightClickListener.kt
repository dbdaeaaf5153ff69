/*
 * Same throttled flow as the left-button handler, but for the right button: its current label text
 * and the row's card are passed to the adapter's OnActionListener.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.common.bean.QueryBankCard
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class ActionRightClickListener(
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
            // Only accepted clicks move the stored time, so ignored taps don't extend the wait;
            // e.g. interval 800, last accepted at 1000 ms: a tap at 1500 (gap 500) is dropped, one
            // at 1900 (gap 900) passes.
            target.setViewTagLong(currentClick)
            target as TextView
            if (adapter.listener != null) {
                adapter.listener?.onAction(target.text.toString(), card)
            }
        }
    }
}

/*
 * Closes the fragment's active-fee popup when clicked, ignoring any click within interval
 * milliseconds of the last accepted one, unless target is Checkable.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class ActiveFeeDismissListener(
    private val target: View,
    private val interval: Long,
    private val owner: TransferSelectFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentAt = System.currentTimeMillis()
        val tLast = target.getViewTagLong()
        // Checkable targets always pass the time gate.
        if (currentAt - tLast > interval || target is Checkable) {
            target.setViewTagLong(currentAt)
            owner.activeFeePopWindow.dismiss()
        }
    }
}

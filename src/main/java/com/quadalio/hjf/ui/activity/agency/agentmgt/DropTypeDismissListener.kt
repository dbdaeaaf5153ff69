/*
 * Closes the fragment's policy popup when its dismiss view is clicked, ignoring clicks within
 * interval milliseconds of the last accepted one unless the target is Checkable.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class DropTypeDismissListener(private val target: View, private val interval: Long, val data: DirectlyAgentFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - target.getViewTagLong() > interval || target is Checkable) {
            target.setViewTagLong(currentTimeMillis)
            // Reading dropTypeWindow builds the popup through its lazy delegate if it does not
            // exist yet.
            data.dropTypeWindow.dismiss()
        }
    }
}

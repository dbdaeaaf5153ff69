/*
 * Opens the fragment's policy popup under the clicked text view, with the same per-view click
 * throttle as the other listeners in this package.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class DropTypeShowListener(private val target: View, private val interval: Long, val data: DirectlyAgentFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - target.getViewTagLong() > interval || target is Checkable) {
            target.setViewTagLong(currentTimeMillis)
            // The cast throws if target is not a TextView; the fragment passes its
            // tv_active_policy TextView.
            val tv = target as TextView
            // Anchors the popup below the text view with no offset.
            data.dropTypeWindow.showAsDropDown(tv,0,0,Gravity.BOTTOM)
        }
    }
}

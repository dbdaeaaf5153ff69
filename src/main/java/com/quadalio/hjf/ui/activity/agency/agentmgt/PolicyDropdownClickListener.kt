/*
 * Shows the fragment's policy popup below the anchor, which must be a TextView or the cast throws;
 * clicks within delay milliseconds of the last accepted one are ignored unless the anchor is
 * Checkable.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

internal class PolicyDropdownClickListener(val anchor: View, val delay: Long, val fragment: MTeamMerchantFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        if (current - anchor.getViewTagLong() > delay || anchor is Checkable) {
            anchor.setViewTagLong(current)
            fragment.policyPopup.showAsDropDown(anchor as TextView, 0, 0, Gravity.BOTTOM)
        }
    }
}

/*
 * Dismisses the fragment's policy popup on click, dropping clicks within delay milliseconds of the
 * last accepted one recorded on the anchor, unless the anchor is Checkable.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

internal class PolicyPopupDismissListener(val anchor: View, val delay: Long, val fragment: MTeamMerchantFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        if (current - anchor.getViewTagLong() > delay || anchor is Checkable) {
            anchor.setViewTagLong(current)
            fragment.policyPopup.dismiss()
        }
    }
}

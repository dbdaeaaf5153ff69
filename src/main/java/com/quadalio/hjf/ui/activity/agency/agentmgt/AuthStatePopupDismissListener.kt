/*
 * Closes the fragment's auth-state popup on click, ignoring clicks within delay milliseconds of
 * the time last stored on the anchor by setViewTagLong, unless the anchor is Checkable.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

internal class AuthStatePopupDismissListener(val anchor: View, val delay: Long, val fragment: MTeamMerchantFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        if (current - anchor.getViewTagLong() > delay || anchor is Checkable) {
            anchor.setViewTagLong(current)
            fragment.authStatePopup.dismiss()
        }

    }
}

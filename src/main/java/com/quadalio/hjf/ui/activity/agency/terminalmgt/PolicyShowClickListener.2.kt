package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * Opens the policy popup under the llT row with no offset. The debounce stops a quick double tap
 * from opening it twice.
 */
class PolicyShowClickListener(
    private val target: View,
    private val interval: Long,
    private val owner: TransferSelectFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentAt = System.currentTimeMillis()
        val tLast = target.getViewTagLong()
        if (currentAt - tLast > interval || target is Checkable) {
            target.setViewTagLong(currentAt)
            owner.policyPopWindow.showAsDropDown(
                owner.requireView().findViewById<LinearLayout>(R.id.llT),
                0,
                0,
                Gravity.BOTTOM
            )
        }
    }
}

/*
 * Opens the SN range popup anchored directly below the tapped view, unlike the model and policy
 * popups, which anchor under llT.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.view.Gravity
import android.view.View
import android.widget.Checkable

import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

internal class ScreenShowClickListener(
        private val targetView: View,
        private val intervalMillis: Long,
        private val activity: AgencyTerminalSetPolicyAct
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        val viewTagLong = getViewTagLong(targetView)
        // Ignores repeated clicks within the interval; checkable views are never throttled
        if (currentTimeMillis - viewTagLong > intervalMillis || targetView is Checkable) {
            setViewTagLong(targetView, currentTimeMillis)
            // The first call here may also build the popup, since screenPopWindow is created on
            // first access.
            activity.screenPopWindow.showAsDropDown(targetView, 0, 0, Gravity.BOTTOM)
        }
    }
}

/*
 * Applies the SN range from the range popup by reloading the terminal list, then closes the popup.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.view.View
import android.widget.Checkable

import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

internal class ScreenConfirmClickListener(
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
            // resetAndReload reads et_startsn and et_endsn from the popup's view, so the typed
            // range is part of the new page-1 query.
            activity.resetAndReload()
            activity.screenPopWindow.dismiss()
        }
    }
}

/*
 * Starts a scan whose result fills the search box. scanTarget is set to 0 first, because
 * onActivityResult reads it when the scanner returns.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.view.View
import android.widget.Checkable

import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

internal class ScanButtonClickListener(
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
            // Setting the target first also covers the permission path: if the scan starts only
            // after permission is granted, the stored target still applies.
            activity.setScanTarget(0)
            activity.startScanWithPermission()
        }
    }
}

package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * Anchors the model popup to llT rather than to the tapped text, so it opens in the same place as
 * the policy popup.
 */
internal class ModelShowClickListener(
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
            activity.modelPopWindow.showAsDropDown(activity.findViewById<LinearLayout>(R.id.llT), 0, 0, Gravity.BOTTOM)
        }
    }
}

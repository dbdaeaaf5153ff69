/*
 * Shows the model popup below the view with id llT, for either AgencyTerminalSetPolicyAct or
 * TransferSelectFragment, throttled by targetView's stored click time.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * The primary constructor is private and takes Any; the two public constructors limit the owner to
 * the activity or the fragment, so the cast in onClick always holds.
 */
internal class ModelShowClickListener private constructor(
        private val targetView: View,
        private val intervalMillis: Long,
        private val activity: Any
) : View.OnClickListener {
    constructor(targetView: View, intervalMillis: Long, activity: AgencyTerminalSetPolicyAct) : this(targetView, intervalMillis, activity as Any)
    constructor(targetView: View, intervalMillis: Long, fragment: TransferSelectFragment) : this(targetView, intervalMillis, fragment as Any)

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        val viewTagLong = getViewTagLong(targetView)
        // Ignores repeated clicks within the interval; checkable views are never throttled
        if (currentTimeMillis - viewTagLong > intervalMillis || targetView is Checkable) {
            setViewTagLong(targetView, currentTimeMillis)
            // The fragment finds llT in its root view through requireView, and the activity finds
            // it in its own content, so both screens anchor the popup under their own llT row.
            if (activity is TransferSelectFragment) {
                activity.modelPopWindow.showAsDropDown(activity.requireView().findViewById<LinearLayout>(R.id.llT), 0, 0, Gravity.BOTTOM)
                return
            }
            activity as AgencyTerminalSetPolicyAct
            activity.modelPopWindow.showAsDropDown(activity.findViewById<LinearLayout>(R.id.llT), 0, 0, Gravity.BOTTOM)
        }
    }
}

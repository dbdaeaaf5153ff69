/*
 * Opens the activity cashback policy picker from the agent edit screen after a debounced tap. The
 * time of the last accepted tap is kept in clickedView's tag, so repeat taps within intervalMillis
 * are dropped.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerAutoActivity

/**
 * 活动政策点击监听器
 *
 */
class ActivityPolicyClickListener(
    private val clickedView: View,
    private val intervalMillis: Long,
    private val activity: AgencyEditAgentAct
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // The comparison is strictly greater-than: with an interval of 500 and a last tap at 1000,
        // a tap at 1500 is dropped and one at 1501 passes. Checkable views always pass.
        if (currentTimeMillis - clickedView.getViewTagLong() > intervalMillis ||
            clickedView is Checkable
        ) {
            clickedView.setViewTagLong(currentTimeMillis)
            // class_name carries the picker's title text, and request code 130 identifies this
            // result when it comes back to the activity.
            activity.startActivityForResult(
                Intent(activity, RecyclerAutoActivity::class.java).putExtra(
                    "class_name",
                    "选择活动返现政策"
                ), 130
            )
        }
    }
}

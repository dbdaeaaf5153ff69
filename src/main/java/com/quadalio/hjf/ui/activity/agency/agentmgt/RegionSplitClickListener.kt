/*
 * Opens the province and city picker for a result after a debounced tap, with class_name set to
 * the picker's title text.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerSplitAutoActivity

/**
 * 省市选择点击监听器
 *
 */
class RegionSplitClickListener(
    private val clickedView: View,
    private val intervalMillis: Long,
    private val activity: AgencyEditAgentAct
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Only taps more than intervalMillis apart count, and Checkable views always pass.
        if (currentTimeMillis - clickedView.getViewTagLong() > intervalMillis ||
            clickedView is Checkable
        ) {
            clickedView.setViewTagLong(currentTimeMillis)
            // Request code 111 sets this result apart from the area picker's request code 110.
            activity.startActivityForResult(
                Intent(activity, RecyclerSplitAutoActivity::class.java)
                    .putExtra("class_name", "省市选择"),
                111
            )
        }
    }
}

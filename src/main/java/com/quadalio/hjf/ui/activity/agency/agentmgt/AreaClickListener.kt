/*
 * Opens the area selection screen for a result after a debounced tap. A tap is acted on only if it
 * comes more than intervalMillis after the last accepted one, or if clickedView is Checkable.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedAreaActivity

/**
 * 省市区点击监听器
 *
 */
class AreaClickListener(
    private val clickedView: View,
    private val intervalMillis: Long,
    private val activity: AgencyEditAgentAct
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - clickedView.getViewTagLong() > intervalMillis ||
            clickedView is Checkable
        ) {
            // The time is stored before the launch, so a second tap that arrives during the screen
            // transition already sees the new time and is dropped.
            clickedView.setViewTagLong(currentTimeMillis)
            // Request code 110 identifies this result to the activity.
            activity.startActivityForResult(
                Intent(
                    activity,
                    SelectedAreaActivity::class.java
                ), 110
            )
        }
    }
}

/*
 * Runs the activity's form validation after a debounced tap and submits the agent edit only if
 * validation passes. The time of the last accepted tap is kept in clickedView's tag.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 提交按钮点击监听器
 *
 */
class SubmitButtonClickListener(
    private val clickedView: View,
    private val intervalMillis: Long,
    private val activity: AgencyEditAgentAct
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - clickedView.getViewTagLong() > intervalMillis ||
            clickedView is Checkable
        ) {
            // The time is recorded even when validation then fails, so a quick retap after an
            // error is ignored until intervalMillis has passed.
            clickedView.setViewTagLong(currentTimeMillis)
            //提交修改
            if (activity.validateForm()) {
                activity.submitAgent()
            }

        }
    }
}

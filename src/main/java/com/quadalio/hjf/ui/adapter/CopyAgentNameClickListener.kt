/*
 * When the agent name copy icon is tapped, copies agentName from the bound AgentMGT to the
 * clipboard, using the row view's Context.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.common.bean.AgentMGT
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class CopyAgentNameClickListener(
    private val view: View, private val delay: Long, private val thiss: View, private val bean: AgentMGT
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the delay; Checkable views always pass
        if (currentTimeMillis - view.getViewTagLong() > delay || view is Checkable) {
            // Storing the accepted time restarts the window. With a delay of 800, taps at 1000 and
            // 1500 ms copy once, and a tap at 1900 ms copies again.
            view.setViewTagLong(currentTimeMillis)
            (view as ImageView).apply {
                TextSpanUtils.copyToClipboard(thiss.context, bean.agentName)
            }
        }
    }
}

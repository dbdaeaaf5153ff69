/*
 * Applies the same per-icon debounce as the name copy but puts agentNo on the clipboard. The icon
 * view holds the last accepted click time, and the row view supplies the Context.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.common.bean.AgentMGT
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class CopyAgentNoClickListener(
    private val view: View, private val delay: Long, private val thiss: View, private val bean: AgentMGT
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the delay; Checkable views always pass
        if (currentTimeMillis - view.getViewTagLong() > delay || view is Checkable) {
            view.setViewTagLong(currentTimeMillis)
            (view as ImageView).apply {
                TextSpanUtils.copyToClipboard(thiss.context, bean.agentNo)
            }
        }
    }
}

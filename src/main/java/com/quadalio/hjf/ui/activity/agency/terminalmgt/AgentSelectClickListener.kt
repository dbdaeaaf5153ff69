/*
 * Opens the agent picker for a result with request code 126, after the usual time-gate check on
 * target. The fragment's onActivityResult reads that result to fill in the agent name and number.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class AgentSelectClickListener(
    private val target: View,
    private val interval: Long,
    private val owner: TransferSelectFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentAt = System.currentTimeMillis()
        val tLast = target.getViewTagLong()
        if (currentAt - tLast > interval || target is Checkable) {
            target.setViewTagLong(currentAt)
            // This is set first so the fragment's next onResume keeps the list and the selection.
            owner.skipResumeRefresh = true
            owner.startActivityForResult(
                Intent(owner.activity, TerminalSelectDirectAgenctAct::class.java),
                126
            )
        }
    }
}

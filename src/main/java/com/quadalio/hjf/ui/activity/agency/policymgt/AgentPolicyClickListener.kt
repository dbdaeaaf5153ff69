/*
 * Opens AgencyAddNewlyPolicyAct through the fragment on a tap, dropping taps that come within
 * delay milliseconds of the last accepted one.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class AgentPolicyClickListener(private val target: View, private val delay: Long, private val fragment: AgencyAgentPolicyFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        val lastTimeMillis = target.getViewTagLong()
        // For example, with delay 800 and the last accepted tap at 1000, a tap at 1500 is dropped
        // and one at 1900 passes; Checkable targets always pass.
        if (currentTimeMillis - lastTimeMillis > delay || target is Checkable) {
            target.setViewTagLong(currentTimeMillis)
            fragment.gotoActivity(AgencyAddNewlyPolicyAct::class.java)
        }
    }
}

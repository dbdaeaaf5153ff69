/*
 * Click listener for the fragment's add button. It drops clicks that come within interval
 * milliseconds of the last accepted one, then opens one of two add screens with request code 127.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class AddAgentClickListener(private val target: View, private val interval: Long, val data: DirectlyAgentFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // A Checkable target always passes. Otherwise the time stored on the view must be more
        // than interval old: with interval 800, a click 900 ms after the last accepted one passes
        // and one 500 ms after is ignored.
        if (currentTimeMillis - target.getViewTagLong() > interval || target is Checkable) {
            target.setViewTagLong(currentTimeMillis)
            when {
                // Only this branch sends the isAgent extra.
                AppConfig.clientUserType == "2" -> data.startActivityForResult(
                    Intent(data.activity, AgencyAddNewlyRegionAct::class.java)
                        .putExtra("isAgent",true)
                    , 127)
                else -> data.startActivityForResult(Intent(data.activity, AgencyAddNewlyAgentAct::class.java), 127)
            }
        }
    }
}

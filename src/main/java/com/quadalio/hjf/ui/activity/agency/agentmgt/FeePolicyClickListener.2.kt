package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.agency.policymgt.AgencySelectFeePolicyAct

/**
 * 费率政策点击监听器
 *
 */
class FeePolicyClickListener(
    private val clickedView: View,
    private val intervalMillis: Long,
    private val activity: AgencyEditAgentAct
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - clickedView.getViewTagLong() > intervalMillis ||
            clickedView is Checkable
        ) {
            clickedView.setViewTagLong(currentTimeMillis)
            // The extra isSelected is always true here. Results return under request code 129,
            // which no other listener in this package uses.
            activity.startActivityForResult(Intent(activity, AgencySelectFeePolicyAct::class.java)
                .putExtra("isSelected", true), 129)
        }
    }
}

package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedTypeBankActivity

/**
 * 银行类型点击监听器
 *
 */
class BankTypeClickListener(
    private val clickedView: View,
    private val intervalMillis : Long,
    private val activity: AgencyEditAgentAct
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Same debounce rule as the other listeners here. The time is stored only when the click
        // is accepted.
        if (currentTimeMillis - clickedView.getViewTagLong() > intervalMillis ||
            clickedView is Checkable
        ) {
            clickedView.setViewTagLong(currentTimeMillis)
            // Request code 113 is also used by SubBankClickListener, so both results come back
            // under the same code.
            activity.startActivityForResult(Intent(activity, SelectedTypeBankActivity::class.java), 113)
        }
    }
}

/*
 * Opens AgencyInpartsMerchantAct for the bound merchant and passes merchantNo under the
 * "merchantNo" extra. It uses the same per-view click debounce as the copy listeners.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.common.bean.AgencyMerchantMGT
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.agency.merchantmgt.AgencyInpartsMerchantAct

class InpartsConfigClickListener(
    private val view: View,
    private val delay: Long,
    private val thiss: View,
    private val bean: AgencyMerchantMGT
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the delay; Checkable views always pass
        if (currentTimeMillis - view.getViewTagLong() > delay || view is Checkable) {
            // The time is recorded before the launch, so a second tap within the delay cannot
            // start the screen a second time.
            view.setViewTagLong(currentTimeMillis)
            (view as TextView).apply {
                thiss.context.startActivity(Intent(thiss.context, AgencyInpartsMerchantAct::class.java).putExtra("merchantNo",bean.merchantNo))
            }
        }
    }
}

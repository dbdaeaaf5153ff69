/*
 * Opens AgencyMerchantDetailAct with the merchant's merchantNo as an extra when the row is tapped,
 * and ignores repeat taps inside the delay.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.common.bean.AgencyMerchantMGT
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.agency.merchantmgt.AgencyMerchantDetailAct

class MerchantDetailClickListener(
    private val view: View,
    private val delay: Long,
    private val thiss: View,
    private val bean: AgencyMerchantMGT
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the delay; Checkable views always pass
        if (currentTimeMillis - view.getViewTagLong() > delay || view is Checkable) {
            // The adapter passes the row view as both view and thiss, so the debounce time is kept
            // on the row itself.
            view.setViewTagLong(currentTimeMillis)
            thiss.context.startActivity(Intent(thiss.context, AgencyMerchantDetailAct::class.java).putExtra("merchantNo",bean.merchantNo))
        }
    }
}

/*
 * From the query button, launches AgencyMerchantTransRecordActivity for the bound merchant, keyed
 * by merchantNo. The button view carries the debounce time, and the row view gives the Context.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.common.bean.AgencyMerchantMGT
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.agency.merchantmgt.AgencyMerchantTransRecordActivity

class MerchantTransRecordClickListener(
    private val view: View,
    private val delay: Long,
    private val thiss: View,
    private val bean: AgencyMerchantMGT
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the delay; Checkable views always pass
        if (currentTimeMillis - view.getViewTagLong() > delay || view is Checkable) {
            // A tap passes only when more than delay ms have gone by since the last accepted one.
            // With 800 ms, taps at 1000 and 1801 ms both launch, but a tap at 1800 ms would not.
            view.setViewTagLong(currentTimeMillis)
            (view as TextView).apply {
                thiss.context.startActivity(Intent(thiss.context, AgencyMerchantTransRecordActivity::class.java).putExtra("merchantNo",bean.merchantNo))
            }
        }
    }
}

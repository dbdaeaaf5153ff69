/*
 * Throttled click handler for a merchant row's second action button: it turns the label the
 * adapter wrote on the button into an action code for that merchant and passes it to the adapter's
 * actionListener.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.MerchantMGT

class AlipayAuthClickListener(
    private val target: View,
    private val throttleMs: Long,
    private val adapter: TransMerchantMGTAdapter,
    private val merchant: MerchantMGT,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val last = target.getViewTagLong()
        // 距上次点击超过 throttleMs 才响应，Checkable 视图不受限制
        if (now - last > throttleMs || target is Checkable) {
            // The stamp is stored even when the label matches neither branch below, so such a
            // click still restarts the throttle window.
            target.setViewTagLong(now)
            val view = target as TextView
            if( view.text=="支付宝授权")
                adapter.actionListener?.onAction(merchant, "3")
            else if( view.text=="支付宝大额申请")
                adapter.actionListener?.onAction(merchant, "6")
        }
    }
}

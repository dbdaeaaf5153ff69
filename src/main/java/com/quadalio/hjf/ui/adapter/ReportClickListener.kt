/*
 * Throttled click handler for a merchant row's fourth button that picks its outcome from the
 * button's label at click time. Two labels pass a code and the merchant to the adapter's
 * actionListener. "终端绑定" instead opens TerminalMgtActivity from the row view's context, with the
 * merchant's chlMerchantNo and chlMerchantName as extras.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.MerchantMGT
import com.quadalio.hjf.ui.activity.merchant.terminal.TerminalMgtActivity

class ReportClickListener(
    private val target: View,
    private val throttleMs: Long,
    private val adapter: TransMerchantMGTAdapter,
    private val merchant: MerchantMGT,
    private val anchor: View,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val last = target.getViewTagLong()
        // 距上次点击超过 throttleMs 才响应，Checkable 视图不受限制
        if (now - last > throttleMs || target is Checkable) {
            target.setViewTagLong(now)
            val text = (target as TextView).text
            if( text=="重新报备")
                adapter.actionListener?.onAction(merchant, "1")
            else if( text=="银联-指定商户")
                adapter.actionListener?.onAction(merchant, "4")
            else if (text == "终端绑定") {
                // The extra keys, including "merchanNo", are spelled the same way as in
                // UpgradeClickListener, so both buttons open the activity with the same extras.
                anchor.context.startActivity(
                    Intent(
                        anchor.context,
                        TerminalMgtActivity::class.java
                    ).putExtra("merchanNo", merchant.chlMerchantNo)
                        .putExtra("merchantName", merchant.chlMerchantName)
                )
            }
        }
    }
}

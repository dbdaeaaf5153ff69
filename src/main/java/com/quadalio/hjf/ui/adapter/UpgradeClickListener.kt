/*
 * Throttled click handler for a merchant row's third button. The label "升级为企业" passes code "5" and
 * the merchant to the adapter's actionListener. Any other label opens TerminalMgtActivity from the
 * row view's context, with the merchant's number and name as extras.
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

class UpgradeClickListener(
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
            val view = target as TextView
            if( view.text == "升级为企业"){
                adapter.actionListener?.onAction(merchant, "5")
            }else{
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

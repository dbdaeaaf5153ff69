/*
 * Throttled click handler for the WeChat authorisation button. Unlike the other row listeners it
 * ignores the button label and passes code "2" with its merchant on every click that gets past the
 * throttle.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.MerchantMGT

class WechatAuthClickListener(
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
            target.setViewTagLong(now)
            adapter.actionListener?.onAction(merchant, "2")
        }
    }
}

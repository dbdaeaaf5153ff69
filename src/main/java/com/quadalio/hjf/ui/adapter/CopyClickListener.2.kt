package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.MerchantMGT

class CopyClickListener(
    private val target: View,
    private val throttleMs: Long,
    private val anchor: View,
    private val merchant: MerchantMGT,
) : View.OnClickListener {
    /**
     * The window starts at the last accepted click. With 800 ms, clicks at 1000 and 1500 leave the
     * second ignored, and one at 1900 is accepted.
     */
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val last = target.getViewTagLong()
        // 距上次点击超过 throttleMs 才响应，Checkable 视图不受限制
        if (now - last > throttleMs || target is Checkable) {
            target.setViewTagLong(now)
            // The icon is hidden when chlMerchantNo is empty, so a shown icon copies a non-empty
            // number.
            TextSpanUtils.copyToClipboard(anchor.context, merchant.chlMerchantNo)
        }
    }
}

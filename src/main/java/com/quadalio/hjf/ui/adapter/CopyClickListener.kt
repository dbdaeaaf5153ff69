/*
 * Throttled click handler that copies one value to the clipboard through
 * TextSpanUtils.copyToClipboard. It copies a merchant's chlMerchantNo when a MerchantMGT was
 * given, and otherwise a code plate's qrcodeSn.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.common.bean.CodePlate
import com.quadalio.hjf.common.bean.MerchantMGT
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class CopyClickListener(
    private val target: View,
    private val interval: Long,
    private val rootView: View,
    private val codeplate: CodePlate?,
    private val merchant: MerchantMGT? = null
) :
    View.OnClickListener {
    /**
     * Secondary constructor for the merchant case. The primary one defaults merchant to null, so
     * code plate callers pass only the CodePlate.
     */
    constructor(target: View, interval: Long, rootView: View, merchant: MerchantMGT) : this(target, interval, rootView, null, merchant)

    override fun onClick(v: View) {
        val currentClick = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if ((currentClick - target.getViewTagLong()) > interval || target is Checkable) {
            target.setViewTagLong(currentClick)
            if (merchant != null) {
                TextSpanUtils.copyToClipboard(rootView.context, merchant.chlMerchantNo)
                return
            }
            // On the code plate path, codeplate must be non-null and target an ImageView, or the
            // !! or the cast throws.
            target as ImageView
            TextSpanUtils.copyToClipboard(rootView.context,codeplate!!.qrcodeSn)
        }
    }
}

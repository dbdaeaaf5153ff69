/*
 * Throttled tap handler for a code plate's URL text. It opens a dialog through
 * DialogUtils.showTitleMessageDialog, passing the plate's qrcodeSn and qrcodeUrl with null as the
 * last argument.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.common.bean.CodePlate
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class UrlClickListener(
    private val target: View,
    private val interval: Long,
    private val rootView: View,
    private val codeplate: CodePlate
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val currentClick = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if ((currentClick - target.getViewTagLong()) > interval || target is Checkable) {
            // Only accepted taps refresh the stored time, so taps inside the interval open no
            // further dialogs until it has passed since the last accepted one.
            target.setViewTagLong(currentClick)
            target as TextView
            DialogUtils.showTitleMessageDialog(rootView.context,codeplate.qrcodeSn,codeplate.qrcodeUrl, null)
        }
    }
}

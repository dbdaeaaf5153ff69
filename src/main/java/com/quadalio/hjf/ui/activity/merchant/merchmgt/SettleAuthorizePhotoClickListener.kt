/*
 * Opens a document link when the text view is tapped, building the URL from the configured server
 * address plus a fixed path. Repeated taps are throttled by the view's tag.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class SettleAuthorizePhotoClickListener(
    private val clickedView: View,
    private val lastClickTime: Long,
    private val act: MerchantOpenEditAct,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Throttle repeated clicks; checkable views are never throttled
        if (currentClickTime - clickedView.getViewTagLong() > lastClickTime || clickedView is Checkable) {
            clickedView.setViewTagLong(currentClickTime)
            val tv_title = clickedView as TextView
            // No separator is added here, so the server URL from AppConfig is joined directly to a
            // path that starts with a slash.
            act.openUrl(AppConfig.getSERVER_URL() + "/defaultBucket/SETTLE_AUTHORIZE_PHOTO.doc")
        }
    }
}

/*
 * Opens the settlement authorization document on the configured server when a TextView is clicked,
 * dropping repeat clicks within interval milliseconds of the last accepted one.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class AuthorizeDocClickListener(private val targetView: View, private val interval: Long, private val act: EnterPriseMerchantBaseInfoAct) : View.OnClickListener {

    override fun onClick(v: View) {
        /* 是否是连续的两次点击 */
        val now = System.currentTimeMillis()
        // The test is strict: with interval 500 and a stored stamp of 1000, a click at 1500 is
        // dropped and one at 1501 passes, while Checkable views always pass.
        if (((now - targetView.getViewTagLong()) > interval) || targetView is Checkable) {
            targetView.setViewTagLong(now)
            targetView as TextView

            act.openUrl(AppConfig.serverUrl + "/defaultBucket/SETTLE_AUTHORIZE_PHOTO.doc")
        }
    }
}

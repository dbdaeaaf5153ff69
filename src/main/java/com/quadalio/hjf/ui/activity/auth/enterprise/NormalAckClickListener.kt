/*
 * Acknowledge-button listener that EnterPriseResultStaticAct attaches for submittype 2; a click
 * outside the repeat window stores the time in the view tag and calls the activity's
 * onBackPressed, which either finishes or offers login.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class NormalAckClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val act: EnterPriseResultStaticAct
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val tag = getViewTagLong(clickedView)
        // 间隔内的重复点击被忽略，Checkable 控件除外
        if (now - tag > interval || clickedView is Checkable) {
            setViewTagLong(clickedView, now)
            act.onBackPressed()
        }
    }
}

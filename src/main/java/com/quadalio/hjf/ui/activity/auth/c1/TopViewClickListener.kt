/*
 * Click handler for the top bar that, after the repeat-click guard, calls onBackPressed so the
 * back confirmation dialog appears instead of the page closing.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.view.TopView

/** 认证信息顶部返回点击监听。 */
class TopViewClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val act: C1AuthIdentityAct,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val nowTime = System.currentTimeMillis()
        if (nowTime - clickedView.getViewTagLong() > delay || clickedView is Checkable) {
            clickedView.setViewTagLong(nowTime)
            // The cast requires the clicked view to be a TopView, or it throws.
            val view = clickedView as TopView
            act.onBackPressed()
        }
    }
}

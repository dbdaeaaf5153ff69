/*
 * Click handler for the next button: it validates the form, then either uploads images and
 * submits, or submits directly when photoReady is false after an earlier successful upload.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.view.View
import android.widget.Button
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/** 下一步按钮点击监听。 */
class NextStepClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val act: C1AuthIdentityAct,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val nowTime = System.currentTimeMillis()
        // E.g. with delay 800 and a last accepted click at 1000 ms, a click at 1500 is ignored and
        // one at 1900 runs and stores 1900.
        if (nowTime - clickedView.getViewTagLong() > delay || clickedView is Checkable) {
            clickedView.setViewTagLong(nowTime)
            val view = clickedView as Button
            if (act.validateInput()) {
                if (act.photoReady) {
                    act.uploadImages()
                } else {
                    act.submitAuthInfo()
                }
            }
        }
    }
}

package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * SubmitButtonClickListener
 * 功能：提交按钮点击监听器，处理表单验证和提交逻辑
 */
class SubmitButtonClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val act: EnterPriseRejectAct
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - view.getViewTagLong() > intervalMillis || view is Checkable) {
            view.setViewTagLong(currentTime)
            // submit() runs only if isFormValid() passes. The tap is already stamped, so a failed
            // check still blocks another tap within intervalMillis.
            if (act.isFormValid()) {
                act.submit()
            }
        }
    }
}

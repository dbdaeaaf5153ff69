/*
 * Handles taps on the code button with a debounce: the time of the last accepted click is stored
 * as a Long in the view's tag, and a tap counts only when more than intervalMillis has passed. An
 * accepted tap validates the form and then sends the SMS through the activity's companion
 * functions.
 */
package com.quadalio.hjf.ui.activity.merchant.creditcard

import android.view.View
import android.widget.Button
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

// 验证码按钮点击监听器
class AuthCodeClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: AddUndersignCardActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Worked example with an 800 ms interval: if the last accepted tap was at 10000, a tap at
        // 10500 is ignored and one at 10801 is accepted. Checkable views skip this check.
        val currentTime = System.currentTimeMillis()
        // 距上次点击超过间隔或为Checkable视图时才响应
        if (currentTime - target.getViewTagLong() > intervalMillis ||
            target is Checkable
        ) {
            // The time is stamped before validation, so a rejected form still starts a new
            // interval.
            target.setViewTagLong(currentTime)
            val button = target as Button

            // 表单验证
            if (AddUndersignCardActivity.isFormValid(activity)) {
                // 执行发送短信操作
                AddUndersignCardActivity.sendSmsFromClick(activity)
            }
        }
    }
}

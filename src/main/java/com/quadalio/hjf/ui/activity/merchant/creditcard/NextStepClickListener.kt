/*
 * Handles taps on the next step button with the same tag-stored debounce as the code button. An
 * accepted tap validates the form and then binds the card through the activity's companion
 * functions.
 */
package com.quadalio.hjf.ui.activity.merchant.creditcard

import android.view.View
import android.widget.Button
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

// 下一步按钮点击监听器
class NextStepClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: AddUndersignCardActivity
) : View.OnClickListener {

    /**
     * With 800 ms, a second tap 500 ms after an accepted one is dropped, which guards against
     * duplicate bind requests.
     */
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // 距上次点击超过间隔或为Checkable视图时才响应
        if (currentTime - target.getViewTagLong() > intervalMillis ||
            target is Checkable
        ) {
            // Stamping happens before validation, so even a failed validation starts a new
            // interval.
            target.setViewTagLong(currentTime)
            val button = target as Button

            // 表单验证
            if (AddUndersignCardActivity.isFormValid(activity)) {
                // 执行绑定操作
                AddUndersignCardActivity.bindCardFromClick(activity)
            }
        }
    }
}

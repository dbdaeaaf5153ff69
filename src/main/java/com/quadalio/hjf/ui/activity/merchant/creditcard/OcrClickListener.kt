/*
 * Handles taps on the OCR icon, accepting one only when more than intervalMillis has passed since
 * the last accepted tap (tracked in the view's tag). No form validation is done; an accepted tap
 * goes straight to openCamera.
 */
package com.quadalio.hjf.ui.activity.merchant.creditcard

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

// OCR按钮点击监听器
class OcrClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: AddUndersignCardActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // 距上次点击超过间隔或为Checkable视图时才响应
        if (currentTime - target.getViewTagLong() > intervalMillis ||
            target is Checkable
        ) {
            // Recording the time first means a second tap within 800 ms cannot open the camera
            // twice.
            target.setViewTagLong(currentTime)
            val imageView = target as ImageView

            // 执行相机操作
            AddUndersignCardActivity.pickPhotoFromClick(activity)
        }
    }
}

/*
 * Click handler for the face photo: after the repeat-click guard it shows a single-button dialog
 * whose button runs checkCameraOrAlbum through DialogPhotoSourceListener, leading to liveness
 * capture.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/** 人脸照片点击监听。 */
class InImageClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val act: C1AuthIdentityAct,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val nowTime = System.currentTimeMillis()
        // Clicks within delay ms of the last accepted one are ignored; Checkable views are never
        // throttled.
        if (nowTime - clickedView.getViewTagLong() > delay || clickedView is Checkable) {
            clickedView.setViewTagLong(nowTime)
            val view = clickedView as ImageView
            DialogUtils.showSingleButtonDialog(act, DialogPhotoSourceListener(act))
        }
    }
}

/*
 * Handles the finish tap: renders the drawing board to a PNG bitmap, encodes it as Base64 and
 * hands it to SignBoardAct.submitSignature, with a progress indicator shown first.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.R
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.lastClickTime as viewTag
import com.quadalio.hjf.ui.view.DrawingBoardView

// Saves the signature and uploads it; clicks within [interval] ms of the last one are ignored.
class FinishClickListener(private val target: View, private val interval: Long, private val act: SignBoardAct) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // With an interval of 800, a tap 500 ms after the last recorded one is dropped; Checkable
        // targets skip this check.
        if (now - target.viewTag > interval || target is Checkable) {
            target.viewTag = now
            act.showProgress()
            val signView = (act.findViewCached(R.id.boardview) as DrawingBoardView)
            val filesDir = act.getExternalFilesDir("")
            val signBitmap = (signView.saveBitmap(filesDir?.absolutePath + "/pic/signPic.png", false))
            if (signBitmap != null) {
                val base64=BitmapUtils.compressToBase64(signBitmap)
                // Line breaks are stripped so the signature is sent as one unbroken string.
                val signImage=base64.replace("\n","",false)
                act.submitSignature(signImage)
            } else {
                act.showToast("签名图片获取失败，请重试")
                act.hideProgress()
            }
        }


    }
}

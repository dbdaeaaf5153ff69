/*
 * Dialog button handler that starts the camera and storage permission chain, which ends by opening
 * face liveness capture.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import com.quadalio.hjf.ui.view.dialog.FaceTipsDialog

/** 单按钮确认弹窗监听，进入相机/相册权限流程。 */
internal class DialogPhotoSourceListener(
    private val act: C1AuthIdentityAct,
) : FaceTipsDialog.TipsClickListener {
    override fun onClick() {
        act.checkCameraOrAlbum()
    }
}

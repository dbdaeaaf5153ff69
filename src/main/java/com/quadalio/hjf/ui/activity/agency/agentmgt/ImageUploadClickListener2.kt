/*
 * Shows the bottom image-source dialog after a debounced tap. It first sets the activity's
 * captureType to 2, so that value is already in place while the dialog is open.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog

/**
 * 上传图片点击监听器
 *
 */
class ImageUploadClickListener2(
    private val clickedView: View,
    private val intervalMillis: Long,
    private val activity: AgencyEditAgentAct,
    private val dialog: BottomRecyclerDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // For example, with an interval of 1000 and a last accepted tap at 2000, a tap at 2800 is
        // ignored and one at 3001 goes through.
        if (currentTimeMillis - clickedView.getViewTagLong() > intervalMillis ||
            clickedView is Checkable
        ) {
            clickedView.setViewTagLong(currentTimeMillis)
            // This is set before show is called. A tap that is dropped by the debounce changes
            // neither captureType nor the dialog.
            activity.captureType = 2
            //弹出弹窗
            dialog.show(activity.supportFragmentManager, "")
        }
    }
}

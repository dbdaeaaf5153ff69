/*
 * Stores request code 23 on the activity and opens the bottom picker dialog when its image view is
 * tapped. A per-view timestamp keeps rapid taps from opening the dialog twice.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog

class ImagePickCode23Listener(
    private val clickedView: View,
    private val lastClickTime: Long,
    private val act: MerchantOpenEditAct,
    private val dialog: BottomRecyclerDialog,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Throttle repeated clicks; checkable views are never throttled
        if (currentClickTime - clickedView.getViewTagLong() > lastClickTime || clickedView is Checkable) {
            clickedView.setViewTagLong(currentClickTime)
            val imageView = clickedView as ImageView
            // Set before show is called, so the activity already holds 23, not an older code, when
            // the dialog appears.
            act.pendingRequestCode = 23
            dialog.show(act.supportFragmentManager, "")
        }
    }
}

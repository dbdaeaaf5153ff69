/*
 * Click listener that sets the activity's imageRequestCode to 7 and then shows the bottom photo
 * dialog; clicks closer together than throttleTime are dropped unless the view is Checkable.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog

class PhotoPickThreeListener(imageView: View, throttleTime: Long, activity: C1MerchantBaseInfoAct, imageDialog: BottomRecyclerDialog)
    : View.OnClickListener {

    private val imageView: View = imageView;

    private val throttleTime: Long = throttleTime;

    private val activity: C1MerchantBaseInfoAct = activity;

    private val imageDialog: BottomRecyclerDialog = imageDialog;

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // The view's tag holds the last accepted time: with throttleTime 500 and a tag of 1000, a
        // click at 1300 is ignored.
        if (currentTimeMillis - imageView.getViewTagLong() > throttleTime || imageView is Checkable) {
            imageView.setViewTagLong(currentTimeMillis)
            imageView as ImageView
            // This is set before show(), and it stays 7 until another listener overwrites it.
            activity.imageRequestCode = 7
            imageDialog.show(activity.supportFragmentManager, "")
        }
    }
}

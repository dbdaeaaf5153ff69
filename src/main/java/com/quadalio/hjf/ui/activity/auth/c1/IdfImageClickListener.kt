/*
 * Click handler for the emblem-side card image: after the repeat-click guard it sets the
 * activity's type to 2 and shows the shared photo-source dialog.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog

/** 身份证国徽面点击监听。 */
class IdfImageClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val act: C1AuthIdentityAct,
    private val dialog: BottomRecyclerDialog,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val nowTime = System.currentTimeMillis()
        if (nowTime - clickedView.getViewTagLong() > delay || clickedView is Checkable) {
            clickedView.setViewTagLong(nowTime)
            val view = clickedView as ImageView
            // type must be set before the dialog, because the later capture result is routed by it
            // to the emblem preview and "back" OCR.
            act.type = 2
            dialog.show(act.supportFragmentManager, "")
        }
    }
}

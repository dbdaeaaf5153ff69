/*
 * Click handler for the area field: after the repeat-click guard it opens SelectedAreaActivity
 * with request 110, whose result sets the area codes and clears the old address and coordinates.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedAreaActivity

/** 地址省市按钮点击监听。 */
class CityAreaClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val act: C1AuthIdentityAct,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val nowTime = System.currentTimeMillis()
        if (nowTime - clickedView.getViewTagLong() > delay || clickedView is Checkable) {
            clickedView.setViewTagLong(nowTime)
            // The cast requires the clicked view to be a TextView, or it throws.
            val view = clickedView as TextView
            act.startActivityForResult(
                Intent(
                    act,
                    SelectedAreaActivity::class.java
                ), 110
            )
        }
    }
}

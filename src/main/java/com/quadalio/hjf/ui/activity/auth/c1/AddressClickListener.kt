/*
 * Click handler for the detailed-address field: after the repeat-click guard it asks the activity
 * to open the POI address picker through openAreaPicker.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.view.View
import android.widget.Checkable
import android.widget.EditText
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/** 地址详情点击监听。 */
class AddressClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val act: C1AuthIdentityAct,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val nowTime = System.currentTimeMillis()
        if (nowTime - clickedView.getViewTagLong() > delay || clickedView is Checkable) {
            clickedView.setViewTagLong(nowTime)
            // The cast requires clickedView to be an EditText; any other view throws
            // ClassCastException here.
            val view = clickedView as EditText
            act.openAreaPicker()
        }
    }
}

/*
 * Opens RecyclerSplitAutoActivity for a result under mccRequestCode and passes the title text in
 * the class_name extra. It runs after the same click debounce used by the other pickers in this
 * package.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerSplitAutoActivity
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * IndustryPickClickListener
 * 功能：行业类别选择点击监听器，调用行业选择界面
 */
class IndustryPickClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val act: EnterPriseRejectAct
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // A click passes when more than intervalMillis has elapsed since the last accepted one,
        // and always passes when view is Checkable.
        if (currentTime - view.getViewTagLong() > intervalMillis || view is Checkable) {
            view.setViewTagLong(currentTime)
            act.startActivityForResult(
                Intent(act, RecyclerSplitAutoActivity::class.java)
                    .putExtra("class_name", "行业类别"),
                act.mccRequestCode
            )
        }
    }
}

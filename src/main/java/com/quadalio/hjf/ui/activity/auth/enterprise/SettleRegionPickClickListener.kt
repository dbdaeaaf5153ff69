/*
 * Opens RecyclerAutoActivity for a result with a region-selection class_name, after a click
 * debounce against intervalMillis.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerAutoActivity
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * SettleRegionPickClickListener
 * 功能：结算地区选择点击监听器，调用地区选择界面
 */
class SettleRegionPickClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val act: EnterPriseRejectAct
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - view.getViewTagLong() > intervalMillis || view is Checkable) {
            view.setViewTagLong(currentTime)
            // The result returns under bankRequestCode, the same code used by
            // OpenRegionPickClickListener and both bank pickers. RegionPickClickListener uses
            // areaRequestCode instead.
            act.startActivityForResult(
                Intent(act, RecyclerAutoActivity::class.java)
                    .putExtra("class_name", "地区选择"),
                act.bankRequestCode
            )
        }
    }
}

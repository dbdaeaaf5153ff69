/*
 * Opens RecyclerSplitAutoActivity for request code 111, passing the class_name extra 省市选择, on a
 * debounced click. Clicks within intervalMillis of the last accepted one are ignored unless target
 * is Checkable.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.content.Intent
import android.view.View
import android.widget.Checkable

import com.quadalio.hjf.ui.activity.common.recycle.RecyclerSplitAutoActivity
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 按钮防抖动
 */
class ProvinceCityClickListener(
        private val target: View, private val intervalMillis: Long, private val act: AgencyAddNewlyRegionAct
        ) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - target.getViewTagLong() > intervalMillis || target is Checkable) {
            // The time is stored before the launch, so a quick second tap within the interval
            // cannot start the screen twice.
            target.setViewTagLong(now)

            act.startActivityForResult(Intent(act, RecyclerSplitAutoActivity::class.java).putExtra("class_name","省市选择"), 111)
        }
    }
}

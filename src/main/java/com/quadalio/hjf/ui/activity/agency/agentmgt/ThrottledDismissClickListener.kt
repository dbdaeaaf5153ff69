/*
 * Dismisses the add screen's typePopup, the popup that PopupDropDownClickListener shows for that
 * screen. It acts on a click not within intervalMillis of the last accepted one, or on any click
 * when target is Checkable.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.view.View
import android.widget.Checkable

import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 按钮防抖动
 */
class ThrottledDismissClickListener(
        private val target: View, private val intervalMillis: Long, private val act: AgencyAddNewlyRegionAct
        ) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - target.getViewTagLong() > intervalMillis || target is Checkable) {
            target.setViewTagLong(now)

            act.typePopup.dismiss()
        }
    }
}

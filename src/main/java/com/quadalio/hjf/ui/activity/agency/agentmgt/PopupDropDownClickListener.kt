/*
 * Shows a drop-down popup on a debounced click and picks the popup by which activity owns the
 * listener: the edit screen's dropPopup or the add screen's typePopup.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 按钮防抖动
 */
class PopupDropDownClickListener private constructor(
        private val target: View, private val intervalMillis: Long, private val act: BaseActivity
        ) : View.OnClickListener {
    /**
     * The primary constructor is private, so these two constructors are the only way in, and act
     * is always one of these two activities.
     */
    constructor(target: View, intervalMillis: Long, act: AgencyAddNewlyRegionAct) : this(target, intervalMillis, act as BaseActivity)
    constructor(target: View, intervalMillis: Long, act: AgencyEditAgentAct) : this(target, intervalMillis, act as BaseActivity)

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - target.getViewTagLong() > intervalMillis || target is Checkable) {
            target.setViewTagLong(now)
            if (act is AgencyEditAgentAct) {
                act.dropPopup.showAsDropDown(target, 0, 0, Gravity.BOTTOM)
                return
            }
            // This cast holds because of the constructors, and it smart-casts act for the next
            // line. Target must be a TextView, or the cast on the next line throws.
            act as AgencyAddNewlyRegionAct

            act.typePopup.showAsDropDown(target as TextView,0,0,Gravity.BOTTOM)
        }
    }
}

/*
 * On a click more than intervalMillis after the last accepted one, or on any click if target is
 * Checkable, sets the activity's imageType to 4 and shows the bottom dialog with its
 * supportFragmentManager.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.view.View
import android.widget.Checkable

import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 按钮防抖动
 */
class FourthImageDialogClickListener(
        private val target: View, private val intervalMillis: Long,
        private val act: AgencyAddNewlyRegionAct,
        private val dialog:BottomRecyclerDialog
        ) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - target.getViewTagLong() > intervalMillis || target is Checkable) {
            target.setViewTagLong(now)

            // This is set before show, so imageType already reads 4 while the dialog is open.
            act.imageType = 4
            dialog.show(act.supportFragmentManager,"")
        }
    }
}

package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.view.Gravity
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 在被点击视图下方弹出 PopupWindow 的监听器
 *
 */
class PopupDropDownClickListener(
    private val clickedView: View,
    private val intervalMillis: Long,
    private val activity: AgencyEditAgentAct
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - clickedView.getViewTagLong() > intervalMillis ||
            clickedView is Checkable
        ) {
            clickedView.setViewTagLong(currentTimeMillis)
            // Anchored to clickedView with zero offsets. The same activity.popupWindow is closed
            // by DebouncedDismissClickListener.
            activity.popupWindow.showAsDropDown(
                clickedView,
                0,
                0,
                Gravity.BOTTOM
            )
        }
    }
}

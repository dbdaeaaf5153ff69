/*
 * Closes the activity's dropPopup after a debounced tap. The last accepted tap time is kept in
 * clickedView's tag, not in the view passed to onClick, so the check applies to clickedView
 * whichever view fires the listener.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 防抖点击监听器，用于关闭 PopupWindow
 * @property clickedView 被点击的视图
 * @property intervalMillis 防抖间隔毫秒数
 * @property activity 持有需要被关闭的 PopupWindow 的页面
 */
class DebouncedDismissClickListener(
    private val clickedView: View,
    private val intervalMillis: Long,
    private val activity: AgencyEditAgentAct
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Checkable views skip the interval check and dismiss the popup on every tap.
        if (currentTimeMillis - clickedView.getViewTagLong() > intervalMillis ||
            clickedView is Checkable
        ) {
            clickedView.setViewTagLong(currentTimeMillis)
            activity.dropPopup.dismiss()
        }
    }
}

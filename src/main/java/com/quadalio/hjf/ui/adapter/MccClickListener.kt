/*
 * Debounces taps on a child entry's MCC field and reports each accepted tap to the child adapter's
 * listener as event type 3 with the child position. The outer adapter's relay adds the parent row
 * position.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class MccClickListener(private val targetView: View, private val delayMillis: Long, private val adapter: InpartsRecyclerConAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = targetView.getViewTagLong()
        // Only accepted taps restamp the view tag, so repeated fast taps within delayMillis keep
        // being ignored.
        if (currentTime - lastClickTime > delayMillis || targetView is Checkable) {
            targetView.setViewTagLong(currentTime)
        // 在这里执行点击后的操作
            adapter.onItemClickListener!!.onItemClick(
                3,
                position
            )
        }
    }
}

/*
 * Debounces taps on an outer row's delete icon and forwards each accepted tap to the outer
 * adapter's listener as event type 10, with the row position and a child position of -1.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class DeleteIconClickListener(private val targetView: View, private val delayMillis: Long, private val adapter: InpartsRecyclerAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = targetView.getViewTagLong()
        // Only accepted taps restamp the tag, so the delay window counts from the last accepted
        // tap, not from the last tap.
        if (currentTime - lastClickTime > delayMillis || targetView is Checkable) {
            targetView.setViewTagLong(currentTime)
        // 在这里执行点击后的操作
            adapter.onItemClickListener!!.onItemClick(
                10,
                position,
                -1
            )
        }
    }
}

/*
 * Debounces taps on a child entry's delete icon and reports them to the child adapter's listener
 * as event type 11 with the child position. The outer adapter's relay then adds the parent row
 * position.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class DeleteClickListener(private val targetView: View, private val delayMillis: Long, private val adapter: InpartsRecyclerConAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = targetView.getViewTagLong()
        // Worked example with delayMillis 800: a tap 500 ms after the last accepted tap is
        // ignored, and one 900 ms after it fires. A tap at exactly 800 ms is also ignored, because
        // the test is strict.
        if (currentTime - lastClickTime > delayMillis || targetView is Checkable) {
            targetView.setViewTagLong(currentTime)
        // 在这里执行点击后的操作
            adapter.onItemClickListener!!.onItemClick(
                11,
                position
            )
        }
    }
}

/*
 * Debounces taps on a child entry's merchant field and reports each accepted tap to the child
 * adapter's listener as event type 4 with the child position. The outer adapter's relay adds the
 * parent row position.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class MerchantClickListener(private val targetView: View, private val delayMillis: Long, private val adapter: InpartsRecyclerConAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = targetView.getViewTagLong()
        // With delayMillis 800, taps 300 ms and 600 ms after an accepted tap are both dropped, and
        // one at 1000 ms fires.
        if (currentTime - lastClickTime > delayMillis || targetView is Checkable) {
            targetView.setViewTagLong(currentTime)
        // 在这里执行点击后的操作
            adapter.onItemClickListener!!.onItemClick(
                4,
                position
            )
        }
    }
}

/*
 * Debounces taps on the add-merchant button of an outer row and forwards each accepted tap to the
 * outer adapter's listener as event type 2, with the row position and a child position of -1.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class AddMerchantClickListener(private val targetView: View, private val delayMillis: Long, private val adapter: InpartsRecyclerAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = targetView.getViewTagLong()
        // The previous accepted tap time is read from the view via getViewTagLong. Checkable views
        // skip the time check entirely.
        if (currentTime - lastClickTime > delayMillis || targetView is Checkable) {
            targetView.setViewTagLong(currentTime)
        // 在这里执行点击后的操作
            adapter.onItemClickListener!!.onItemClick(
                2,
                position,
                -1
            )
        }
    }
}

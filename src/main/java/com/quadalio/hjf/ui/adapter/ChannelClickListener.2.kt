package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class ChannelClickListener(private val targetView: View, private val delayMillis: Long, private val adapter: InpartsRecyclerAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = targetView.getViewTagLong()
        // Same debounce, using the view tag as the last accepted time. An accepted click reports
        // type 1 and throws if the adapter has no listener.
        if (currentTime - lastClickTime > delayMillis || targetView is Checkable) {
            targetView.setViewTagLong(currentTime)
        // 在这里执行点击后的操作
            adapter.onItemClickListener!!.onItemClick(
                1,
                position,
                -1
            )
        }
    }
}

/*
 * One throttled click handler serves two adapters. For an InpartsRecyclerAdapter it forwards the
 * position to that adapter's item click listener. For a DropChannelAdapter it makes the tapped row
 * the single selection, notifies the checked listener and redraws the list.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import com.quadalio.hjf.common.bean.Channel
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * The private constructor stores the adapter as Any. The two public constructors below limit it to
 * the two supported adapter types, and only the DropChannelAdapter one supplies the Channel that
 * the selection path needs.
 */
class ChannelClickListener private constructor(
    private val target: View,
    private val interval: Long,
    private val adapter: Any,
    private val position: Int,
    private val channel: Channel?
) :
    View.OnClickListener {
    constructor(target: View, interval: Long, adapter: DropChannelAdapter, position: Int, channel: Channel) : this(target, interval, adapter as Any, position, channel)
    constructor(target: View, interval: Long, adapter: InpartsRecyclerAdapter, position: Int) : this(target, interval, adapter as Any, position, null)

    override fun onClick(v: View) {
        val currentClick = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if ((currentClick - target.getViewTagLong()) > interval || target is Checkable) {
            target.setViewTagLong(currentClick)
            if (adapter is InpartsRecyclerAdapter) {
                // onItemClickListener must be set before any tap, or the !! throws.
                adapter.onItemClickListener!!.onItemClick(1, position, -1)
                return
            }
            adapter as DropChannelAdapter
            target as RadioButton
            adapter.selectedPosition = position
            adapter.listener?.onChecked(position, channel!!)
            adapter.notifyDataSetChanged()
        }
    }
}

package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import com.quadalio.hjf.common.bean.Channel
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * RadioButton is Checkable, so the interval test never blocks these clicks; every click selects.
 */
class ChannelClickListener(
    private val target: View,
    private val interval: Long,
    private val adapter: DropChannelAdapter,
    private val position: Int,
    private val channel: Channel
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val currentClick = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if ((currentClick - target.getViewTagLong()) > interval || target is Checkable) {
            target.setViewTagLong(currentClick)
            target as RadioButton
            // The selection is updated before notifying, so the listener sees the new position;
            // the full rebind then unchecks the old row.
            adapter.selectedPosition = position
            adapter.listener?.onChecked(position, channel)
            adapter.notifyDataSetChanged()
        }
    }
}

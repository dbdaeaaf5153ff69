/*
 * Throttled tap handler for a DropStringAdapter row. It records the tapped position as the
 * selection and passes position and text to the checked listener. It then redraws the list so the
 * previously selected row unchecks.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class StringClickListener(
    private val target: View,
    private val interval: Long,
    private val adapter: DropStringAdapter,
    private val position: Int,
    private val item: String
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val currentClick = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if ((currentClick - target.getViewTagLong()) > interval || target is Checkable) {
            target.setViewTagLong(currentClick)
            // target must be a RadioButton, else this cast throws; being Checkable, such a target
            // passes the time check on every tap.
            target as RadioButton
            adapter.selectedPosition = position
            adapter.listener?.onChecked(position, item)
            adapter.notifyDataSetChanged()
        }
    }
}

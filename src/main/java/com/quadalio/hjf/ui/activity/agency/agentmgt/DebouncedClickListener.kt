/*
 * A click listener that runs onDebounceClick at most once per interval milliseconds. It keeps the
 * time of the last accepted click in a long tag on the target view.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.app.Activity
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

// Ignores repeated clicks within interval ms; checkable views always pass
abstract class DebouncedClickListener(private val target: View, private val interval: Long, activity: Activity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Timing is checked on target, not on the clicked view v. With interval 500 and a last
        // accepted click at 1000, a click at 1400 is dropped and one at 1501 runs.
        if (now - target.getViewTagLong() > interval || target is Checkable) {
            target.setViewTagLong(now)
            onDebounceClick()
        }
    }

    abstract fun onDebounceClick()
}

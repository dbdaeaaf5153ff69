/*
 * Re-runs the activity's status query when the under-review button is pressed, so the user can
 * poll for a decision.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.view.View
import android.widget.Button
import android.widget.Checkable

import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class RefreshClickListener(
    private val target: View,
    private val delay: Long,
    private val act: C1AuthResultAct

) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastTime = target.getViewTagLong()
        // A dropped click does not update the stored time, so the window is counted from the last
        // accepted click.
        if (currentTime - lastTime > delay || target is Checkable) {
            target.setViewTagLong(currentTime)
            val tvEntData = target as Button
            act.refreshAuthStatus()
        }
    }
}

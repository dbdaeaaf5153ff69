/*
 * Sends clicks on the given view to the activity's back handling, dropping quick repeats, with the
 * time of the last accepted click kept in the view's tag.
 */
package com.quadalio.hjf.ui.activity.merchant.codeplate

import android.app.Activity
import android.view.View
import android.widget.Checkable

import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class BackClickListener(private val view: View, private val interval: Long, private val act: Activity) : View.OnClickListener {

    override fun onClick(v: View?) {
        var lastClickTime = view.getViewTagLong()
        var thisClickTime = System.currentTimeMillis()
        // Rejected clicks leave the stored time unchanged. With interval 800 and the last accepted
        // click at 1000, clicks up to 1800 are ignored; Checkable views always pass.
        if (thisClickTime - lastClickTime > interval || view is Checkable) {
            view.setViewTagLong(thisClickTime)
            act.onBackPressed()
        }
    }

}

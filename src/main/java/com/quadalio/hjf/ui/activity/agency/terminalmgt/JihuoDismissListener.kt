/*
 * Closes the fragment's jihuo popup on a click, dropping clicks within interval milliseconds of
 * the previous accepted one unless target is Checkable.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class JihuoDismissListener(
    private val target: View,
    private val interval: Long,
    private val owner: TransferSelectFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentAt = System.currentTimeMillis()
        val tLast = target.getViewTagLong()
        if (currentAt - tLast > interval || target is Checkable) {
            target.setViewTagLong(currentAt)
            owner.jihuoPopWindow.dismiss()
        }
    }
}

/*
 * Switches the reject activity to the info tab after a time-window check on the clicked view. It
 * resets the activity's state, colors the info title red and the others black, and shows only the
 * info underline and block.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.code.haijiefu.R.color

class InfoTabClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val act: EnterPriseRejectAct
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val tag = getViewTagLong(clickedView)
        // 间隔内的重复点击被忽略，Checkable 控件除外
        if (now - tag > interval || clickedView is Checkable) {
            // Accepted clicks store now. With interval 800 and a stored 1000, a click at 1500
            // (500) is ignored, and one at 1900 (900) passes and stores 1900.
            setViewTagLong(clickedView, now)
            // resetState runs before the views switch; the settle listener does not call it.
            act.resetState()
            act.findViewById<TextView>(R.id.tvInfo)
                .setTextColor(act.resources.getColor(color.c_C30F23, null))
            act.findViewById<TextView>(R.id.tvSettle)
                .setTextColor(act.resources.getColor(color.c_000000, null))
            act.findViewById<TextView>(R.id.tvQualification)
                .setTextColor(act.resources.getColor(color.c_000000, null))
            act.findViewById<View>(R.id.ivLineinfo).visibility = View.VISIBLE
            act.findViewById<View>(R.id.ivLineSettle).visibility = View.GONE
            act.findViewById<View>(R.id.ivLineQualification).visibility = View.GONE
            act.findViewById<View>(R.id.blockInfo).visibility = View.VISIBLE
            act.findViewById<View>(R.id.blockSettle).visibility = View.GONE
            act.findViewById<View>(R.id.blockQualification).visibility = View.GONE
        }
    }
}

/*
 * Switches EnterPriseRejectAct to its qualification tab. After the click debounce, it calls
 * resetState and initRejectData on the activity and recolors the three tab titles. It then shows
 * only the qualification underline, and shows blockQualification while hiding blockInfo and
 * blockSettle.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * ShowQualificationTabClickListener
 * 功能：切换到资质信息标签的点击监听器，处理标签切换逻辑
 */
class ShowQualificationTabClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val act: EnterPriseRejectAct
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - view.getViewTagLong() > intervalMillis || view is Checkable) {
            view.setViewTagLong(currentTime)
            // resetState and initRejectData run before any view is touched in this handler.
            act.resetState()
            act.initRejectData()
            with(act.findViewById<TextView>(R.id.tvInfo)) {
                // The colors come from com.code.haijiefu.R rather than this app's R.
                // Resources.getColor with a theme argument needs API 23 or higher, and null passes
                // no theme.
                setTextColor(act.resources.getColor(com.code.haijiefu.R.color.c_000000, null))
            }
            with(act.findViewById<TextView>(R.id.tvSettle)) {
                setTextColor(act.resources.getColor(com.code.haijiefu.R.color.c_000000, null))
            }
            with(act.findViewById<TextView>(R.id.tvQualification)) {
                setTextColor(act.resources.getColor(com.code.haijiefu.R.color.c_C30F23, null))
            }
            act.findViewById<View>(R.id.ivLineinfo).visibility = View.GONE
            act.findViewById<View>(R.id.ivLineSettle).visibility = View.GONE
            act.findViewById<View>(R.id.ivLineQualification).visibility = View.VISIBLE
            act.findViewById<View>(R.id.blockInfo).visibility = View.GONE
            act.findViewById<View>(R.id.blockSettle).visibility = View.GONE
            act.findViewById<View>(R.id.blockQualification).visibility = View.VISIBLE
        }
    }
}

/*
 * Opens LimitDetailsAct from HomePageFragment and ignores repeat taps. The last accepted click
 * time is kept as a Long tag on the target view and compared against interval.
 */
package com.quadalio.hjf.ui.activity.merchant.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.merchant.mine.LimitDetailsAct

class LimitDetailsClickListener(
    private val targetView: View,
    private val interval: Long,
    private val fragment: HomePageFragment,
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // 间隔内的重复点击被忽略
        val currentClickTime = System.currentTimeMillis()
        val lastClickTime = targetView.getViewTagLong()
        // Checkable views bypass the interval. With an interval of 800, a tap 500 ms after the
        // last accepted one is dropped, and every accepted tap updates the tag first.
        if ((currentClickTime - lastClickTime) > interval ||
            targetView is Checkable
        ) {
            targetView.setViewTagLong(currentClickTime)
            val tv = targetView as TextView
            fragment.gotoActivity(LimitDetailsAct::class.java)
        }
    }
}

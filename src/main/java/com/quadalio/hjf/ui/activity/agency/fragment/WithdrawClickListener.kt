/*
 * Opens the withdraw-account screen from the home page and ignores repeat clicks that come too
 * soon. onClick compares the current time with the time of the last accepted click, which is
 * stored in the target view's tag. Only an accepted click stores its time and starts
 * AgencyWithdrawAccountActivity with the fragment's current settleMode.
 */
package com.quadalio.hjf.ui.activity.agency.fragment

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.agency.withdraw.AgencyWithdrawAccountActivity

class WithdrawClickListener constructor(target: View, interval: Long, fragment: HomePageAgencyFragment) :
    View.OnClickListener {
    //设置一个点击间隔时间,防止重复点击
    private val mInterval: Long
    private val target: View
    private val fragment: HomePageAgencyFragment

    init {
        mInterval = interval
        this.target = target
        this.fragment = fragment
    }

    fun onSingleClick() {
        fragment.startActivity(
            Intent(fragment.activity, AgencyWithdrawAccountActivity::class.java)
                .putExtra("settleMode", fragment.settleMode)
        )
    }

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // With interval 800: after a click accepted at 1000, a click at 1700 (700 ≤ 800) is
        // ignored and its time is not stored, so one at 1900 (900) goes through; a Checkable
        // target is never throttled.
        if (currentTime - target.getViewTagLong() <= mInterval && target !is Checkable) {
        } else {
            //将这次的点击事件保存
            target.setViewTagLong(currentTime)
            onSingleClick()
        }
    }
}

/*
 * Opens the withdraw-record screen from the home page, using the same tag-stored time throttle as
 * WithdrawClickListener. A click within the interval of the last accepted one is dropped;
 * otherwise its time is saved and AgencyWithdrawRecordActivity is started through the fragment.
 */
package com.quadalio.hjf.ui.activity.agency.fragment

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.agency.withdraw.AgencyWithdrawRecordActivity

class WithdrawRecordClickListener constructor(target: View, interval: Long, fragment: HomePageAgencyFragment) :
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
        fragment.gotoActivity(AgencyWithdrawRecordActivity::class.java)
    }

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // The check reads the target given at construction, not the clicked view v, and a
        // Checkable target is let through every time.
        if (currentTime - target.getViewTagLong() <= mInterval && target !is Checkable) {
        } else {
            //将这次的点击事件保存
            target.setViewTagLong(currentTime)
            onSingleClick()
        }
    }
}

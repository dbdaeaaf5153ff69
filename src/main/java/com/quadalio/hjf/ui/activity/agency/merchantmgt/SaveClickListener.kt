/*
 * Handles taps on the save button by calling the activity's saveBindings, and drops taps that come
 * within intervalMillis of the last accepted one.
 */
package com.quadalio.hjf.ui.activity.agency.merchantmgt

import android.view.View
import android.widget.Button
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class SaveClickListener(
    private val targetView: View,
    private val intervalMillis: Long,
    private val activity: AgencyInpartsMerchantAct
) : View.OnClickListener {

    override fun onClick(view: View) {
        // With an interval of 800 and a last accepted tap at time 1000, a tap at 1500 is dropped
        // (500 ≤ 800) and a tap at 1900 runs. A Checkable target skips this check.
        val currentTime = System.currentTimeMillis()
        
        // 防止重复点击
        if (currentTime - targetView.getViewTagLong() > intervalMillis 
            || targetView is Checkable
        ) {
            
            // 更新点击时间戳
            targetView.setViewTagLong(currentTime)
            
            // 执行实际的点击操作
            val view = targetView as Button
            view.apply {
                activity.saveBindings()
            }
        }
    }
}

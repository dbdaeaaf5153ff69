/*
 * Throttled click listener for a LinearLayout. It opens SelectMerchantActivity for a result with
 * request code 128 and passes the string "1007" under the args extra, and the interval check is
 * skipped when target is Checkable.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * <p> 功能描述：选择商户父布局点击
 */
class MerchantSelectClick(target: View, interval: Long, act: MerchantOpenAct) : View.OnClickListener {
    val interval = interval
    val target = target
    val act = act
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        //该组件本次事件与上一次事件间隔是否大于指定间隔
        if (currentTime -  this.target.getViewTagLong() > interval || this.target is Checkable) {
            this.target.setViewTagLong(currentTime)
            // Throws ClassCastException if target is not a LinearLayout, and the timestamp is
            // already stored at that point.
            this.target as LinearLayout
            act.startActivityForResult(
                Intent(act, SelectMerchantActivity::class.java).putExtra("args", "1007"),
                128
            )
        }
    }
}

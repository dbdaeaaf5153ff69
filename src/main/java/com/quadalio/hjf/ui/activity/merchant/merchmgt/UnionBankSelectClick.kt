/*
 * Throttled click listener on a text view that calls act.startMccSelection with "UNION" and
 * request code 122. A Checkable target is never throttled.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 银联商户选择点击拦截器
 */
class UnionBankSelectClick( target: View, interval: Long, act: MerchantOpenAct) : View.OnClickListener {
    val interval = interval
    val target = target
    val act = act
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        //该组件本次事件与上一次事件间隔是否大于指定间隔
        if (currentTime -  this.target.getViewTagLong() > interval || this.target is Checkable) {
            this.target.setViewTagLong(currentTime)
            this.target as TextView
            act.startMccSelection("UNION", 122)
        }
    }
}

/*
 * Throttled click listener for an image view that calls act.openScanner at most once per interval
 * milliseconds, except that Checkable targets are exempt from the limit.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/** 图片控件点击拦截器（防重复点击 + CheckBox 放行） */
class ThrottledActionClick(target: View, interval: Long, act: MerchantOpenAct) : View.OnClickListener {
    val interval = interval
    val target = target
    val act = act
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        //该组件本次事件与上一次事件间隔是否大于指定间隔
        if (currentTime -  this.target.getViewTagLong() > interval|| this.target is Checkable) {
            this.target.setViewTagLong(currentTime)
            // Throws ClassCastException unless target is an ImageView.
            this.target as ImageView
            act.openScanner()
        }
    }
}

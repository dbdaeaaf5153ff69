/*
 * Throttled click listener on a text view. Once per interval milliseconds, or on every click when
 * target is Checkable, it asks act to open in a browser a fixed document path appended to
 * AppConfig.serverUrl.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.AppConfig

/** 委托授权书查看点击拦截器 */
class DocumentViewClick(target: View, interval: Long, act: MerchantOpenAct) : View.OnClickListener {
    val interval = interval
    val target = target
    val act = act
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        //该组件本次事件与上一次事件间隔是否大于指定间隔
        if ( currentTime - target.getViewTagLong() > interval || this.target is Checkable) {
            target.setViewTagLong(currentTime)
            // Throws ClassCastException unless target is a TextView, and the stamp above is
            // already stored at that point.
            target as TextView
            act.openUrlInBrowser(AppConfig.serverUrl + "/defaultBucket/SETTLE_AUTHORIZE_PHOTO.doc")
        }
    }
}

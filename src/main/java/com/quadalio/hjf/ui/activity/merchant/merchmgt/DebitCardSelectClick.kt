/*
 * Click listener that, at most once per interval milliseconds unless target is Checkable, opens
 * DebitCardManageAct for a result with isSelected set. It uses request code 113, the same code
 * DebitCardPublicClick uses, but sends no isPublic extra.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.merchant.debitcard.DebitCardManageAct

/** 选择结算卡点击拦截器 */
class DebitCardSelectClick(target: View, interval: Long, act: MerchantOpenAct) : View.OnClickListener {
    val interval = interval
    val target = target
    val act = act
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        //该组件本次事件与上一次事件间隔是否大于指定间隔
        if (currentTime -  this.target.getViewTagLong() > interval || this.target is Checkable) {
            this.target.setViewTagLong(currentTime)
            this.target as TextView
            act.startActivityForResult(
                Intent(act, DebitCardManageAct::class.java).putExtra("isSelected", true),
                113
            )
        }
    }
}

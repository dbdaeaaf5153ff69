/*
 * Click listener that ignores clicks on target arriving within interval milliseconds of the last
 * accepted one, unless target is Checkable. Otherwise it opens DebitCardManageAct for a result
 * with request code 113, and sets isPublic only when the activity is not in personalMode and rb1
 * inside blockComp is checked.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.merchant.debitcard.DebitCardManageAct

/** 对公账号选择点击拦截器 */
class DebitCardPublicClick(target: View, interval: Long, act: MerchantOpenAct) : View.OnClickListener {
    val interval = interval
    val target = target
    val act = act
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        //该组件本次事件与上一次事件间隔是否大于指定间隔
        if (currentTime -  this.target.getViewTagLong() > interval || this.target is Checkable) {
            this.target.setViewTagLong(currentTime)
            // Throws ClassCastException unless target is a TextView, and the new timestamp has
            // already been stored when that happens.
            this.target as TextView
            act.startActivityForResult(
                Intent(act, DebitCardManageAct::class.java).putExtra("isSelected", true)
                    .putExtra(
                        "isPublic", !act.personalMode
                                && act.findViewById<View>(R.id.blockComp).findViewById<RadioButton>(R.id.rb1).isChecked
                    ),
                113
            )
        }
    }
}

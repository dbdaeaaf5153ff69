/*
 * Sends a rejected merchant back to resubmit: grade C goes to C1AuthIdentityRejectAct, and any
 * other grade, null included, goes to EnterPriseInfoAuthAct in edit mode. The choice uses the
 * MerchanAuth captured when the listener was built, not a fresh query.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.Checkable

import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.MerchanAuth
import com.quadalio.hjf.ui.activity.auth.enterprise.EnterPriseInfoAuthAct

class ReauthClickListener(
    private val target: View,
    private val delay: Long,
    private val information: MerchanAuth,
    private val act: C1AuthResultAct

) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastTime = target.getViewTagLong()
        // Clicks within delay milliseconds of the last accepted one are ignored unless the target
        // is Checkable.
        if (currentTime - lastTime > delay || target is Checkable) {
            target.setViewTagLong(currentTime)
            val tvEntData = target as Button
            if (information.grade == "C"){
                act.openActivity(C1AuthIdentityRejectAct::class.java)
            }else{
                act.startActivity(Intent(act, EnterPriseInfoAuthAct::class.java).putExtra(
                    "isEdit",true))
            }
        }
    }
}

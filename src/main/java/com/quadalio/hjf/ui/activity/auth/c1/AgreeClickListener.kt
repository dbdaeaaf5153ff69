/*
 * Opens C1AuthAgreeAct when the approved-status button is pressed, handing over the merchant's
 * grade level and mobile number from AppConfig.merchantInfo as the "level" and "mobile" extras.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.Checkable

import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.AppConfig

class AgreeClickListener(
    private val target: View,
    private val delay: Long,
    private val act: C1AuthResultAct
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastTime = target.getViewTagLong()
        // With delay 800 and the last accepted click stored at 1000, a click at 1500 is dropped
        // and one at 1900 passes; a Checkable target always passes.
        if (currentTime - lastTime > delay || target is Checkable) {
            target.setViewTagLong(currentTime)
            val tvEntData = target as Button
            act.startActivity(
                Intent(act, C1AuthAgreeAct::class.java).putExtra(
                    "level", AppConfig.merchantInfo.gradeMerchLevel
                ).putExtra(
                    "mobile", AppConfig.merchantInfo.mobile
                )
            )
        }
    }
}

/*
 * Opens C1AuthAgreeAct for signing from the awaiting-signing button. It passes the level, mobile,
 * legal name and a comparison flag, all read from AppConfig.merchantInfo when the button is
 * clicked.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.Checkable

import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.AppConfig

class SignClickListener(
    private val target: View,
    private val delay: Long,
    private var act: C1AuthResultAct
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastTime = target.getViewTagLong()
        if (currentTime - lastTime > delay || target is Checkable) {
            target.setViewTagLong(currentTime)
            val tvEntData = target as Button
            // A merchant at grade level "3" gets no response from this button; any other level,
            // null included, opens the agreement screen.
            if (AppConfig.merchantInfo.gradeMerchLevel != "3") {
                // isAllowComparison is sent as a boolean that is true only when the stored value
                // equals "1".
                act.startActivity(
                    Intent(act, C1AuthAgreeAct::class.java).putExtra(
                        "level", AppConfig.merchantInfo.gradeMerchLevel
                    ).putExtra(
                        "mobile", AppConfig.merchantInfo.mobile
                    ).putExtra(
                        "eName", AppConfig.merchantInfo.legalName
                    ).putExtra(
                        "isAllowComparison", AppConfig.merchantInfo.isAllowComparison == "1"
                    )
                )
            }

        }
    }
}

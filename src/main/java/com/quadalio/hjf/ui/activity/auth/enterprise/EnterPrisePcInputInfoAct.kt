/*
 * Shows the enterprise upgrade layout, where both the top bar and the next button only go back,
 * and on creation requests merchant audit info once. The request is handed to addDisposable with
 * an observer bound to this activity.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.os.Bundle
import android.widget.Button
import android.widget.Checkable
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.EnterPriseNet
import com.quadalio.hjf.util.lastClickTime
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.TopView

class EnterPrisePcInputInfoAct : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_enterprise_upgrade_pc)

        findViewById<TopView>(R.id.top_view).setOnclick {
            onBackPressed()
        }
        val btnNext = findViewById<Button>(R.id.btn_next)
        // Taps within 800 ms of the last accepted one are ignored
        btnNext.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // A Checkable button skips the 800 ms check, so every tap on one is accepted.
            if (currentTime - btnNext.lastClickTime > 800 || btnNext is Checkable) {
                btnNext.lastClickTime = currentTime
                onBackPressed()
            }
        }

        loadMerchantAudit()
    }

    /**
     * Sends merchAudSearchType "0"; the success callback receives the EnterPriseNet result and
     * does nothing with it.
     */
    fun loadMerchantAudit() {
        val map = mapOf("merchAudSearchType" to "0")
        addDisposable(NetWorks.getMerchAudInfo(map, object : CommDataObserver<EnterPriseNet>(this) {
            override fun onSuccess(data: EnterPriseNet) {
            }
        }))
    }

}

/*
 * Shows the agreement page in a WebView created in code and lets the user continue only after
 * ticking the agreement box. Continuing opens the signature board with all of this screen's extras
 * and closes this screen.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import com.code.haijiefu.R
import com.quadalio.hjf.common.base.AppConstants
import com.quadalio.hjf.common.base.BaseActivity

/**
 * 商户协议：展示特约商户协议，勾选同意后进入手写签名
 */
class C1AuthAgreeAct : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_agreement)
        val webView = WebView(this)
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.webViewClient = WebViewClient()
        findViewById<LinearLayout>(R.id.ll_layout).addView(
            webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        webView.loadUrl(AppConstants.HTML_TYSHT())
        val okButton = findViewById<Button>(R.id.btn_ok)
        // The button's enabled state follows the checkbox from then on. Its state before the first
        // change comes from the layout.
        findViewById<CheckBox>(R.id.checked_a).setOnCheckedChangeListener { _, isChecked -> okButton.isEnabled = isChecked }
        okButton.setOnClickListener {
            // putExtras copies every extra from the incoming intent, so the signature board gets
            // the same data this screen was started with. Finishing here means going back from
            // signing skips the agreement.
            startActivity(Intent(this, SignBoardAct::class.java).putExtras(intent))
            finish()
        }
    }
}

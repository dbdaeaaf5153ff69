/*
 * Shows the web page named by the "url" intent extra and lets the user sign it with an SMS code.
 * Cancel and the top bar both go through onBackPressed, which walks back through WebView history
 * before finishing. Affirm asks the server to text a code to the logged-in account; on success it
 * opens the MsgCodeKeypad dialog. Confirming a code sends it, with the "id" extra, to
 * signProtocol, and a successful sign closes the activity.
 */
package com.quadalio.hjf.ui.activity.html

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.Checkable
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.msgkeypad.KeypadListener
import com.quadalio.hjf.ui.view.msgkeypad.MsgCodeKeypad
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_html_channelsign.*

class HtmlChannelSignActivity : BaseActivity() {
    // Null until onCreate builds it; while it is null, sendVerificationSms does not show the
    // dialog.
    private var msgCodeKeypad: MsgCodeKeypad? = null

    // Ignores repeated clicks that come within delayMillis of the last one.
    class CancelClickListener(
        target: View,
        delayMillis: Long,
        activity: HtmlChannelSignActivity
    ) : View.OnClickListener {
        private val target: View
        private val delayMillis: Long
        private val activity: HtmlChannelSignActivity

        init {
            this.target = target
            this.delayMillis = delayMillis
            this.activity = activity
        }

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            val reference = target.getViewTagLong()
            // A click passes when more than delayMillis has gone by since the time stored on the
            // target's tag, and Checkable targets always pass. With 800 ms and a stored 10000, a
            // click at 10500 gives 500 and is dropped, while one at 10900 gives 900, passes and
            // stores 10900.
            if (now - reference > delayMillis || target is Checkable) {
                target.setViewTagLong(now)
                (target as Button).apply {
                    // The cast above needs the target to be a Button; the click then runs the
                    // activity's back handling, which steps back in the page before it closes the
                    // screen.
                    activity.onBackPressed()
                }
            }
        }
    }

    // Ignores repeated clicks that come within delayMillis of the last one.
    class AffirmClickListener(
        target: View,
        delayMillis: Long,
        activity: HtmlChannelSignActivity
    ) : View.OnClickListener {
        private val target: View
        private val delayMillis: Long
        private val activity: HtmlChannelSignActivity

        init {
            this.target = target
            this.delayMillis = delayMillis
            this.activity = activity
        }

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            val reference = target.getViewTagLong()
            if (now - reference > delayMillis || target is Checkable) {
                target.setViewTagLong(now)
                (target as Button).apply {
                    // Uses the same timing gate as CancelClickListener; a click that passes
                    // requests the SMS code, and the keypad opens only after that request
                    // succeeds.
                    activity.sendVerificationSms()
                }
            }
        }
    }

    // Every download the page starts is handed to an outside browser and is not saved by the
    // WebView.
    inner class ExternalDownloadListener : DownloadListener {
        override fun onDownloadStart(
            url: String,
            userAgent: String,
            contentDisposition: String,
            mimetype: String,
            contentLength: Long
        ) {
            openInBrowser(url)
        }
    }

    private fun openInBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    private fun sendVerificationSms() {
        // Sends the logged-in user's account as the mobile number; on success a toast appears and
        // the keypad dialog opens under the tag "msgdialog".
        addDisposable(NetWorks.sendsms(hashMapOf("mobile" to lastLoginUser.userAccount,"smsBusinessType" to "7","smsSendSource" to "1"), object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(commonData: CommonData) {
                showToast("验证码已发送，请注意查收！")
                msgCodeKeypad?.show(supportFragmentManager,"msgdialog")
            }
        }))
    }

    private fun bindButtons() {
        top_view.setOnclick { v -> handleTopBack(v) }
        cancel.apply {
            // Each button gets an 800 ms window, counted on its own view's tag.
            setOnClickListener(CancelClickListener(this,800,this@HtmlChannelSignActivity))
        }
        affirm.apply {
            setOnClickListener(AffirmClickListener(this,800,this@HtmlChannelSignActivity))
        }
    }

    private fun handleTopBack(v: View?) {
        onBackPressed()
    }

    private fun setupWebView() {
        // The "url" extra is required, and the cast throws if it is absent.
        val url = intent.getStringExtra("url") as String
        mWebView.loadUrl(url)
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    if (url.startsWith("market://")) {
                        val uri = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    return false
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        val webSettings = mWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.setSupportZoom(true)
        mWebView.setDownloadListener(ExternalDownloadListener())
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // At 100 the indicator is hidden; any lower value, such as 40, shows the
                // indeterminate indicator and sets that progress.
                if (newProgress == 100) {
                    hideProgress()
                } else {
                    showProgress(newProgress)
                }
                super.onProgressChanged(view, newProgress)
            }

            // The request is consumed without opening a chooser.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                return true
            }
        }
    }

    private fun signProtocol(smsCode: String) {
        // Sends the "id" extra with the code typed in the keypad; only a successful reply shows a
        // toast and closes the activity.
        addDisposable(NetWorks.signProtocol(mapOf("id" to intent.getStringExtra("id"),"smsCode" to smsCode), object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(protocol: CommonData) {
                showToast("签约成功")
                finish()
            }
        }))
    }

    override fun hideProgress() {
        super.hideProgress()
        // Also clears the title-bar indeterminate indicator that showProgress turns on.
        setProgressBarIndeterminateVisibility(false)
    }

    fun getMsgCodeKeypad(): MsgCodeKeypad? {
        return msgCodeKeypad
    }

    protected fun showProgress(newProgress: Int) {
        setProgressBarIndeterminateVisibility(true)
        setProgress(newProgress) // 设置进度值
    }

    public override fun onBackPressed() {
        // Page history comes first: each back press goes one page back until none remain, and then
        // the activity finishes.
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_html_channelsign)
        msgCodeKeypad = MsgCodeKeypad().apply {
            // Codes are capped at six characters. Only confirm submits, cancel just dismisses the
            // dialog, and onComplete does nothing.
            setMaxLength(6)
            setListener(object: KeypadListener{
                override fun onComplete(text: CharSequence?) {
                }

                override fun onConfirm(code: String) {
                    signProtocol(code)
                }

                override fun onCancel() {
                    dismiss()
                }

            })
        }
        // The keypad is built above, before the buttons are bound, so it already exists when
        // affirm's request succeeds.
        setupWebView()
        bindButtons()
    }

    override fun onDestroy() {
        if (mWebView != null) {
            // Teardown runs in this order: blank the page, drop the history, detach from the
            // parent, then destroy. The parent cast assumes the WebView still sits in a ViewGroup.
            mWebView!!.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            mWebView!!.clearHistory()
            (mWebView!!.parent as ViewGroup).removeView(mWebView)
            mWebView!!.destroy()
        }
        super.onDestroy()
    }
}

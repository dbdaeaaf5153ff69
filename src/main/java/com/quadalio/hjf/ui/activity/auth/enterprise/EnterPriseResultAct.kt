/*
 * Shows the result of an enterprise merchant's audit and offers the matching next step. Each
 * onResume calls refreshStatus, which queries the status over the network, stores it in
 * AppConfig.merchantInfo and redraws the icon, header, detail text and top button according to
 * accessNode. While the audit is pending, a Handler re-queries every 20 seconds, for at most ten
 * handler-driven refreshes over the activity's life. Calls to customer service go through
 * PermissionHelper: a denied phone permission is asked for first, and the permission callback
 * retries the call. Back either returns RESULT_OK or asks before going to login, depending on the
 * isLogin extra.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.widget.Checkable

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.MerchantInformation
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.auth.OpenJiaoyiAct
import com.quadalio.hjf.ui.activity.auth.c1.C1AuthAgreeAct
import com.quadalio.hjf.ui.activity.common.MainActivity
import com.quadalio.hjf.ui.activity.login.LoginAct
import com.quadalio.hjf.ui.view.dialog.InfoDialog
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_enterprise_result.*

class EnterPriseResultAct() : BaseActivity() {

    // Built on first use through getPermissionHelper, so the helper is never created before the
    // activity it receives as its argument.
    private val permissionHelperLazy = lazy { PermissionHelper(this) }

    private fun getPermissionHelper(): PermissionHelper {
        return permissionHelperLazy.value
    }

    // Read once in onCreate from the isLogin extra, with false when the extra is absent;
    // onBackPressed uses it to choose between returning a result and asking to go to login.
    private var fromLogin = false

    // Marked for API 23 because Activity.requestPermissions exists only from that level.
    @RequiresApi(Build.VERSION_CODES.M)
    private fun callPhone(phone: String) {
        // If the phone permissions are denied, a dialog explains the request, and only its confirm
        // button asks the system; otherwise the number is dialled at once.
        if (getPermissionHelper().hasDeniedPermission(*getPermissionHelper().phonePermissions)) {
            DialogUtils.showRightClickDialog(
                this,
                "提示",
                "允许本应用访问您的电话用于拨打电话",
                "拒绝",
                "同意"
            ) {
                // Request code 201 is passed to PermissionHelper.handlePermissionResult in
                // onRequestPermissionsResult, which decides whether the call is retried.
                requestPermissions(getPermissionHelper().phonePermissions, 201)
            }
        } else {
            // ACTION_CALL places the call directly instead of opening the dialer, which is why the
            // permission check above comes first.
            startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:${phone}")))
        }
    }


    // Back is consumed on both key down and key up, so the system never runs its default back
    // handling; onBackPressed runs only on ACTION_UP, so one press triggers it exactly once.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enterprise_result)
        fromLogin = intent.getBooleanExtra("isLogin", false)

        // The top bar's click goes through the same back logic as the hardware key.
        top_view.setOnclick {
            onBackPressed()
        }

    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored. Request code 101 retries the customer service
        // call, and 1001 reloads the audit status.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                101 -> {
                    callPhone(getString(R.string.customer_service))
                }
                1001 -> {
                    refreshStatus()
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The helper turns the raw permission result into an int code; only code 2 leads to
        // another dial attempt, and every other code does nothing here.
        val permission = getPermissionHelper().handlePermissionResult(
            this@EnterPriseResultAct,
            requestCode,
            permissions,
            grantResults
        )
        when (permission) {
            2 -> {
                callPhone(getString(R.string.customer_service))
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    // Counts handler-driven refreshes and is never reset, so the limit applies to the whole life
    // of this activity, not to each pending period.
    var retryCount = 0

    // Polls the audit status again until more than 10 retries have run
    val handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Example: the first ten delayed messages bring retryCount to 1 through 10 and each
            // one calls refreshStatus; the eleventh brings it to 11, so no query is sent and
            // polling stops.
            retryCount++
            if (retryCount > 10) {
                // Drops any message 1 still queued. No further message is scheduled here, because
                // only the pending-audit branch of refreshStatus calls sendEmptyMessageDelayed.
                removeMessages(1)
            } else {
                refreshStatus()
            }
        }
    }

    override fun onBackPressed() {
        // When opened from login, the caller gets RESULT_OK and this screen closes; otherwise the
        // user must confirm before going to the login page.
        if (fromLogin) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            confirmExitToLogin()
        }
    }

    override fun onResume() {
        super.onResume()
        // The status is reloaded on every return to the foreground, so changes made on pages
        // opened from here, such as signing or resubmitting, show up right away.
        refreshStatus()
    }

    fun confirmExitToLogin() {
        DialogUtils.showRightClickDialog(
            this,
            "温馨提示",
            "是否确认退出到登录页面？",
            "取消",
            "确定"
        ) { goToLogin() }
    }

    private fun goToLogin() {
        // Only opens LoginAct; this activity is not finished here.
        openActivity(LoginAct::class.java)
    }

    fun refreshStatus() {
        // The request is registered with addDisposable, and the observer is given this activity.
        // All UI changes below happen in onSuccess; nothing here handles failure.
        addDisposable(NetWorks.queryStatus(null, object :
            CommDataObserver<MerchantInformation>(this) {
            @TargetApi(Build.VERSION_CODES.M)
            override fun onSuccess(t: MerchantInformation?) {

                // Stored before any view is updated, so click handlers that read
                // AppConfig.merchantInfo at click time, such as resubmit and sign, see this latest
                // response.
                AppConfig.merchantInfo = t

                // A null response still replaces AppConfig.merchantInfo, but it leaves every view
                // as it was.
                t?.apply {
                    // Each branch sets the icon, header, detail text and top button. Branch "0"
                    // and any unmatched value change nothing, so the layout's defaults or the
                    // previous state stay on screen.
                    when (accessNode) {
                        "0" -> {
                        }
                        "1" -> {
                            //终端号为空,跳到绑定终端页面, 否则正常显示企业审核成功
                            if ("0" == isTerminal) {
                                iv_img.setImageResource(R.mipmap.icon_auth_result_success)
                                tv_header_tishi.text = getString(R.string.enterprise_result_node1_1)
                                tv_smalltext.visibility = View.GONE
                                btn_top.text = getString(R.string.enterprise_result_bindterminal)
                                val bindButton = btn_top
                                // Each setOnClickListener replaces the previous listener on
                                // btn_top, so the button always acts on the most recently shown
                                // state.
                                bindButton.setOnClickListener {
                                    val currentTimeMillis = System.currentTimeMillis()
                                    // Debounce used by every button here: the last accepted click
                                    // time is kept in the view's tag. Example: accepted at 1000
                                    // ms, a click at 1500 ms gives 500, not over 800, and is
                                    // ignored; a click at 1900 ms gives 900 and runs. A Checkable
                                    // view always passes.
                                    if (currentTimeMillis - bindButton.getViewTagLong() > 800L || bindButton is Checkable) {
                                        bindButton.setViewTagLong(currentTimeMillis)
                                        startActivity(
                                            Intent(this@EnterPriseResultAct, OpenJiaoyiAct::class.java)
                                                .putExtra("merchId", merchId)
                                                .putExtra("isEnterprise", true)
                                        )
                                    }
                                }

                            } else {
                                iv_img.setImageResource(R.mipmap.icon_auth_result_success)
                                tv_header_tishi.text = "审核成功"
                                // Text color is set through the theme-aware
                                // Resources.getColor(int, Theme), which needs API 23, hence the
                                // TargetApi on onSuccess.
                                tv_smalltext.setTextColor(resources.getColor(R.color.c_606060, null))
                                tv_smalltext.text = "恭喜\n您的资料已审核通过~"
                                btn_top.text = "去首页"
                                val homeButton = btn_top
                                homeButton.setOnClickListener {
                                    val currentTimeMillis = System.currentTimeMillis()
                                    if (currentTimeMillis - homeButton.getViewTagLong() > 800L || homeButton is Checkable) {
                                        homeButton.setViewTagLong(currentTimeMillis)
                                        openActivity(MainActivity::class.java)
                                    }
                                }
                            }
                        }
                        "2" -> {
                            //审核失败，重新提交
                            iv_img.setImageResource(R.mipmap.icon_auth_result_failed)
                            tv_header_tishi.text = "抱歉，您提交的资料审核未通过！"
                            // The plain-text reason is replaced a few lines below by the HTML
                            // version, which is what ends up displayed.
                            tv_smalltext.text = "未通过原因：\n$checkRemark"

                            tv_smalltext.setTextColor(resources.getColor(R.color.c_C30D23, null))
                            tv_smalltext.text =
                                Html.fromHtml("<font color='#C30D23'>未通过原因：<br />" + checkRemark + " <br /> </font>")
                            btn_top.text = "重新提交"
                            val resubmitButton = btn_top
                            resubmitButton.setOnClickListener {
                                val currentTimeMillis = System.currentTimeMillis()
                                if (currentTimeMillis - resubmitButton.getViewTagLong() > 800L || resubmitButton is Checkable) {
                                    resubmitButton.setViewTagLong(currentTimeMillis)
                                    startActivity(
                                        Intent(
                                            this@EnterPriseResultAct,
                                            EnterPriseRejectAct::class.java
                                        ).putExtra("isReject", true)
                                            .putExtra("reason", AppConfig.merchantInfo.checkRemark)
                                    )
                                }
                            }
                        }
                        "3" -> {
                            // The pending state gets a service-call link in the detail text, a
                            // manual refresh button and the timed re-query.
                            iv_img.setImageResource(R.mipmap.icon_auth_result_ing)
                            tv_header_tishi.text = "已提交，审核中"
                            tv_smalltext.setTextColor(
                                ContextCompat.getColor(
                                    this@EnterPriseResultAct,
                                    R.color.c_606060
                                )
                            )
                            tv_smalltext.text =
                                Html.fromHtml("预计1-5分钟完成审核！<br />若有其他问题，请联系客服<font color='#C8A063'>400-555-0100</font>")
                            val serviceText = tv_smalltext
                            // Tapping the text opens a confirm dialog whose call button dials the
                            // customer service number through callPhone and its permission flow.
                            serviceText.setOnClickListener {
                                val currentTimeMillis = System.currentTimeMillis()
                                if (currentTimeMillis - serviceText.getViewTagLong() > 800L || serviceText is Checkable) {
                                    serviceText.setViewTagLong(currentTimeMillis)
                                    DialogUtils.showRightClickDialog(
                                        this@EnterPriseResultAct,
                                        "",
                                        getString(R.string.customer_service),
                                        getString(R.string.cancel),
                                        getString(R.string.call),
                                        object : InfoDialog.InfoClickListener {
                                            override fun onClick() {
                                                callPhone(getString(R.string.customer_service))
                                            }
                                        })
                                }
                            }

                            btn_top.text = "刷新"
                            val refreshButton = btn_top
                            refreshButton.setOnClickListener {
                                val currentTimeMillis = System.currentTimeMillis()
                                if (currentTimeMillis - refreshButton.getViewTagLong() > 800L || refreshButton is Checkable) {
                                    refreshButton.setViewTagLong(currentTimeMillis)
                                    // A manual refresh sends a new query; if the status is still
                                    // pending, that response schedules another delayed message as
                                    // well.
                                    refreshStatus()
                                }
                            }

                            // Message 1 after 20000 ms reaches handleMessage, which calls
                            // refreshStatus again while retryCount stays within its limit;
                            // onDestroy removes any message still pending.
                            handler.sendEmptyMessageDelayed(1, 20000)
                        }

                        "F", "T" -> {
                            iv_img.setImageResource(R.mipmap.icon_auth_result_ing)
                            // States "F" and "T" share one display: pending icon, a service-call
                            // link and a logout button in place of refresh, with no timed
                            // re-query.
                            tv_header_tishi.text = getString(R.string.enterprise_result_nodeTF_1)

                            tv_smalltext.setText(Html.fromHtml("受理成功后，预计一个工作日完成人工复审<br />若有其他问题，请联系客服<font color='#F5AA0F'>400-555-0100</font>"))
                            val serviceText = tv_smalltext
                            serviceText.setOnClickListener {
                                val currentTimeMillis = System.currentTimeMillis()
                                if (currentTimeMillis - serviceText.getViewTagLong() > 800L || serviceText is Checkable) {
                                    serviceText.setViewTagLong(currentTimeMillis)
                                    DialogUtils.showRightClickDialog(
                                        this@EnterPriseResultAct,
                                        "",
                                        getString(R.string.customer_service),
                                        getString(R.string.cancel),
                                        getString(R.string.call),
                                        object : InfoDialog.InfoClickListener {
                                            override fun onClick() {
                                                callPhone(getString(R.string.customer_service))
                                            }
                                        })
                                }
                            }
                            btn_top.text = getString(R.string.loginout)
                            val logoutButton = btn_top
                            logoutButton.setOnClickListener {
                                val currentTimeMillis = System.currentTimeMillis()
                                if (currentTimeMillis - logoutButton.getViewTagLong() > 800L || logoutButton is Checkable) {
                                    logoutButton.setViewTagLong(currentTimeMillis)
                                    // Opens LoginAct through openActivity, the same call goToLogin
                                    // makes, but without the confirm dialog.
                                    openActivity(LoginAct::class.java)
                                }
                            }
                        }
                        "S", "a", "b" -> {
                            //状态S代表待签约，需要跳转到签约
                            iv_img.setImageResource(R.mipmap.icon_auth_result_ing)
                            tv_header_tishi.text = "已提交，待签约"
                            tv_smalltext.setTextColor(resources.getColor(R.color.c_606060, null))
                            tv_smalltext.text = "资料信息提交成功，请先完成电子协议签约"
                            btn_top.text = getString(R.string.enterprise_result_sign)
                            val signButton = btn_top
                            signButton.setOnClickListener {
                                val currentTimeMillis = System.currentTimeMillis()
                                if (currentTimeMillis - signButton.getViewTagLong() > 800L || signButton is Checkable) {
                                    signButton.setViewTagLong(currentTimeMillis)
                                    // For level "3" the click is only debounced and opens nothing;
                                    // other levels open signing with the level and mobile read
                                    // from AppConfig at click time.
                                    if (AppConfig.merchantInfo.gradeMerchLevel != "3") {
                                        startActivity(
                                            Intent(
                                                this@EnterPriseResultAct,
                                                C1AuthAgreeAct::class.java
                                            )
                                                .putExtra(
                                                    "level",
                                                    AppConfig.merchantInfo.gradeMerchLevel
                                                )
                                                .putExtra("mobile", AppConfig.merchantInfo.mobile)
                                        )
                                    }
                                }
                            }
                        }
                        "6" -> {
                            // State "6" shows the same approval text as the non-terminal "1"
                            // branch, but its button leads to signing, with no level check.
                            iv_img.setImageResource(R.mipmap.icon_auth_result_success)
                            tv_header_tishi.text = "审核成功"
                            tv_smalltext.setTextColor(resources.getColor(R.color.c_606060, null))
                            tv_smalltext.text = "恭喜\n您的资料已审核通过~"
                            btn_top.text = getString(R.string.enterprise_result_sign)
                            val signButton = btn_top
                            signButton.setOnClickListener {
                                val currentTimeMillis = System.currentTimeMillis()
                                if (currentTimeMillis - signButton.getViewTagLong() > 800L || signButton is Checkable) {
                                    signButton.setViewTagLong(currentTimeMillis)
                                    startActivity(
                                        Intent(
                                            this@EnterPriseResultAct,
                                            C1AuthAgreeAct::class.java
                                        )
                                            .putExtra(
                                                "level",
                                                AppConfig.merchantInfo.gradeMerchLevel
                                            )
                                            .putExtra("mobile", AppConfig.merchantInfo.mobile)
                                    )
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }

        }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears a pending re-query so handleMessage cannot start refreshStatus after the activity
        // has been destroyed.
        handler.removeMessages(1)
    }

}

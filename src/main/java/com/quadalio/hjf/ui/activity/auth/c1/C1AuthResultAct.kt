/*
 * Shows the result of a C1 merchant authentication and keeps it current by querying the server.
 * onResume, a successful return for request 1001 and the refresh button all call
 * refreshAuthStatus. Its success callback either rewrites the icon, header, detail text and main
 * button for the returned status, or moves an approved grade C merchant on to another screen. Both
 * the back key and the top bar end in a prompt offering the login screen instead of simply
 * closing.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import com.quadalio.hjf.R.id
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.MerchanAuth
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.login.LoginAct
import com.quadalio.hjf.ui.view.TopView
import com.code.haijiefu.R

class C1AuthResultAct : BaseActivity() {
    /**
     * Only ever incremented here, so the ten-refresh limit in handler counts across the whole life
     * of this activity instance.
     */
    var retryCount = 0
    /**
     * For each message, the first ten increments call refreshAuthStatus; from the eleventh on, it
     * only removes pending messages with what 1.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // 超过10次后停止刷新
            if (++retryCount > 10) {
                removeMessages(1)
            } else {
                refreshAuthStatus()
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_c1_auth_result)
        (findCachedView<View>(id.top_view) as TopView).setOnclick { view: View? -> onTopViewClicked(view) }
        intent.getBooleanExtra("isLogin", false)
    }

    /**
     * Finishing after starting login takes this screen out of the back stack.
     */
    private fun navigateToLogin() {
        openActivity(LoginAct::class.java)
        finish()
    }

    // 处理顶部View的点击事件
    private fun onTopViewClicked(view: View?) {
        onBackPressed()
    }

    // 显示登录提示对话框
    fun showLoginPrompt() {
        DialogUtils.showRightClickDialog(
            this@C1AuthResultAct, "温馨提示", getString(R.string.enterprise_tologin),
            "取消", "确定"
        ) { navigateToLogin() }
    }

    // 刷新认证状态
    fun refreshAuthStatus() {
        addDisposable(NetWorks.queryStatus(null, object : CommDataObserver<MerchanAuth>(this) {
            @TargetApi(Build.VERSION_CODES.M)
            override fun onSuccess(information: MerchanAuth) {
                // Each known status code picks an icon, header, detail text and button action; any
                // other code leaves the screen as it was, as does "3" with a null or non-C grade.
                when (information.authStatus) {
                    "1" -> {
                        // Every id used here must be in the layout: findCachedView returns null
                        // for a missing one and the !! then throws.
                        findCachedView<View>(id.iv_img)!!.let {
                            (it as ImageView).setImageResource(R.mipmap.icon_auth_result_ing)
                        }
                        findCachedView<View>(id.tv_header_tishi)!!.let {
                            (it as TextView).text = "已提交，审核中"
                        }
                        findCachedView<View>(id.tv_smalltext)!!.let {
                            (it as TextView).setTextColor(
                                ContextCompat.getColor(
                                    this@C1AuthResultAct,
                                    R.color.c_606060
                                )
                            )
                            it.text = Html.fromHtml("预计1-5分钟完成审核！")
                            // The 800 passed to each listener is its throttle window in
                            // milliseconds.
                            it.setOnClickListener(
                                CustomerServiceClickListener(
                                    it, 800L, this@C1AuthResultAct
                                )
                            )
                        }
                        findCachedView<View>(id.btn_top)!!.let {
                            (it as Button).text = "刷新"
                            it.setOnClickListener(
                                RefreshClickListener(
                                    it, 800L, this@C1AuthResultAct
                                )
                            )
                        }
                    }

                    "2" -> {
                        findCachedView<View>(id.iv_img)!!.let {
                            (it as ImageView).setImageResource(R.mipmap.icon_auth_result_failed)
                        }
                        findCachedView<View>(id.tv_header_tishi)!!.let {
                            (it as TextView).text = "您的认证信息审核未通过"
                        }
                        findCachedView<View>(id.tv_smalltext)!!.let {
                            (it as TextView).text = "未通过原因：" + information.authMsg + "\n"
                            it.setTextColor(resources.getColor(R.color.c_C30D23, null))
                        }
                        findCachedView<View>(id.btn_top)!!.let {
                            (it as Button).text = "重新提交"
                            // The listener keeps this response, so its grade decides where
                            // resubmission goes until the next refresh installs a new listener.
                            it.setOnClickListener(
                                ReauthClickListener(
                                    it, 800L, information, this@C1AuthResultAct
                                )
                            )
                        }
                    }

                    "3" -> information.grade?.let {
                        // An approved grade C merchant leaves this screen: with a bank card id on
                        // record it goes to the debit card step, otherwise to the base info form,
                        // and this activity finishes either way.
                        if (it == "C") {
                            if (StringUtils.isNotEmpty(information.bankCardId)) {
                                openActivity(C1AuthDebitCardActivity::class.java)
                            } else {
                                openActivity(C1MerchantBaseInfoAct::class.java)
                            }
                            finish()
                        }
                    }

                    "6" -> {
                        findCachedView<View>(id.iv_img)!!.let {
                            (it as ImageView).setImageResource(R.mipmap.icon_auth_result_success)
                        }
                        findCachedView<View>(id.tv_header_tishi)!!.let {
                            (it as TextView).text = "审核成功"
                        }
                        findCachedView<View>(id.tv_smalltext)!!.let {
                            (it as TextView).setTextColor(resources.getColor(R.color.c_606060, null))
                            it.text = "恭喜\n您的资料已审核通过~"
                        }
                        findCachedView<View>(id.btn_top)!!.let {
                            (it as Button).text = getString(R.string.enterprise_result_sign)
                            it.setOnClickListener(
                                AgreeClickListener(
                                    it, 800L, this@C1AuthResultAct
                                )
                            )
                        }
                    }

                    "S", "a", "b" -> {
                        // These three codes share the awaiting-signing view; SignClickListener
                        // ignores the press for merchant level "3".
                        findCachedView<View>(id.iv_img)!!.let {
                            (it as ImageView).setImageResource(R.mipmap.icon_auth_result_ing)
                        }
                        findCachedView<View>(id.tv_header_tishi)!!.let {
                            (it as TextView).text = "已提交，待签约"
                        }
                        findCachedView<View>(id.tv_smalltext)!!.let {
                            (it as TextView).setTextColor(resources.getColor(R.color.c_606060, null))
                            it.text = "资料信息提交成功，请先完成电子协议签约"
                        }
                        findCachedView<View>(id.btn_top)!!.let {
                            (it as Button).text = getString(R.string.enterprise_result_sign)
                            it.setOnClickListener(
                                SignClickListener(
                                    it, 800L, this@C1AuthResultAct
                                )
                            )
                        }
                    }
                }
            }
        }))
    }


    /**
     * Holds found views by id for the life of the activity; ids that were not found are never
     * stored.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    /**
     * When findViewById gives null, the return inside getOrPut leaves the function before anything
     * is stored, so a later call looks in the layout again. The cast to T is not checked here.
     */
    fun <T : View?> findCachedView(id: Int): T? {
        return viewCache.getOrPut(id) {
            findViewById<View?>(id) ?: return null
        } as T
    }

    /**
     * Consumes both the down and up events of the back key so the system never handles them, and
     * calls onBackPressed only on the up event, so one press shows the prompt once.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // 拦截返回键
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            val action = event.action
            if (action == KeyEvent.ACTION_UP) {
                this@C1AuthResultAct.onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    @RequiresApi(23)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1001 causes a re-query.
        if (RESULT_OK == resultCode && requestCode == 1001) {
            refreshAuthStatus()
        }
    }

    override fun onBackPressed() {
        showLoginPrompt()
    }

    /**
     * Re-queries on every return to the foreground, including the first display after onCreate.
     */
    override fun onResume() {
        super.onResume()
        refreshAuthStatus()
    }
}

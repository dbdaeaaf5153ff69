/*
 * Lets a merchant request account cancellation after confirming with an SMS code sent to the
 * stored login mobile. onCreate binds the countdown helper to the SMS button, shows the masked
 * mobile, wires two throttled listeners and loads the current cancellation status. When that
 * status is 2, its audit remark is shown. The SMS countdown starts only after the server confirms
 * the send. The cancel button checks that a code was entered before submitCancel posts it with the
 * mobile, and a successful submission shows a confirm dialog that finishes the activity.
 */
package com.quadalio.hjf.ui.activity.merchant.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CancelStatusBean
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.CountdownButton
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class AccountCancelAct : BaseActivity() {

    /**
     * Built lazily on first access, which is the bindButton call in onCreate; onDestroy pairs this
     * with unbindButton.
     */
    private val countdownHelper: CountdownButton by lazy {
        CountdownButton(60, "%sS", "获取验证码")
    }
    /**
     * Read once from preferences on first access and then reused for the masked label, the SMS
     * request and the cancel request, so all three use the same number.
     */
    val mobile: String by lazy {
        App.getPrefs().getString(" login_account")
    }

    private fun loadCancelStatus() {
        addDisposable(
            NetWorks.merchantCancelStatus(HashMap(), object :
                CommDataObserver<CancelStatusBean>(this) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(t: CancelStatusBean) {
                    // The reason text is cleared first so that any status other than 2 leaves it
                    // empty.
                    findViewById<TextView>(R.id.tvReason).text = ""
                    if ("2" == t.cancelCheckStatus) {
                        findViewById<TextView>(R.id.tvReason).text = t.auditRemark
                    }
                }
            })
        )
    }

    private fun sendSms() {
        val part = hashMapOf<String, String>()
        part["mobile"] = mobile
        part["smsBusinessType"] = "6"
        part["smsSendSource"] = "1"
        addDisposable(
            NetWorks.sendsms(part, object : CommDataObserver<CommonData>(this) {
                override fun onSuccess(t: CommonData) {
                    showToast("验证码已发送，请注意查收！")
                    // The countdown starts only in onSuccess, so after a failed send the button
                    // can be used again at once.
                    countdownHelper.startCountdown()
                }
            })
        )
    }

    /**
     * Reads the code from user_msgcode at call time; the cancel listener rejects a blank value
     * before calling this.
     */
    fun submitCancel() {
        val params = hashMapOf<String, String>()
        params["smsCode"] = findViewById<EditText>(R.id.user_msgcode).text.toString()
        params["smsCodeMobile"] = mobile
        addDisposable(
            NetWorks.merchantCancelApply(params, object : CommDataObserver<CommonData>(this) {
                override fun onSuccess(t: CommonData) {
                    DialogUtils.showSimpleConfirmDialog(
                        this@AccountCancelAct,
                        "提示",
                        "注销提交成功",
                        "确定"
                    ) {
                        // finish runs only when the dialog's confirm action fires, so the screen
                        // stays open until the user confirms.
                        finish()
                    }
                }
            })
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_account_cancel)
        countdownHelper.bindButton(findViewById<Button>(R.id.btn_sms))
        findViewById<TextView>(R.id.account).text =
            "当前账号：${StringUtils.maskMobile(mobile)}"

        // 发送短信按钮
        findViewById<Button>(R.id.btn_sms).setOnClickListener(
            SendSmsClickListener(
                findViewById<Button>(R.id.btn_sms),
                800,
                this
            )
        )

        // 确定注销按钮
        findViewById<Button>(R.id.logout).setOnClickListener(
            CancelApplyClickListener(
                findViewById<Button>(R.id.logout),
                800,
                this
            )
        )

        // The status request runs once per creation, so the reason shown is the server state from
        // when the screen opened.
        loadCancelStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        countdownHelper.unbindButton()
    }

    class SendSmsClickListener(
        private val target: View,
        private val durationMs: Long,
        private val activity: AccountCancelAct
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // Clicks within 800 ms of the last accepted one are dropped, and a Checkable target
            // bypasses that window.
            if (now - target.getViewTagLong() > durationMs || target is Checkable) {
                target.setViewTagLong(now)
                val btn = target as Button
                activity.sendSms()
            }
        }
    }

    class CancelApplyClickListener(
        private val target: View,
        private val durationMs: Long,
        private val activity: AccountCancelAct
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - target.getViewTagLong() > durationMs || target is Checkable) {
                // The timestamp is stored before the code is validated, so a rejected blank-code
                // click still starts a new 800 ms window.
                target.setViewTagLong(now)
                val btn = target as Button

                val userMsgCode = activity.findViewById<EditText>(R.id.user_msgcode).text.toString()
                // isBlank treats input made only of whitespace as empty, so such input never
                // reaches submitCancel.
                if (userMsgCode.isBlank()) {
                    activity.showToast("请输入验证码")
                    return
                }
                activity.submitCancel()
            }
        }
    }
}

/*
 * Binds a WeChat unionId to a mobile number through SMS verification and returns the unionId to
 * the caller on success. initView reads the mobile and unionid extras, locks the phone field when
 * a mobile is supplied, and wires two debounced buttons. One button sends an SMS code through
 * NetWorks.sendsms and starts a 60-step CountdownButton; the other posts unionId, mobile and code
 * to NetWorks.loginBinding. The result, with extra bindunionid, is set only when wechatAuthStatus
 * is "1", and both requests are registered through addDisposable.
 */
package com.quadalio.hjf.ui.activity.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.WxloginStatus
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.CountdownButton
import com.code.haijiefu.R as AppR
import java.util.HashMap

/**
 * 绑定微信
 *
 */
class BindWXLoginAct : BaseActivity() {

    /**
     * Filled from the unionid extra in initView; it is sent with the bind request and returned in
     * the result intent.
     */
    var unionId = ""
    /**
     * Created in initView and bound to the SMS button; sendSmsCode's success callback and
     * onDestroy dereference it, so initView must run first.
     */
    private var countdown: CountdownButton? = null

    //获取验证码
    private fun sendSmsCode() {
        val params = HashMap<String, String>()
        params["mobile"] = findViewById<EditText>(R.id.phone_nu_new).text.toString()
        // Same business type value that LossPassAct sends for non-organisation users.
        params["smsBusinessType"] = "2"
        params["smsSendSource"] = "1"

        addDisposable(NetWorks.sendsms(params, object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(t: CommonData) {
                showToast("验证码已发送，请注意查收！")
                // The countdown starts only after the server accepts the send request.
                countdown!!.startCountdown()
            }

        }))
    }

    //绑定并登录
    private fun bindWechat() {

        val params = HashMap<String, Any>()
        params["unionId"] = unionId

        params["mobile"] = findViewById<EditText>(R.id.phone_nu_new).text.toString()
        params["verifyCode"] = findViewById<EditText>(R.id.authentication_num_new).text.toString()

        addDisposable(NetWorks.loginBinding(params, object : CommDataObserver<WxloginStatus>(this) {
            override fun onSuccess(t: WxloginStatus) {
                // Any other status leaves the activity open with no result set.
                if (t.wechatAuthStatus == "1"){
                    setResult(RESULT_OK, Intent().putExtra("bindunionid", unionId))
                    finish()
                }

            }

        }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_bind_wxmobile)
        initView()
    }

    private fun initView() {
        //传入手机号时锁定输入并显示绑定提示
        val mobile = intent.getStringExtra("mobile")
        unionId = intent.getStringExtra("unionid").toString()

        // A supplied mobile is shown read-only with the bind hint visible; without one the user
        // types the number and the hint is hidden.
        if (!mobile.isNullOrEmpty()) {
            findViewById<EditText>(R.id.phone_nu_new).run {
                setText(mobile)
                isEnabled = false
            }
            findViewById<TextView>(R.id.tv_bindtips).visibility = View.VISIBLE
        } else {
            findViewById<EditText>(R.id.phone_nu_new).isEnabled = true
            findViewById<TextView>(R.id.tv_bindtips).visibility = View.GONE
        }
        findViewById<Button>(R.id.btn_new).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    //过滤快速点击
                    val now = System.currentTimeMillis()
                    // Clicks within 800 ms of the last accepted click on this button are dropped.
                    // For example, after an accepted tap at t=500, a tap at t=1000 is ignored
                    // while one at t=1400 passes; Checkable views skip the filter.
                    if (now - getViewTagLong(this@apply) <= 800 && this@apply !is Checkable) {
                        return
                    }
                    // Only accepted clicks store a timestamp, so ignored taps do not extend the
                    // 800 ms window.
                    setViewTagLong(this@apply, now)
                    // Only the code field is checked here; the phone number goes to the server as
                    // typed.
                    if (StringUtils.isEmpty(this@BindWXLoginAct.findViewById<EditText>(R.id.authentication_num_new).text.toString())) {
                        showToast("请输入验证码")
                    } else {
                        bindWechat()
                    }
                }
            })
        }
        findViewById<Button>(R.id.btn_sms_new).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    //过滤快速点击
                    val now = System.currentTimeMillis()
                    if (now - getViewTagLong(this@apply) <= 800 && this@apply !is Checkable) {
                        return
                    }
                    setViewTagLong(this@apply, now)
                    if (StringUtils.isEmpty(this@BindWXLoginAct.findViewById<EditText>(R.id.phone_nu_new).text.toString())) {
                        showToast("请输入登录手机号")
                    } else {
                        sendSmsCode()
                    }
                }

            })
            // 60 steps, with a label format filled with the remaining count and an idle label;
            // bindButton(this) attaches it to this SMS button.
            countdown = CountdownButton(60, "%sS", "获取验证码")
            countdown!!.bindButton(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the countdown from its button when the screen goes away.
        countdown!!.unbindButton()
    }
}

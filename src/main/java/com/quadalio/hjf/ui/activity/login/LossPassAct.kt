/*
 * Resets a login password by SMS code for organisation or merchant accounts, chosen by the
 * loginUserType extra. onCreate reads the type, sets the title and calls initView, which binds the
 * countdown to the SMS button, wires two debounced buttons and sends taps on both password fields
 * to a custom keyboard. The SMS button validates the phone number before sendSmsCode. The submit
 * button checks the code and then isPasswordValid's rules before resetPassword picks the
 * organisation or merchant endpoint. Both reset flows show a success toast and close the screen.
 */
package com.quadalio.hjf.ui.activity.login

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.util.PhoneValidator
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.CountdownButton
import com.quadalio.hjf.ui.view.DefineKeyboard.KeyboardHelper
import com.quadalio.hjf.ui.view.DefineKeyboard.SelfEditText
import com.quadalio.hjf.ui.view.TopView
import com.code.haijiefu.R as AppR
import java.util.HashMap
import java.util.regex.Pattern

/**
 * 忘记密码
 *
 */
class LossPassAct : BaseActivity() {

    /**
     * Created with the activity, bound in initView, started after a successful SMS send and
     * unbound in onDestroy.
     */
    private val countdown = CountdownButton(60, "%sS", "获取验证码")
    /**
     * Overwritten in onCreate from the loginUserType extra; 1 remains only when the extra is
     * absent.
     */
    private var userType = 1 //0机构端； 1商户端
    /**
     * Replaced by a new KeyboardHelper on each showKeyboard call, so only the latest one is kept.
     */
    private var keyboard: KeyboardHelper? = null

    //密码找回
    private fun resetPassword() {

        val params = HashMap<String, String>()
        params["account"] = findViewById<EditText>(R.id.phone_nu).text.toString()
        // The password is read from SelfEditText.passes rather than the visible text.
        params["password"] = findViewById<SelfEditText>(R.id.new_pass).passes
        params["smsCode"] = findViewById<EditText>(R.id.authentication_num).text.toString()

        // Type 0 uses the organisation endpoint, and any other value uses the merchant one.
        if (userType == 0) {
            addDisposable(NetWorks.orgUserResetPassword(params,object : CommDataObserver<CommonData>(this){
                override fun onSuccess(t: CommonData) {
                    showToastRes(AppR.string.find_success)
                    finish()
                }

            }))
        }else {

            addDisposable(NetWorks.resetPassword(params,object : CommDataObserver<CommonData>(this){
                override fun onSuccess(t: CommonData) {
                    showToastRes(AppR.string.find_success)
                    finish()
                }

            }))
        }



    }

    //获取验证码
    private fun sendSmsCode() {

        val params = HashMap<String, String>()
        params["mobile"] = findViewById<EditText>(R.id.phone_nu).text.toString()
        // The business type is "4" for organisation users and "2" otherwise.
        params["smsBusinessType"] = if (userType == 0) "4" else "2"
        params["smsSendSource"] = "1"

        addDisposable(NetWorks.sendsms(params, object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(t: CommonData) {
                showToastRes(AppR.string.ver_code_hassend)
                countdown.startCountdown()
            }
        }))
    }

    private fun isPhoneValid(): Boolean {
        if (!PhoneValidator.isPhoneNumber(findViewById<EditText>(R.id.phone_nu).text.toString())) {
            showToastRes(AppR.string.str_right_phonenumber)
            return false
        }
        return true
    }

    /**
     * Rules run in order and stop at the first failure with its own toast: non-empty, at least 6
     * characters, not all digits, not all letters, confirmation non-empty, then both equal. For
     * example, "123456" fails the digit rule, "abcdef" fails the letter rule, and "abc123" passes
     * when the confirmation matches.
     */
    private fun isPasswordValid(): Boolean {

        val pass = findViewById<SelfEditText>(R.id.new_pass).passes
        if (StringUtils.isEmpty(pass)) {
            showToastRes(AppR.string.in_newpwd)
            return false
        }
        if (pass.length < 6) {
            showToastRes(AppR.string.newpwd_6)
            return false
        }
        var pss: String
        pss = "[0-9]*"
        // matches() tests the whole string, so "abc123" is not rejected by the digits-only
        // pattern.
        if (Pattern.compile(pss).matcher(pass).matches()) {
            showToastRes(AppR.string.newpwd_mixin1)
            return false
        }
        pss = "[a-zA-Z]*"
        if (Pattern.compile(pss).matcher(pass).matches()) {
            showToastRes(AppR.string.newpwd_mixin2)
            return false
        }

        val newPass = findViewById<SelfEditText>(R.id.ok_new_pass).passes
        if (StringUtils.isEmpty(newPass)) {
            showToastRes(AppR.string.in_pwd_again)
            return false
        }
        if (pass != newPass) {
            showToastRes(AppR.string.newpwd_mixin3)
            return false
        }
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupPasswordField(editText: SelfEditText) {
        editText.apply {
            // Text selection and long press are turned off so the field has no selection menu.
            setTextIsSelectable(false)
            isLongClickable = false
            // Returning true consumes every touch, so the EditText's own touch handling never runs
            // and the custom keyboard opens on ACTION_UP.
            setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_UP -> {

                        showKeyboard(editText)
                    }
                }
                true
            }
        }
    }

    private fun initView() {
        findViewById<Button>(R.id.btn_sms).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val now = System.currentTimeMillis()
                    if (now - getViewTagLong(this@apply) <= 800 && this@apply !is Checkable) {
                        return
                    }
                    setViewTagLong(this@apply, now)
                    if (isPhoneValid()) {
                        sendSmsCode()
                    }
                }
            })
        }
        findViewById<Button>(R.id.btn_pass).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val now = System.currentTimeMillis()
                    if (now - getViewTagLong(this@apply) <= 800 && this@apply !is Checkable) {
                        return
                    }
                    setViewTagLong(this@apply, now)

                    // The code is checked before the password rules, and the phone number is not
                    // re-validated on submit.
                    if (StringUtils.isEmpty(this@LossPassAct.findViewById<EditText>(R.id.authentication_num).text.toString())) {
                        showToastRes(AppR.string.in_ver_code)
                        return
                    }
                    if (isPasswordValid()) {
                        resetPassword()
                    }
                }
            })
        }
        // Binds the countdown to the same SMS button whose listener was set above.
        countdown.bindButton(findViewById(R.id.btn_sms))
        setupPasswordField(findViewById(R.id.new_pass))
        setupPasswordField(findViewById(R.id.ok_new_pass))
    }

    private fun showKeyboard(editText: SelfEditText) {
        // Hides the system soft input first, so only the custom keyboard stays on screen.
        closeInput(editText)
        // Focusability is set before requestFocus, because a view that cannot take focus ignores
        // requestFocus.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()

        keyboard = KeyboardHelper(this, null, editText)
        keyboard?.showKeyboard()
    }

    fun closeInput(v: View) {
        var imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_losspass)

        userType = intent.getIntExtra("loginUserType", 1)
        // A type of 1 gives the merchant title; any other value gives the organisation title.
        findViewById<TopView>(R.id.top_view).setTitleText(if (userType == 1) "商户登录密码找回" else "机构登录密码找回")

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the countdown from the SMS button as the activity is destroyed.
        countdown.unbindButton()
    }
}

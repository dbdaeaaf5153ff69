/*
 * Drives a registration form with phone number, SMS code, password, repeated password and an
 * agreement checkbox. Text watchers keep one filled flag per field and enable the register button
 * only while all four fields are non-empty. A click on that button runs ordered checks through the
 * debounced listener, then posts the form with NetWorks.register. The SMS button requests a code
 * and starts the shared countdown only on success; the countdown is bound in initViews and unbound
 * in onDestroy. The password fields open a KeyboardHelper instead of the system keyboard, and the
 * password sent to the server comes from SelfEditText.passes.
 */
package com.quadalio.hjf.ui.activity.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.base.Config
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.CountdownButton
import com.quadalio.hjf.ui.view.DebouncedClickListener
import com.quadalio.hjf.ui.view.DefineKeyboard.KeyboardHelper
import com.quadalio.hjf.ui.view.DefineKeyboard.SelfEditText
import com.code.haijiefu.R
import java.util.HashMap

class RegisteActivity : BaseActivity() {

    /**
     * One instance serves the activity: initViews binds it to btn_sms, SmsSendObserver starts it,
     * and onDestroy unbinds it.
     */
    private val smsTimer: CountdownButton by lazy {
        CountdownButton(60, "%sS", "获取验证码")
    }
    private val clickListener = RegisteClickListener()
    /**
     * Each flag tracks whether its field is non-empty. FormTextWatcher sets them and ANDs all four
     * to set btn_reg, so the button keeps its layout state until the first edit in any field.
     */
    var userNameFilled = false
    var msgCodeFilled = false
    var passwordFilled = false
    var password2Filled = false

    private var keyboard: KeyboardHelper? = null


    /**
     * Accepts any non-empty input of exactly 11 characters and checks no digits here, so
     * "1380013800a" passes while a 10-character entry gets the toast and false.
     */
    private fun isPhoneValid(): Boolean {
        if (StringUtils.isEmpty(findViewById<EditText>(R.id.user_name).getText().toString()) || findViewById<EditText>(
                R.id.user_name
            ).getText().toString().length != 11
        ) {
            showToast("请输入正确的手机号！")
            return false
        }
        return true
    }


    /**
     * Selection and long click are turned off, and every touch is consumed, so the field never
     * shows the system text menu or runs its own touch handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun blockLongPressEdit(editText: SelfEditText) {
        editText.setTextIsSelectable(false)
        editText.isLongClickable = false
        editText.setOnTouchListener { view, event ->
            handleEditTouch(editText, view, event)
        }
    }

    /**
     * Only ACTION_UP opens the keyboard, so one tap opens it once. DOWN and MOVE are swallowed
     * too, because every event returns true.
     */
    private fun handleEditTouch(editText: SelfEditText, view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            showKeyboard(editText)
        }
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        TextSpanUtils.setUserAgreementLinks(
            findViewById<TextView>(R.id.tvYinsi), "我已阅读并同意", R.color.c_4379F8
        )
        smsTimer.bindButton(findViewById<Button>(R.id.btn_sms))

        findViewById<EditText>(R.id.user_name).setOnClickListener(clickListener)
        findViewById<ImageView>(R.id.clearAccount).setOnClickListener(clickListener)
        // Restores the checkbox from the "check_xuan" preference, which defaults to false and is
        // set to true only after a successful registration in submitRegister.
        findViewById<CheckBox>(R.id.check_xuan).setChecked(
            App.getPrefs().getBoolean(
                "check_xuan", false
            )
        )

        findViewById<Button>(R.id.btn_reg).setOnClickListener(clickListener)
        findViewById<Button>(R.id.btn_sms).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.login_).setOnClickListener(clickListener)

        // Each field gets its own watcher holding the view it watches, so afterTextChanged can
        // tell which flag to update.
        findViewById<EditText>(R.id.user_name).addTextChangedListener(
            createWatcher(
                findViewById<EditText>(R.id.user_name)
            )
        )
        findViewById<EditText>(R.id.user_msgcode).addTextChangedListener(
            createWatcher(
                findViewById<EditText>(R.id.user_msgcode)
            )
        )
        findViewById<SelfEditText>(R.id.user_password).addTextChangedListener(
            createWatcher(
                findViewById<SelfEditText>(
                    R.id.user_password
                )
            )
        )
        findViewById<SelfEditText>(R.id.user_password2).addTextChangedListener(
            createWatcher(
                findViewById<SelfEditText>(
                    R.id.user_password2
                )
            )
        )

        // Only the two password fields use the custom keyboard; the phone and code fields keep the
        // system one.
        blockLongPressEdit(findViewById<SelfEditText>(R.id.user_password))
        blockLongPressEdit(findViewById<SelfEditText>(R.id.user_password2))
    }

    /**
     * Picks the flag by matching the watched view against each field looked up by id. A change in
     * a field not listed changes no flag but still recomputes the button.
     */
    inner class FormTextWatcher(private val view: View) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * For example, typing the last missing character into the repeat field sets
         * password2Filled. If the other three flags are already true, the button becomes enabled,
         * and emptying any field disables it again.
         */
        override fun afterTextChanged(s: Editable?) {
            when (view) {
                findViewById<EditText>(R.id.user_name) -> {
                    userNameFilled = s?.isNotEmpty() == true
                }

                findViewById<EditText>(R.id.user_msgcode) -> {
                    msgCodeFilled = s?.isNotEmpty() == true
                }

                findViewById<SelfEditText>(R.id.user_password) -> {
                    passwordFilled = s?.isNotEmpty() == true
                }

                findViewById<SelfEditText>(R.id.user_password2) -> {
                    password2Filled = s?.isNotEmpty() == true
                }
            }
            // 更新注册按钮状态
            val isEnabled =
                userNameFilled && msgCodeFilled && passwordFilled && password2Filled
            findViewById<Button>(R.id.btn_reg).isEnabled = isEnabled
        }
    }

    private fun createWatcher(view: View): TextWatcher {
        return FormTextWatcher(view)
    }


    /**
     * Hides any system soft keyboard on the field first, then makes it focusable and focused
     * before showing the custom keyboard. Every tap builds a new KeyboardHelper that replaces the
     * stored one.
     */
    private fun showKeyboard(editText: SelfEditText) {
        closeInput(editText)
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        keyboard = KeyboardHelper(this, null, editText)
        keyboard?.showKeyboard()
    }


    /**
     * Clicks arrive through onSafeClick of DebouncedClickListener; this class only branches on the
     * view id.
     */
    private inner class RegisteClickListener : DebouncedClickListener() {
        override fun onSafeClick(v: View) {
            when (v.id) {
                // The password fields get clearPasses as well as setText because the value sent at
                // registration is held separately in passes.
                R.id.clearAccount -> {
                    findViewById<EditText>(R.id.user_name).setText("")
                    findViewById<SelfEditText>(R.id.user_password).setText("")
                    findViewById<SelfEditText>(R.id.user_password).clearPasses()
                    findViewById<SelfEditText>(R.id.user_password2).setText("")
                    findViewById<SelfEditText>(R.id.user_password2).clearPasses()
                }

                R.id.login_ -> {
                    finish()
                }

                // Stops at the first failed check with a toast, in this order: phone format,
                // password present, repeat present, both equal, 6-character code, agreement
                // checked. Only when all pass does it call submitRegister.
                R.id.btn_reg -> {
                    if (!isPhoneValid()) {
                        return
                    }
                    if (StringUtils.isEmpty(findViewById<EditText>(R.id.user_name).getText().toString())) {
                        showToast("请输入手机号")
                        return
                    }
                    if (StringUtils.isEmpty(
                            findViewById<SelfEditText>(R.id.user_password).text.toString()
                        )
                    ) {
                        showToast("请输入密码")
                        return
                    }
                    if (StringUtils.isEmpty(
                            findViewById<SelfEditText>(R.id.user_password2).text.toString()
                        )
                    ) {
                        showToast("请再次输入密码")
                        return
                    }

                    // Compares the displayed text of the two fields, so "abc123" against "abc124"
                    // stops here, even though the request later sends passes.
                    if (findViewById<SelfEditText>(R.id.user_password).text.toString() != findViewById<SelfEditText>(
                            R.id.user_password2
                        ).text.toString()
                    ) {
                        showToast("输入的密码不一致，请重新输入")
                        return
                    }
                    // The length must be exactly 6, so a 5- or 7-character code shows the toast.
                    if (StringUtils.isEmpty(
                            findViewById<EditText>(R.id.user_msgcode).getText().toString()
                        ) || findViewById<EditText>(R.id.user_msgcode).getText().toString().length != 6
                    ) {
                        showToast("请输入正确的验证码")
                        return
                    }

                    if (!findViewById<CheckBox>(R.id.check_xuan).isChecked()) {
                        showToast("请阅读协议并勾选")
                        return
                    }

                    submitRegister()
                }


                // Sends only when the phone passes isPhoneValid. The two "1" values are fixed
                // request fields, and the request is registered through addDisposable.
                R.id.btn_sms -> {
                    if (isPhoneValid()) {
                        val map = HashMap<String, String>()
                        map["mobile"] = findViewById<EditText>(R.id.user_name).getText().toString()
                        map["smsBusinessType"] = "1"
                        map["smsSendSource"] = "1"
                        addDisposable(
                            NetWorks.sendsms(map, SmsSendObserver(this@RegisteActivity))
                        )
                    }
                }
            }
        }

        /**
         * Starts the countdown only in onSuccess, so a failed send does not start it.
         */
        inner class SmsSendObserver(mActivity: RegisteActivity) :
            CommDataObserver<CommonData>(mActivity) {
            override fun onSuccess(entry: CommonData) {
                smsTimer.startCountdown()
                showToast("验证码已发送，请注意查收！")
            }
        }
    }


    /**
     * Account and code are trimmed before sending, the password comes from passes rather than the
     * visible text, and sourceType is always "1".
     */
    private fun submitRegister() {
        val map = HashMap<String, String>()
        map["account"] =
            findViewById<EditText>(R.id.user_name).getText().toString().trim().toString()
        val passes = findViewById<SelfEditText>(R.id.user_password).passes
        map["password"] = passes
        map["smsCode"] =
            findViewById<EditText>(R.id.user_msgcode).getText().toString().trim().toString()
        map["sourceType"] = "1"


        addDisposable(
            NetWorks.register(map,
                object : CommDataObserver<CommonData>(this@RegisteActivity) {
                    public override fun onSuccess(entry: CommonData) {
                        showToast("注册成功")
                        // Remembers agreement so the checkbox starts checked on the next visit;
                        // pendingAccount hands the account to the login screen that resumes
                        // after finish().
                        App.getPrefs().putBoolean("check_xuan", true)
                        Config.pendingAccount =
                            findViewById<EditText>(R.id.user_name).getText().toString()
                        finish()
                    }
                })
        )
    }

    /**
     * Hides the soft input attached to the view's window token, with no flags.
     */
    fun closeInput(v: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registe)
        initViews()
    }

    /**
     * Releases the button that initViews bound to the countdown.
     */
    override fun onDestroy() {
        super.onDestroy()
        smsTimer.unbindButton()
    }

    /**
     * Replaces the stored intent with the new one so later getIntent calls return it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        getIntent().putExtras(intent)
    }

    /**
     * When AppConfig.loginAccount holds an account, the account is put into the phone field and
     * the shared value is nulled so it applies only once. The first password field and its passes
     * are cleared at the same time.
     */
    public override fun onResume() {
        super.onResume()

        if (!StringUtils.isEmpty(AppConfig.loginAccount)) {
            findViewById<EditText>(R.id.user_name).setText(AppConfig.loginAccount)
            AppConfig.loginAccount = null
            findViewById<SelfEditText>(R.id.user_password).setText("")
            findViewById<SelfEditText>(R.id.user_password).clearPasses()
        }
    }
}

/*
 * Drives the login screen for two kinds of sign-in: account users (loginType 1) and agents
 * (loginType 0). Both share one account field and one password field, and the password field is
 * fed by a custom on-screen keyboard. initViews wires every control, then restoreLoginState picks
 * the saved mode and refills the fields, while onResume reloads each mode's login history from
 * preferences. A login click runs performLogin, whose success handler stores the token and user
 * data, records the account in history, then opens the main screen or, for account users, branches
 * on merchant authentication status. WeChat sign-in returns as a unionid through onNewIntent or a
 * bind-screen result and re-enters performLogin with type "4".
 */
package com.quadalio.hjf.ui.activity.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Checkable
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.quadalio.hjf.util.AppInfoUtil
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.base.Config
import com.quadalio.hjf.common.bean.FindNewestVersion
import com.quadalio.hjf.common.bean.GetClientPrivateKeyBean
import com.quadalio.hjf.common.bean.LoginUserInfo
import com.quadalio.hjf.common.bean.MerchanAuth
import com.quadalio.hjf.common.bean.UserBaseInfo
import com.quadalio.hjf.common.bean.WxloginStatus
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.threelib.retrofit.rsa.GsonUtil
import com.quadalio.hjf.threelib.retrofit.sm2.SMEncrypt
import com.quadalio.hjf.ui.activity.auth.SelectMerTypeAct
import com.quadalio.hjf.ui.activity.auth.c1.C1AuthResultAct
import com.quadalio.hjf.ui.activity.common.MainActivity
import com.quadalio.hjf.ui.view.DefineKeyboard.KeyboardHelper
import com.quadalio.hjf.ui.view.DefineKeyboard.SelfEditText
import com.quadalio.hjf.download.ApkDownloadInfo
import com.code.haijiefu.R
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.observers.DisposableObserver

/**
 * Keeps credentials split per mode: the cached name and password fields hold each mode's last
 * saved login, so switching modes swaps what the fields show, and the two history lists back the
 * drop-down under the account field.
 */
class LoginAct : BaseActivity() {
    /**
     * When true, a successful account-user login queries merchant status before leaving; when
     * false it goes straight to the main screen. Agent logins ignore this flag.
     */
    var authRequired: Boolean = true
    private var agentLoginName: String = "" //代理商登录名称
    private var agentLoginPwd: String = "" //代理商登录密码
    private var accountLoginName: String = "" //登录名称
    private var accountLoginPwd: String = "" //登录密码
    override var loginType: Int = 1 //0代表代理商 1代表账号登录
    private var lastBackPressTime: Long = 0 //上次按返回键的时间
    /**
     * Set by the password watcher; the login button is enabled only while both this and
     * accountFilled are true, and each watcher re-evaluates the pair after every edit.
     */
    var passwordFilled: Boolean = false
    var accountFilled: Boolean = false
    /**
     * Created on the first touch of the password field and reused afterwards, so one keyboard
     * instance serves the whole activity.
     */
    private var keyboardPopup: KeyboardHelper? = null
    private lateinit var rootView: View
    /**
     * Both lists are ordered newest first and are replaced, not merged, each time
     * loadSavedAccounts runs. Preferences keep only the first three entries, while these in-memory
     * lists may hold more until the next reload.
     */
    private var accountList: MutableList<LoginUserInfo> = mutableListOf() // 登录记录账号
    private var agentList: MutableList<LoginUserInfo> = mutableListOf() // 登录记录代理商账号

    /**
     * Non-null once a history drop-down has been built; showAccountPopup uses it to close the
     * drop-down on a second tap.
     */
    private var accountPopup: PopupWindow? = null // 账号记录弹窗
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // 初始化 rootView，供自定义键盘使用
        rootView = window.decorView
        // A missing intent or extra both count as false, so the key request runs only when the
        // starter asks for it. The request is asynchronous and does not delay initViews.
        val needPrivateKey = intent?.getBooleanExtra("needClientPrivateKey", false) ?: false
        if (needPrivateKey) {
            getclientPrivateKey()
        }
        initViews()
    }

    /**
     * Handles a new intent delivered while the activity is already running; a non-empty unionid
     * extra starts the WeChat binding check.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val unionid = intent?.getStringExtra("unionid").orEmpty()
        if (unionid != null && unionid.isNotEmpty()) {
            getBind(unionid)
        }
        getIntent().putExtras(intent)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        // 进入登录页时检测更新
        checkAppUpdate()


        // Seeds the mode from the layout's initial agent-panel visibility; restoreLoginState later
        // overrides it when a saved mode exists.
        loginType = if (findViewById<View>(R.id.v_agent).visibility == View.VISIBLE) 0 else 1

        // 登录方式（账号登录）
        findViewById<TextView>(R.id.accountType).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // 800ms 内的重复点击不响应
                    val currentTimeMillis = System.currentTimeMillis()
                    // Debounce: the stored stamp is the last accepted click time, and rejected
                    // clicks do not refresh it. Example: accepted at 1000 ms, a tap at 1500 ms is
                    // ignored (500 ≤ 800), and a tap at 1900 ms passes (900 > 800). Views that
                    // implement Checkable always pass. The same guard repeats in every click
                    // handler below.
                    if (currentTimeMillis - getViewTagLong(this@apply) > 800L || this@apply is Checkable) {
                        setViewTagLong(this@apply, currentTimeMillis)
                        // loginType must be set before applyLoginMode, because that method picks
                        // which cached credentials to load from loginType rather than from the
                        // view id.
                        loginType = 1
                        applyLoginMode(this@apply.id)
                    }

                }
            })
        }
        // 登录方式（代理商登录）
        findViewById<TextView>(R.id.agentType).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getViewTagLong(this@apply) > 800L || this@apply is Checkable) {
                        setViewTagLong(this@apply, currentTimeMillis)
                        loginType = 0
                        applyLoginMode(this@apply.id)
                    }

                }
            })
        }
        // 更多信息
        findViewById<ImageView>(R.id.moreAccount).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getViewTagLong(this@apply) > 800L || this@apply is Checkable) {
                        setViewTagLong(this@apply, currentTimeMillis)
                        // 显示 账号历史记录
                        showAccountPopup(
                            if (loginType == 0)
                                agentList // 显示 代理 历史记录
                            else
                                accountList // 显示 账号 历史记录
                        )
                    }
                }
            })
        }


        // 登录点击按钮
        findViewById<Button>(R.id.btnLogin).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getViewTagLong(this@apply) > 800L || this@apply is Checkable) {
                        setViewTagLong(this@apply, currentTimeMillis)
                        // An empty account is reported first, then an empty visible password. Only
                        // when both are present is the login sent with type "0"; the WeChat paths
                        // send "4" instead.
                        when {
                            StringUtils.isEmpty(this@LoginAct.findViewById<EditText>(R.id.userAccount).text.toString()) -> showToastRes(
                                R.string.login_user_name
                            )

                            StringUtils.isEmpty(this@LoginAct.findViewById<SelfEditText>(R.id.userPwd).text.toString()) -> showToastRes(
                                R.string.login_user_password
                            )


                            else -> {
                                performLogin(this@LoginAct.findViewById<EditText>(R.id.userAccount).text.toString(), "0")
                            }
                        }
                    }

                }
            })
        }


        // 手势登录
        findViewById<TextView>(R.id.lock_tologin).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getViewTagLong(this@apply) > 800L || this@apply is Checkable) {
                        setViewTagLong(this@apply, currentTimeMillis)

                        val name = this@LoginAct.findViewById<EditText>(R.id.userAccount).text.toString()
                        // The gesture screen opens only when the last saved login of the current
                        // mode has lock_state set. It receives actionType 2 and the name currently
                        // typed, which may differ from that saved login.
                        if (getLastLoginUserByType(loginType).lock_state) {
                            val intent = Intent(this@LoginAct, ActivityLockviewActivity::class.java)
                            intent.putExtra("actionType", 2)
                            intent.putExtra("name", name)
                            startActivity(intent)
                        } else {
                            showToastRes(R.string.unset_gesture)
                        }

                    }
                }
            })
        }

        // 忘记密码
        findViewById<TextView>(R.id.loginLoss).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getViewTagLong(this@apply) > 800L || this@apply is Checkable) {
                        setViewTagLong(this@apply, currentTimeMillis)
                        // The forgot-password screen receives the current mode as loginUserType.
                        startActivity(
                            Intent(
                                this@LoginAct,
                                LossPassAct::class.java
                            ).putExtra("loginUserType", loginType)
                        )
                    }
                }
            })
        }

        // 注册
        findViewById<TextView>(R.id.registe).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getViewTagLong(this@apply) > 800L || this@apply is Checkable) {
                        setViewTagLong(this@apply, currentTimeMillis)
                        openActivity(RegisteActivity::class.java)
                    }
                }
            })
        }

        // 微信登录
        findViewById<TextView>(R.id.wechat_tologin).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getViewTagLong(this@apply) > 800L || this@apply is Checkable) {
                        setViewTagLong(this@apply, currentTimeMillis)
                        // Sends a WeChat authorization request with the user-info scope. Nothing
                        // here waits for the reply, which is handled outside this click.
                        val api = WXAPIFactory.createWXAPI(this@LoginAct, "YOUR_WECHAT_APP_ID")
                        val req = SendAuth.Req()
                        req.scope = "snsapi_userinfo"
                        req.state = "wechat_sdk_demo_test"
                        api.sendReq(req)
                    }
                }
            })

        }
        findViewById<EditText>(R.id.userAccount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Also runs when setText fills the field from history or saved state, so
                // programmatic fills enable the button as well.
                accountFilled = s.length > 0
                findViewById<Button>(R.id.btnLogin).isEnabled = passwordFilled && accountFilled
            }
        })
        // 自定义软键盘输入密码初始值
        findViewById<SelfEditText>(R.id.userPwd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                // Fires when non-empty text is replaced by more than one character at once, such
                // as setText over a filled field. It clears the hidden password before
                // onTextChanged rebuilds it.
                if (count>0 && after > 1) {
                    findViewById<SelfEditText>(R.id.userPwd).clearPasses()
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A change of more than one character at once (setText or paste) is copied
                // character by character into the field's hidden passes, and then the cursor moves
                // to the end. Example: setText("ab12") on an empty field gives count 4 and calls
                // insertPass for indexes 0 to 3 with "a", "b", "1", "2". Single-character edits
                // are not copied here.
                if (count > 1) {
                    val list = s.toList()
                    for (i in 0 until list.size) {
                        findViewById<SelfEditText>(R.id.userPwd).insertPass(i, list[i].toString())
                    }
                    findViewById<SelfEditText>(R.id.userPwd).setSelection(s.length)
                }
            }

            override fun afterTextChanged(s: Editable) {
                passwordFilled = s.length > 0
                findViewById<Button>(R.id.btnLogin).isEnabled = passwordFilled && accountFilled
            }

        })
        // Restores the agreement checkbox; performLogin refuses to proceed while it is unchecked,
        // and a successful login stores it as checked.
        findViewById<CheckBox>(R.id.checkXuan).setChecked(App.getPrefs().getBoolState("check_xuan", false))
        val yinsi = getString(R.string.read_and_agree)
        val tvYinsi: TextView = findViewById<TextView>(R.id.tvYinsi)
        TextSpanUtils.setUserAgreementLinks(tvYinsi, yinsi, R.color.c_4379F8)

        // Runs after the watchers are attached, so the credentials it fills pass through them.
        // That enables the login button and fills the hidden password.
        restoreLoginState()


        // 设置密码输入框触摸事件
        findViewById<SelfEditText>(R.id.userPwd).apply {
            setOnTouchListener { view, ev ->
                if (ev.action == MotionEvent.ACTION_UP) { //点击此输入框时
                    closeInput(findViewById<SelfEditText>(R.id.userPwd))
                    view.isFocusable = true
                    view.isFocusableInTouchMode = true
                    view.requestFocus()
                    if (keyboardPopup == null) {
                        keyboardPopup =
                            KeyboardHelper(this@LoginAct, rootView, findViewById<SelfEditText>(R.id.userPwd))
                    }
                    if (!keyboardPopup!!.isKeyboardVisible()) {
                        keyboardPopup!!.showKeyboard()
                    }
                }
                // Returning true consumes every touch event, so the EditText's default handling
                // never runs. With selection and long click turned off below, the custom keyboard
                // is the only way to type here.
                true
            }
            setTextIsSelectable(false)
            setLongClickable(false)
        }

    }


    /**
     * account is the typed name for a normal login, or a WeChat unionid when accountType is "4".
     * The password always comes from the hidden passes of the password field, not from its visible
     * text.
     */
    private fun performLogin(account: String, accountType: String) {
        // Nothing is sent, and no progress is shown, until the agreement box is ticked.
        if (!findViewById<CheckBox>(R.id.checkXuan).isChecked) {
            showToastRes(R.string.str_read_and_check)
            return
        }
        showProgressWithText("正在登录...")
        // 构造登录请求参数
        var map: MutableMap<String, String> = HashMap()
        map.put("account", account)
        map.put("password", findViewById<SelfEditText>(R.id.userPwd).passes)
        map.put("type", accountType)
        val isAgentLogin = findViewById<View>(R.id.v_agent).visibility == View.VISIBLE
        // The mode is read again from the agent-panel visibility, so the request goes to the
        // endpoint that matches what the screen shows.
        loginType = if (isAgentLogin) 0 else 1
        // 执行登录请求
        // 根据isAgentLogin值选择不同的登录方式
        when {
            loginType == 1 -> { // 普通用户登录
                addDisposable(NetWorks.LoginPost(map, object : CommDataObserver<UserBaseInfo>(this@LoginAct) {
                    override fun onSuccess(userBaseInfo: UserBaseInfo) {
                        super.onSuccess(userBaseInfo)
                        // 缓存用户信息
                        Config.userBaseInfo = userBaseInfo
                        App.getPrefs().putString("client_token", userBaseInfo.token)
                        App.getPrefs().putString("client_usertype", userBaseInfo.loginUser.orgType)

                        // 选中用户协议
                        App.getPrefs().putBoolean("check_xuan", true)
                        App.getPrefs().putInt("login_type", loginType)

                        // 保存登录信息（普通用户）
                        val email = findViewById<EditText>(R.id.userAccount).text.toString()
                        val rememberPwd = findViewById<CheckBox>(R.id.rememberPwd).isChecked
                        // The password is saved only when remember-password is ticked, otherwise
                        // as an empty string. The history entry uses the account field's text
                        // rather than the account argument.
                        val password = if (rememberPwd) findViewById<SelfEditText>(R.id.userPwd).passes else ""
                        val userInfo = LoginUserInfo(email, password, rememberPwd, loginType)

                        // 保存最近登录的账号
                        App.getPrefs().saveObj("lastlogin_account", userInfo)
                        // 保存账号信息到登录历史记录
                        saveLoginAccount(
                            findViewById<EditText>(R.id.userAccount).text.toString(), userInfo
                        )
                        // 根据认证状态决定是否获取商户状态
                        if (authRequired) {
                            getMerStatus()
                        } else {
                            openMainActivity()
                        }
                    }
                }))
            }

            loginType == 0 -> { // 代理商用户登录
                addDisposable(NetWorks.loginAgency(map, object : CommDataObserver<UserBaseInfo>(this@LoginAct) {
                    override fun onSuccess(userBaseInfo: UserBaseInfo) {
                        super.onSuccess(userBaseInfo)
                        LogUtil.debug("登录的机构类型---" + userBaseInfo.loginUser.orgType)
                        // 缓存用户信息
                        Config.userBaseInfo = userBaseInfo
                        App.getPrefs().putString("client_token", userBaseInfo.token)
                        App.getPrefs().putString("client_usertype", userBaseInfo.loginUser.orgType)
                        // Only agent logins also store the org level.
                        App.getPrefs().putInt(
                            "client_userlevel",
                            userBaseInfo.loginUser.orgLevel
                        )

                        // 选中用户协议
                        App.getPrefs().putBoolean("check_xuan", true)
                        App.getPrefs().putInt("login_type", loginType)

                        // 保存登录信息（代理商用户）
                        val email = findViewById<EditText>(R.id.userAccount).text.toString()
                        val rememberPwd = findViewById<CheckBox>(R.id.rememberPwd).isChecked
                        val password = if (rememberPwd) findViewById<SelfEditText>(R.id.userPwd).passes else ""
                        val userInfo = LoginUserInfo(email, password, rememberPwd, loginType)


                        // 保存最近登录的账号
                        App.getPrefs().saveObj("lastlogin_agent", userInfo)
                        // 保存账号信息到登录历史记录
                        saveLoginAccount(
                            findViewById<EditText>(R.id.userAccount).text.toString(), userInfo
                        )
                        // 直接进入主页
                        openMainActivity()
                    }
                }))
            }
        }

    }

    /**
     * Starts the main screen and then finishes this login screen.
     */
    private fun openMainActivity() {
        // 正常打开首页
        openActivity(MainActivity::class.java)
        finish()
    }

    // 请求认证状态并处理跳转
    private fun getMerStatus() {
        addDisposable(NetWorks.queryStatus(null, object : CommDataObserver<MerchanAuth>(this@LoginAct) {
            override fun onSuccess(merInfo: MerchanAuth) {
                val authStatus: String = merInfo.authStatus
                // "0" opens merchant-type selection, and "1" or "2" open the authentication result
                // screen; both leave this screen open. "3" and "4" open the main screen and
                // finish. Any other value does nothing, and the user stays on the login screen.
                when (authStatus) {
                    "0" -> openActivity(SelectMerTypeAct::class.java)
                    "1" -> openActivity(C1AuthResultAct::class.java)
                    "2" -> openActivity(C1AuthResultAct::class.java)
                    "3", "4" -> openMainActivity()
                }
            }
        }))
    }

    /**
     * 调用接口获取客户端私钥
     */
    private fun getclientPrivateKey() {
        // Builds the request from three values: the device number, the SM2-encrypted DES key from
        // Config as masterKey, and the device number SM4-encrypted with that same key as sign.
        val map: MutableMap<String, Any> = HashMap()
        val deviceNo = StringUtils.getDeviceNo()
        val masterKey = SMEncrypt.SM2Enc(Config.getDes_key())
        val sign = SMEncrypt.SM4Enc(deviceNo, Config.getDes_key())

        map["deviceNo"] = deviceNo
        map["masterKey"] = masterKey
        map["sign"] = sign

        // Uses a plain DisposableObserver, so every outcome is handled here. A successful response
        // is SM4-decrypted with the same key, kept in Config.clientKey and written to preferences
        // as client_value; a failed response shows its message.
        addDisposable(NetWorks.GetClientPrivateKey(map, object : DisposableObserver<GetClientPrivateKeyBean>() {
            override fun onNext(getClientPrivateKeyBean: GetClientPrivateKeyBean) {
                try {
                    if (getClientPrivateKeyBean.isSuccess) {
                        // A null data field throws at the !! and lands in the catch below, which
                        // shows the exception message.
                        val value = SMEncrypt.SM4Dec(
                            getClientPrivateKeyBean.data!!.key,
                            Config.getDes_key()
                        )
                        Config.clientKey = value
                        // 保存到本地普通存储
                        App.getPrefs().putString("client_value", Config.clientKey)

                    } else {
                        showToast(getClientPrivateKeyBean.message)
                    }
                } catch (e: Exception) {
                    showToast(e.message)
                    e.printStackTrace()
                }
            }

            override fun onError(e: Throwable) {
                // A transport error shows a fixed failure message; nothing is retried.
                showToast(getString(R.string.privatekey_failed))
            }

            override fun onComplete() {
            }
        }))
    }

    /**
     * Asks the server about the binding state of this WeChat unionid and routes to binding or
     * direct login.
     */
    private fun getBind(unionid: String) {

        val map: MutableMap<String, Any> = HashMap()
        map.put("unionId", unionid)
        addDisposable(NetWorks.loginBindingCheck(map, object : CommDataObserver<WxloginStatus>(this@LoginAct) {
            override fun onSuccess(wechatLoginInfo: WxloginStatus) {
                // wechatAuthStatus "0" opens the bind screen for request 101, adding the mobile
                // number when bindOtherDeviceStatus is "1". Status "1" logs in directly with the
                // unionid as account and type "4". Other values are ignored.
                if (wechatLoginInfo.wechatAuthStatus == "0") {
                    if (wechatLoginInfo.bindOtherDeviceStatus == "1") {
                        startActivityForResult(
                            Intent(
                                this@LoginAct,
                                BindWXLoginAct::class.java
                            ).putExtra("mobile", wechatLoginInfo.mobile)
                                .putExtra("unionid", unionid), 101
                        )
                    } else if (wechatLoginInfo.bindOtherDeviceStatus == "0") {
                        startActivityForResult(
                            Intent(
                                this@LoginAct,
                                BindWXLoginAct::class.java
                            ).putExtra("unionid", unionid), 101
                        )
                    }
                } else if (wechatLoginInfo.wechatAuthStatus == "1") {
                    performLogin(unionid, "4")
                }

            }
        }))
    }

    // 删除历史账号并刷新列表
    private fun removeSavedAccount(account: String, listAdapter: BaseRecyclerViewAdapter<LoginUserInfo, BaseRecyclerViewAdapter.ViewHolder>) {
        // Removes every entry with this account from the current mode's list and refreshes the
        // drop-down. It closes the drop-down when the list becomes empty and writes the whole
        // remaining list back to preferences.
        when (loginType) {
            0 -> { // 移除 代理历史信息
                val iterator2 = agentList.iterator()
                while (iterator2.hasNext()) {
                    if (iterator2.next().userAccount == account) {
                        iterator2.remove()
                    }
                }
                listAdapter.setItems(agentList)
                // The popup is dismissed, but accountPopup keeps its reference. showAccountPopup
                // then sees it as not showing and builds a new one on the next tap.
                if (agentList.size == 0) {
                    accountPopup?.dismiss()
                }
                // 保存登录信息（代理商用户）
                App.getPrefs().putString("user_agents", Gson().toJson(agentList))
            }


            1 -> { // 移除 账号历史信息
                val iterator2 = accountList.iterator()
                while (iterator2.hasNext()) {
                    if (iterator2.next().userAccount == account) {
                        iterator2.remove()
                    }
                }
                listAdapter.setItems(accountList)
                if (accountList.size == 0) {
                    accountPopup?.dismiss()
                }
                // 保存登录信息（账号）
                App.getPrefs().putString("user_accounts", Gson().toJson(accountList))
            }
        }
    }

    /**
     * 重新整理帐号列表（此方法为添加新帐号，及更新最近登录状态）
     */
    private fun saveLoginAccount(account: String, userInfo: LoginUserInfo) {
        // Moves the account to the front: existing entries with the same name are removed, the new
        // entry goes to index 0, and only the first three are saved. Example: [a, b, c, d] after
        // logging in as b becomes [b, a, c, d] in memory and [b, a, c] in preferences.
        when (loginType) {
            0 -> { // 移除 代理历史信息
                val iterator2 = agentList.iterator()
                while (iterator2.hasNext()) {
                    if (iterator2.next().userAccount == account) {
                        iterator2.remove()
                    }
                }
                agentList.add(0, userInfo)
                // 保存登录信息（代理商用户）
                App.getPrefs().putString("user_agents", Gson().toJson(agentList.take(3)))
            }


            1 -> { // 移除 账号历史信息
                val iterator2 = accountList.iterator()
                while (iterator2.hasNext()) {
                    if (iterator2.next().userAccount == account) {
                        iterator2.remove()
                    }
                }
                accountList.add(0, userInfo)
                // 保存登录信息（账号）（只保留最新三条）
                App.getPrefs().putString("user_accounts", Gson().toJson(accountList.take(3)))
            }
        }
    }

    /**
     * 账号选择弹出框
     */
    private fun showAccountPopup(accountList: MutableList<LoginUserInfo>?) {
        // Null or empty history shows nothing, and a tap while the drop-down is open closes it
        // instead of opening another.
        if (accountList.isNullOrEmpty()) return
        val pop = accountPopup

        if (pop != null && pop.isShowing) {
            pop.dismiss()
            accountPopup = null
            return
        }

        val conv =
            layoutInflater.inflate(R.layout.common_recyclerview, null) //自己定义的弹出窗口中显示的布局
        val rv = conv.findViewById<RecyclerView>(R.id.recycler_view)
        RecyclerViewHelper.setupVerticalLayout(rv)
        val listAdapter =
            object : BaseRecyclerViewAdapter<LoginUserInfo, BaseRecyclerViewAdapter.ViewHolder>(this) {
                // The delete button removes the account at the position bound here.
                // removeSavedAccount then pushes the new list back into this same adapter.
                override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, item: LoginUserInfo, position: Int) {
                    holder.itemView.findViewById<TextView>(R.id.item_login_text).text = getItem(position).userAccount
                    val adapter = this
                    holder.itemView.findViewById<ImageButton>(R.id.item_login_cancel).apply {
                        setOnClickListener {
                            removeSavedAccount(adapter.getItem(position).userAccount, adapter)
                        }
                    }
                }

                override fun getLayoutId(): Int = R.layout.item_text_login_account

            }
        listAdapter.setItems(accountList)
        rv.adapter = listAdapter
        // Picking an entry fills the account and the saved password. The password setText goes
        // through the watcher, which rebuilds the hidden password; an entry saved without
        // remember-password leaves the password field empty.
        listAdapter.setOnItemClickListener { v, position ->
            val getmodel = listAdapter.getItem(position)
            val email = getmodel.userAccount
            findViewById<EditText>(R.id.userAccount).setText(email)
            findViewById<EditText>(R.id.userAccount).setSelection(email.length)

            //自定义软键盘输入密码初始值
            findViewById<SelfEditText>(R.id.userPwd).clearPasses()
            val password = getmodel.userPwd
            findViewById<SelfEditText>(R.id.userPwd).setText(password)
            findViewById<SelfEditText>(R.id.userPwd).setSelection(password.length)

            accountPopup?.takeIf { p -> p.isShowing
            }?.let { p -> p.dismiss()
                accountPopup = null
            }
        }

        // The width is read when the drop-down opens, so it matches the input area. The drop-down
        // is anchored directly below that area and closes on outside touches.
        val windowWidth =
            findViewById<RelativeLayout>(R.id.input_layout).width //下拉窗口的宽度与输入区域一致
        accountPopup = PopupWindow(this@LoginAct).apply {
            width = windowWidth
            height = LinearLayout.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.white)))
            contentView = conv
            isOutsideTouchable = true
            showAsDropDown(
                findViewById<RelativeLayout>(R.id.input_layout), 0, 0
            )
        }
    }

    //关闭软件盘
    fun closeInput(v: View) {
        // Hides the system soft keyboard attached to v's window so it does not overlap the custom
        // keyboard.
        val inputManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(v.windowToken, 0)
    }


    //重写dispatchKeyEvent，进行复写处理
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Both down and up of Back are consumed, and only the up event counts. Example: a first
        // press at time T shows the toast and records T. A second press at T+1500 finishes the
        // activity, while one at T+2500 shows the toast again and restarts the window.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    val toast = Toast.makeText(this, getString(R.string.click_again_out), Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    lastBackPressTime = System.currentTimeMillis()
                } else {
                    finish()
                }
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Only an OK result from the bind screen logs in, using the returned bindunionid
                // with type "4". A missing extra or null data becomes the string "null" through
                // toString.
                101 -> performLogin(data?.getStringExtra("bindunionid").toString(), "4") // 微信号登录
            }
        }
    }


    /**
     *当前登陆的身份 (0代理商登录   1用户登录)
     */
    private fun applyLoginMode(typeId: Int) {
        // Clears the hidden password first, then shows the agent or account panels by the clicked
        // view id. The no-account row is hidden in agent mode.
        findViewById<SelfEditText>(R.id.userPwd).clearPasses()
        findViewById<View>(R.id.v_agent).visibility = if (typeId == R.id.agentType) View.VISIBLE else View.GONE
        findViewById<View>(R.id.v_account).visibility = if (typeId != R.id.agentType) View.VISIBLE else View.GONE
        findViewById<RelativeLayout>(R.id.rl_noaccount).visibility = if (typeId == R.id.agentType) View.GONE else View.VISIBLE
        // Credentials come from loginType, not typeId, so callers set loginType before calling.
        // The cached values are the ones restoreLoginState loaded from each mode's last login.
        when (loginType) {
            0 -> {
                // 代理商 登录帐号密码储存
                findViewById<EditText>(R.id.userAccount).setText(agentLoginName)
                findViewById<SelfEditText>(R.id.userPwd).setText(agentLoginPwd)
                findViewById<SelfEditText>(R.id.userPwd).setSelection(agentLoginPwd.length)
            }

            1 -> {
                // 个人 登录帐号密码储存
                findViewById<EditText>(R.id.userAccount).setText(accountLoginName)
                findViewById<SelfEditText>(R.id.userPwd).setText(accountLoginPwd)
                findViewById<SelfEditText>(R.id.userPwd).setSelection(accountLoginPwd.length)
            }
        }

    }

    private fun checkAppUpdate() {
        // Sends the installed version name under the versionCode key, with device type "1" and
        // channel "public".
        val map: MutableMap<String, String> = HashMap()
        val versionCode = AppInfoUtil.getAppVersionName(App.getInstance())
        map["versionCode"] = versionCode
        map["deviceType"] = "1"
        map["marketSource"] = "public"
        addDisposable(NetWorks.FindNewestVersion(
            map, object : CommDataObserver<FindNewestVersion>(this@LoginAct) {
                override fun onSuccess(version: FindNewestVersion) {
                    if (version.latestAppVersionRecord != null) {
                        for (appVersion in version.latestAppVersionRecord.versionParamsDTOList) {
                            // An entry counts when its channel is "public" and isCheckPass is "1".
                            // An empty or missing download URL ends the whole handler without
                            // showing a dialog.
                            if (appVersion.pubChn == "public" && appVersion.isCheckPass == "1") {
                                if (version.latestAppVersionRecord.downloadUrl == null || version.latestAppVersionRecord!!.downloadUrl.isEmpty()) {
                                    return
                                }
                                val downloadInfo = ApkDownloadInfo(version.latestAppVersionRecord!!.downloadUrl)
                                // The APK is saved under the app's external files directory and
                                // named after the new version code; for example, version "210"
                                // gives .../apk/210.apk.
                                val savePath = "${this@LoginAct.getExternalFilesDir("")?.absolutePath}/apk/${version.latestAppVersionRecord.versionCode}.apk"
                                downloadInfo.savePath = savePath
                                downloadInfo.version_desc = version.latestAppVersionRecord.versionDesc
                                downloadInfo.version = version.latestAppVersionRecord.versionCode
                                // The dialog is forced when isForcedUpgrade is "1", and the last
                                // flag is true when the device is not on Wi-Fi.
                                DialogUtils.showNotifyDialog(this@LoginAct, downloadInfo,
                                    version.latestAppVersionRecord.isForcedUpgrade == "1",
                                    !AppInfoUtil.isWifiConnected(this@LoginAct))
                            }
                        }


                    }


                }
            }))
    }

    /**
     * 恢复登录状态
     */
    private fun restoreLoginState() {
        // 应用启动恢复登录状态
        try {
            // 恢复登录类型
            val savedLoginType = super.loginType
            // super.loginType is the base-class value, with -1 meaning no saved mode. In that case
            // the default mode stays and the cached credentials still load, but no mode is applied
            // to the screen.
            if (savedLoginType != -1) {
                loginType = savedLoginType
            }
            LogUtil.debug("登录状态：$loginType")
            // 恢复保存的登录信息
            val agentLoginInfo = getLastLoginUserByType(0)
            agentLoginName = agentLoginInfo.userAccount
            agentLoginPwd = agentLoginInfo.userPwd

            val accountLoginInfo = getLastLoginUserByType(1)
            accountLoginName = accountLoginInfo.userAccount
            accountLoginPwd = accountLoginInfo.userPwd

            // 恢复选中的登录按钮
            when (savedLoginType) {
                0 -> {
                    applyLoginMode(findViewById<TextView>(R.id.agentType).id)
                    // Remember-password takes the saved state of the restored mode's last login.
                    findViewById<CheckBox>(R.id.rememberPwd).setChecked(agentLoginInfo.rememberPwd_state)
                }
                1 -> {
                    applyLoginMode(findViewById<TextView>(R.id.accountType).id)
                    findViewById<CheckBox>(R.id.rememberPwd).setChecked(accountLoginInfo.rememberPwd_state)

                }
            }
        } catch (e: Exception) {
            // Any failure is only printed, leaving whatever was set before it.
            e.printStackTrace()
        }
    }
    /**
     * 加载保存的账号
     */
    fun loadSavedAccounts() {
        // Missing keys read as empty strings and leave the lists cleared; otherwise each list is
        // replaced by the parsed JSON.
        val accounts = App.getPrefs().getString("user_accounts", "")
        val agents = App.getPrefs().getString("user_agents", "")

        // 清空现有账号记录
        accountList.clear()
        agentList.clear()
        if (!StringUtils.isEmpty(accounts)) {
            accountList = GsonUtil.gsonToObjectList(accounts, LoginUserInfo::class.java)
        }
        if (!StringUtils.isEmpty(agents)) {
            agentList = GsonUtil.gsonToObjectList(agents, LoginUserInfo::class.java)
        }

    }

    override fun onResume() {
        // Reloading here means history changed elsewhere shows up whenever the screen returns to
        // the foreground.
        super.onResume()

        // 加载保存的账号
        loadSavedAccounts()

        // 如果有待填充的账号信息，填充到输入框
        if (!StringUtils.isEmpty(Config.pendingAccount)) {
            // A pending account is used once: it fills the account field, the password and hidden
            // passes are emptied, and the value is reset so later resumes do not refill it.
            findViewById<EditText>(R.id.userAccount).setText(Config.pendingAccount)

            Config.pendingAccount = ""
            findViewById<SelfEditText>(R.id.userPwd).setText("")
            findViewById<SelfEditText>(R.id.userPwd).clearPasses()
        }
    }

}

/*
 * Abstract base for the app's activities. It reads the last-login record for the current login
 * type from the app's preference store and shows or hides one lazily created loading dialog. It
 * collects RxJava disposables that are disposed in onDestroy. Each instance registers with
 * ActivityStack in onCreate and unregisters in onDestroy, and font scaling is neutralised through
 * getResources and scaledDensity.
 */
package com.quadalio.hjf.common.base

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.quadalio.hjf.common.bean.LoginUserInfo
import com.quadalio.hjf.util.LoadingDialog
import com.quadalio.hjf.util.StatusBarUtils
import com.quadalio.hjf.util.ToastUtils
import com.quadalio.hjf.support.view.LoadingView
import com.quadalio.hjf.threelib.retrofit.utils.OkHttp3Utils
import com.quadalio.hjf.ui.activity.login.LoginAct
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseActivity : AppCompatActivity(), LoadingView {

    /**
     * Created on the first addDisposable call and disposed in onDestroy through clearDisposables.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * One dialog per activity, built on first use by initProgressDialog and reused afterwards.
     */
    private var progressDialog: LoadingDialog? = null

    //获取上次登录的用户记录信息
    val lastLoginUser: LoginUserInfo
        get() {
            // Type 0 reads "lastlogin_agent" and type 1 reads "lastlogin_account"; any other type,
            // including the -1 default when login_type was never stored, gives a placeholder with
            // empty strings, false and -1.
            val loginUserInfo: LoginUserInfo
            val type = loginType
            when (type) {
                0 ->
                    if (App.getSPInstance().getString("lastlogin_agent", "").isNullOrEmpty()) {
                        loginUserInfo = LoginUserInfo("", "", false, -1)
                    } else {
                        loginUserInfo = App.getSPInstance().getObject("lastlogin_agent", LoginUserInfo::class.java)
                    }
                1 ->
                    if (App.getSPInstance().getString("lastlogin_account", "").isNullOrEmpty()) {
                        loginUserInfo = LoginUserInfo("", "", false, -1)
                    } else {
                        loginUserInfo = App.getSPInstance().getObject("lastlogin_account", LoginUserInfo::class.java)
                    }
                else -> loginUserInfo = LoginUserInfo("", "", false, -1)
            }
            return loginUserInfo
        }

    //按登录类型获取上次登录的用户记录信息
    fun getLoginUserByType(type: Int): LoginUserInfo {
        val loginUserInfo: LoginUserInfo
        when (type) {
            0 ->
                if (App.getSPInstance().getString("lastlogin_agent", "").isNullOrEmpty()) {
                    loginUserInfo = LoginUserInfo("", "", false, -1)
                } else {
                    loginUserInfo = App.getSPInstance().getObject("lastlogin_agent", LoginUserInfo::class.java)
                }
            1 ->
                if (App.getSPInstance().getString("lastlogin_account", "").isNullOrEmpty()) {
                    loginUserInfo = LoginUserInfo("", "", false, -1)
                } else {
                    loginUserInfo = App.getSPInstance().getObject("lastlogin_account", LoginUserInfo::class.java)
                }
            else -> loginUserInfo = LoginUserInfo("", "", false, -1)
        }
        return loginUserInfo
    }

    fun getLastLoginUserByType(type: Int): LoginUserInfo = getLoginUserByType(type)

    /**
     * Open so subclasses can supply their own type; otherwise -1 when nothing is stored.
     */
    open val loginType: Int
        get() = App.getSPInstance().getInt("login_type", -1)

    private fun initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog(this)
            // The dialog closes on the back key but not on a touch outside it.
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setCancelable(true)
        }
    }

    protected fun showProgressWithText(text: String) {
        initProgressDialog()
        // If the dialog is already showing it is left as is, so the new text is not applied.
        if (progressDialog != null && progressDialog!!.isShowing) {
            return
        }
        progressDialog!!.setText(text)
        progressDialog!!.show()
    }

    fun openActivity(clz: Class<*>) {
        val intent = Intent(this, clz)
        startActivity(intent)
    }


    fun openActivityWithBundle(clz: Class<*>, bundle: Bundle) {
        val intent = Intent()
        intent.setClass(this, clz)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    fun openActivityForResult(clz: Class<*>, bundle: Bundle?, flag: Int) {
        val intent = Intent()
        intent.setClass(this, clz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivityForResult(intent, flag)
    }

    /**
     * Login is started before the stack is cleared; since this activity registered itself in
     * onCreate, the clearing reaches it too.
     */
    fun logoutToLogin() {
        openActivity(LoginAct::class.java)
        ActivityStack.getInstance().finishAllActivities()
    }

    protected fun clearDisposables() {
        if (disposables != null) {
            // After dispose the composite stays in the field, and RxJava disposes anything later
            // added to it straight away.
            disposables!!.dispose()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        //判断屏蔽的按键
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Both down and up are consumed, but onBackPressed runs only on ACTION_UP, so it fires
            // once per press.
            if (event.action == KeyEvent.ACTION_UP) {
                //按键处理代码
                onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)//记得把事件给父类
    }

    override fun showProgress() {
        initProgressDialog()
        if (progressDialog != null && progressDialog!!.isShowing) {
            return
        }
        progressDialog!!.show()
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // Every call resets the shared Resources to a default Configuration, so the user's font
        // scale and other settings are dropped before the resources are returned.
        val configuration = Configuration()
        configuration.setToDefaults()//设置默认
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    override fun hideProgress() {
        // Dismiss errors are only printed, so hiding never throws to the caller.
        if (progressDialog != null && progressDialog!!.isShowing) {
            try {
                progressDialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val metrics = resources.displayMetrics
        // Making scaledDensity equal density sizes sp units like dp and ignores the system font
        // size; onRestart applies this again.
        metrics.scaledDensity = metrics.density
        ActivityStack.getInstance().addActivity(this)
        //设置状态栏透明
        StatusBarUtils.setFitsSystemWindows(this, true)
        StatusBarUtils.setTranslucentStatus(this)
        //无法设置深色状态栏字体时，改为设置半透明的状态栏颜色
        if (!StatusBarUtils.setStatusBarDarkFont(this, true)) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000)
        }
    }

    override fun onDestroy() {
        // Pending subscriptions are disposed before the activity leaves ActivityStack.
        clearDisposables()
        if (progressDialog != null && progressDialog!!.isShowing) {
            try {
                progressDialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        ActivityStack.getInstance().removeActivity(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pausing always closes the dialog, so a caller that still needs it must show it again
        // after resume.
        if (progressDialog != null && progressDialog!!.isShowing) {
            try {
                progressDialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onRestart() {
        super.onRestart()
        val metrics = resources.displayMetrics
        metrics.scaledDensity = metrics.density
    }

    protected fun addDisposable(disposable: Disposable?) {
        // With no network a toast is shown and the disposable is neither tracked nor disposed
        // here.
        if (!OkHttp3Utils.isNetworkAvailable(this)){
            showToast("无网络，请打开网络！")
            return
        }
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        // A null disposable passes the network check and then throws here.
        disposables!!.add(disposable!!)
    }


    fun showToastRes(resId: Int) {
        ToastUtils.show(this, getString(resId))
    }

    fun showToast(msg: String?) {
        ToastUtils.show(this, msg)
    }
}

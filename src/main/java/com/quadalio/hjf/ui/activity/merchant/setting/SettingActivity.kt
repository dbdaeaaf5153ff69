/*
 * Shows the merchant settings screen, whose rows open the about, password, app-lock, mobile-number
 * and account-cancel screens through a click throttle. Each time the screen resumes,
 * loadCancelStatus requests the cancel status and rewrites both the status label and
 * cancelEnabled. The cancel row reads that flag on every click, so it follows the most recent
 * response.
 */
package com.quadalio.hjf.ui.activity.merchant.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CancelStatusBean
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.login.ActivityLockviewActivity
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class SettingActivity : BaseActivity() {

    /**
     * Starts true, so the cancel row still opens the cancel screen before the first status
     * response arrives.
     */
    var cancelEnabled=true

    private val user = lastLoginUser.userAccount

    fun loadCancelStatus() {
        addDisposable(NetWorks.merchantCancelStatus(HashMap(), object : CommDataObserver<CancelStatusBean>(this) {
                override fun onSuccess(cancelStatusBean: CancelStatusBean) {
                    // Label and flag are reset first, so a cancelStatus outside "0", "1" and "2"
                    // leaves an empty label with cancellation allowed, not the previous response's
                    // values.
                    findViewById<TextView>(R.id.tvcancelStatus).text=""
                   cancelEnabled = true
                     //销户状态
                    when (cancelStatusBean.cancelStatus) {
                       "0"->{
                           cancelEnabled = true
                           if (cancelStatusBean.cancelCheckStatus=="2"){
                               findViewById<TextView>(R.id.tvcancelStatus).text="审核未通过"
                           }
                       }
                        "1"->{
                            // Status "1" blocks cancellation unless the check status is "2", which
                            // turns the flag back on so a new request can be made; any other check
                            // status keeps it off.
                            cancelEnabled = false
                            //注销审核状态 2：未通过
                            if (cancelStatusBean.cancelCheckStatus=="2"){
                                findViewById<TextView>(R.id.tvcancelStatus).text="审核未通过"
                                cancelEnabled = true
                            }else{
                                findViewById<TextView>(R.id.tvcancelStatus).text="待审核"
                            }
                        }
                        "2"->{
                            // Status "2" blocks cancellation whatever the check status is.
                            cancelEnabled = false
                            findViewById<TextView>(R.id.tvcancelStatus).text="已注销"
                        }
                        else ->{

                        }
                }

                }
            }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_setting)
       //关于
        val rlAbout = findViewById<RelativeLayout>(R.id.rlAbout)
        rlAbout.onNoDoubleClick {  openActivity(AboutAppActivity::class.java) }
        //修改密码
        val rlChangePassword = findViewById<RelativeLayout>(R.id.rlChangePassword)
        rlChangePassword.onNoDoubleClick {  startActivity(  Intent(this, ModifyPasswordActivity::class.java)
            .putExtra("isInitialPwd",false)) }
       //应用锁
        val rlFinger = findViewById<RelativeLayout>(R.id.rlFinger)
        rlFinger.onNoDoubleClick { startActivity(Intent(this, ActivityLockviewActivity::class.java)
            .putExtra("actionType",1)) }
       //修改手机号
        val rlChangeMobile = findViewById<RelativeLayout>(R.id.rlChangeMobile)
        rlChangeMobile.onNoDoubleClick {  openActivity(ModifyMobileActivity::class.java)}
       //注销账户
        val rllogout = findViewById<RelativeLayout>(R.id.rllogout)
        rllogout.onNoDoubleClick {
            // While cancelEnabled is false the click does nothing, with no screen and no message.
            if (cancelEnabled)openActivity(AccountCancelAct::class.java) }
    }
    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the label and flag after the user returns from the
        // cancel or any other screen.
        loadCancelStatus()
    }

    //间隔不超过 delay 毫秒的重复点击不响应，Checkable 视图除外
    private inline fun <T : View> T.onNoDoubleClick(delay: Long = 800L, crossinline block: (T) -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The time of the last accepted click is stored in the view's tag and only updated
            // when a click passes. For example, with the default 800 ms, clicks at 1000 and 1500
            // ms leave 500 ms, so the second is ignored; a click at 1900 ms gives 900 ms and runs.
            if (currentTimeMillis - getViewTagLong(this) > delay || this is Checkable) {
                setViewTagLong(this, currentTimeMillis)
                block(this)
            }
        }
    }
}

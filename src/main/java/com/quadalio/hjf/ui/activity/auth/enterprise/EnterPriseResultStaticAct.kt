/*
 * Shows a fixed enterprise submission result, picking the image and texts from the submittype
 * extra on each resume. The back key, the top bar and the acknowledge button all lead to
 * onBackPressed, which finishes with RESULT_OK when the isLogin extra is true and otherwise offers
 * a login dialog.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.os.Bundle
import android.view.KeyEvent
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.ui.activity.login.LoginAct
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.permission.PermissionHelper
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_enterprise_result.*

class EnterPriseResultStaticAct : BaseActivity() {
    private var submitType: Int = 0
    private var isLogin: Boolean = false

    // Both back key events are consumed, so default back handling never runs; only ACTION_UP calls
    // onBackPressed, so one press acts once.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action==KeyEvent.ACTION_UP) {
                onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onBackPressed() {
        if (isLogin){
            setResult(RESULT_OK)
            finish()
        }else{
            showLoginPrompt()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enterprise_result)
        PermissionHelper(this)
        top_view.setOnclick {
            onBackPressed()
        }

    }

    override fun onResume() {
        super.onResume()
        // Extras are reread on every resume; a submittype other than 1 or 2, including the default
        // 0, leaves the inflated layout as it is and gives btn_top no listener.
        submitType  = intent.getIntExtra("submittype",0)
        isLogin = intent.getBooleanExtra("isLogin",false)
        when(submitType){
            1->{
                iv_img.setImageResource(R.mipmap.icon_auth_result_ing)
                tv_header_tishi.text = getString(R.string.enterprise_result_5)
                tv_smalltext.text = getString(R.string.enterprise_result_6)
                btn_top.text = getString(R.string.enterprise_result_iknown)
                // Both cases use an 800 ms repeat-click window and end in onBackPressed.
                btn_top.setOnClickListener(ProcessingAckClickListener(btn_top, 800, this))
            }
            2->{
                iv_img.setImageResource(R.mipmap.icon_auth_result_ing)
                tv_header_tishi.text = getString(R.string.enterprise_result_normal1)
                tv_smalltext.text = getString(R.string.enterprise_result_normal2)
                btn_top.text = getString(R.string.enterprise_result_iknown)
                btn_top.setOnClickListener(NormalAckClickListener(btn_top, 800, this))
            }
        }
    }
    fun showLoginPrompt(){
        // The callback opens LoginAct without finishing this activity.
        DialogUtils.showRightClickDialog(this, "温馨提示",  getString(R.string.enterprise_tologin), "取消", "确定"){
            openActivity(LoginAct::class.java)
        }
    }
}

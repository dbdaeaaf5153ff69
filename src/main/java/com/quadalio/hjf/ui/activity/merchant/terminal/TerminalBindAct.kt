package com.quadalio.hjf.ui.activity.merchant.terminal

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.code.haijiefu.R
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks

/**
 * 终端绑定：为终端管理页传入的商户绑定终端
 */
class TerminalBindAct : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_jiaoyi)
        val sn = findViewById<EditText>(R.id.sms_nu)
        val address = findViewById<EditText>(R.id.bufang)
        findViewById<TextView>(R.id.bind).setOnClickListener {
            when {
                sn.text.toString().isBlank() -> showToast("请输入终端条形码")
                address.text.toString().isBlank() -> showToast("请输入布放地址")
                else -> addDisposable(NetWorks.tryBindTermSn(mapOf(
                    "merchId" to intent.getStringExtra("merchanNo"),
                    "mobile" to AppConfig.merchantInfo?.mobile,
                    "terminalAddr" to address.text.toString(),
                    "terminalSn" to sn.text.toString(),
                ), object : CommDataObserver<CommonData>(this) {
                    override fun onSuccess(t: CommonData?) {
                        showToast("绑定成功")
                        finish()
                    }
                }))
            }
        }
    }
}

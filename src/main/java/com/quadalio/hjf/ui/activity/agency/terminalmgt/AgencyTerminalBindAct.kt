/*
 * Swaps a merchant's bound terminal for a new one. The user types the new terminal's serial and
 * its placement address, and the merchant number and old serial come from the merchId and
 * terminalSn extras of the launching intent. On success it shows a toast and closes the screen.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.code.haijiefu.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.TopView

/**
 * 终端换绑：把商户当前绑定的终端换成新终端
 */
class AgencyTerminalBindAct : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_jiaoyi)
        findViewById<TopView>(R.id.top_view).setTitleText("终端换绑")
        val sn = findViewById<EditText>(R.id.sms_nu)
        val address = findViewById<EditText>(R.id.bufang)
        findViewById<TextView>(R.id.bind).setOnClickListener {
            // Checks run in order, so an empty serial is reported before an empty address. isBlank
            // treats whitespace-only input as empty, but the text is sent as typed, without
            // trimming.
            when {
                sn.text.toString().isBlank() -> showToast("请输入终端条形码")
                address.text.toString().isBlank() -> showToast("请输入布放地址")
                else -> addDisposable(NetWorks.agentchangeBindTermSn(mapOf(
                    "merchantNo" to intent.getStringExtra("merchId"),
                    "oldTerminalSn" to intent.getStringExtra("terminalSn"),
                    "terminalSn" to sn.text.toString(),
                    "terminalAddr" to address.text.toString(),
                ), object : CommDataObserver<CommonData>(this) {
                    // Only success is handled here. Failure handling is left to CommDataObserver.
                    override fun onSuccess(t: CommonData?) {
                        showToast("换绑成功")
                        finish()
                    }
                }))
            }
        }
    }
}

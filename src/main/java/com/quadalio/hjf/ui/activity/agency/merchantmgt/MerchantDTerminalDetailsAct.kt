/*
 * Shows one terminal's details for an agency's merchant and links on to that terminal's equity
 * records. onCreate binds the layout, wires the next-step button, then requests the terminal info
 * by the serial number from the launching Intent, and a successful response is pushed into the
 * binding. The click listener later reads the same serial number and the bound info's model name,
 * so binding has to be assigned first, which onCreate does.
 */
package com.quadalio.hjf.ui.activity.agency.merchantmgt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import androidx.databinding.DataBindingUtil
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.MerchantTerminalInfo
import com.quadalio.hjf.databinding.ActivityMerchantdTerminalDetailsBinding
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.agency.terminalmgt.AgencyEquityRecordAct
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 代理商-商户管理-终端详情
 */
class MerchantDTerminalDetailsAct : BaseActivity() {

    /**
     * Read once from the launching Intent; null when the extra is absent, and that null then goes
     * both into the request and to the next screen.
     */
    private val terminalSnLazy by lazy { intent.getStringExtra("terminalSn") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            com.code.haijiefu.R.layout.activity_merchantd_terminal_details
        )
        setupNextStepButton()
        loadTerminalInfo()
    }

    private fun setupNextStepButton() {
        val nextStep = findViewById<Button>(R.id.next_step)
        nextStep.setOnClickListener(NextStepClickListener(nextStep, 800, this))
    }

    private class NextStepClickListener(
        private val targetView: View,
        private val intervalMillis: Long,
        private val act: MerchantDTerminalDetailsAct
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            // 间隔时间内的重复点击被忽略（Checkable 控件除外）
            if ((currentTimeMillis - getViewTagLong(targetView)) > intervalMillis || targetView is Checkable) {
                // Stamps the accepted time on the view so the next check measures from it: with
                // the 800 ms interval, after a click accepted at 1000 ms a click at 1500 ms (500
                // elapsed) is dropped and one at 1900 ms (900 elapsed) goes through.
                setViewTagLong(targetView, currentTimeMillis)
                // The model name is whatever the binding holds at click time, so before the
                // terminal request succeeds the extra is sent as null.
                act.startActivity(Intent(act, AgencyEquityRecordAct::class.java)
                    .putExtra("sn", act.getTerminalSn())
                    .putExtra("modelname", (act.binding.getMerchantTerminalInfo()?.modelName)))
            }
        }

    }

    private fun loadTerminalInfo() {
        addDisposable(
            NetWorks.getTerminalBaseInfoBySn(
                mapOf("terminalSn" to getTerminalSn()),
                object : CommDataObserver<MerchantTerminalInfo>(this) {
                    override fun onSuccess(terminalInfo: MerchantTerminalInfo) {
                        super.onSuccess(terminalInfo)
                        binding.setMerchantTerminalInfo(terminalInfo)
                    }

                })
        )
    }

    fun getTerminalSn(): String? = terminalSnLazy

    lateinit var binding: ActivityMerchantdTerminalDetailsBinding

}

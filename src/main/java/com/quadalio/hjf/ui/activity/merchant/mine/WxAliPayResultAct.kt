/*
 * Shows the merchant's Alipay and WeChat Pay activation status, refreshed from the server each
 * time the activity resumes. queryMerchantStatus stores the returned merchant info in
 * AppConfig.merchantInfo and sets each header's text and color from the status codes "0", "1" and
 * "2"; any other code leaves that header unchanged. The back key, the top bar and onBackPressed
 * all close with RESULT_OK.
 */
package com.quadalio.hjf.ui.activity.merchant.mine

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.MerchantInformation
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.TopView
import com.code.haijiefu.R

/**
 * 微信支付宝开通结果查询页面
 */
class WxAliPayResultAct : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_c1wxalipay_result)

        // The top bar goes through onBackPressed so it also sets RESULT_OK.
        findViewById<TopView>(R.id.top_view).setOnclick { onBackPressed() }
    }

    override fun onResume() {
        super.onResume()

        // Querying in onResume refreshes the status whenever the user returns to this screen.
        queryMerchantStatus()
    }

    fun queryMerchantStatus() {
        addDisposable(NetWorks.queryStatus(null,object: CommDataObserver<MerchantInformation>(
            this
        ) {
            @TargetApi(Build.VERSION_CODES.M)
            override fun onSuccess(data: MerchantInformation?) {
                data!!.let {
                    // The merchant info is stored globally before any view is updated.
                    AppConfig.merchantInfo = it
                    // "0" shows pending in grey, "1" success in gold, and "2" failure followed by
                    // the server remark on a new line.
                    when(it.alipayStatus){
                        "0" -> {
                            findViewById<TextView>(R.id.tv_header_tishiali).text = "开通申请已提交，请耐心等待~"
                            findViewById<TextView>(R.id.tv_header_tishiali).setTextColor(ContextCompat.getColor(this@WxAliPayResultAct, R.color.c_606060))
                        }
                        "1" -> {
                            findViewById<TextView>(R.id.tv_header_tishiali).text = "开通成功"
                            findViewById<TextView>(R.id.tv_header_tishiali).setTextColor(ContextCompat.getColor(this@WxAliPayResultAct, R.color.c_C9A063))
                        }
                        "2" -> {
                            val remark = it.alipayRemark
                            findViewById<TextView>(R.id.tv_header_tishiali).text = "开通失败\n原因：$remark"
                            findViewById<TextView>(R.id.tv_header_tishiali).setTextColor(ContextCompat.getColor(this@WxAliPayResultAct, R.color.c_C9A063))
                        }
                    }
                    when(it.wechatPayStatus){
                        "0" -> {
                            findViewById<TextView>(R.id.tv_header_tishiwx).text = "开通申请已提交，请耐心等待~"
                            findViewById<TextView>(R.id.tv_header_tishiwx).setTextColor(ContextCompat.getColor(this@WxAliPayResultAct, R.color.c_606060))
                        }
                        "1" -> {
                            findViewById<TextView>(R.id.tv_header_tishiwx).text = "开通成功"
                            findViewById<TextView>(R.id.tv_header_tishiwx).setTextColor(ContextCompat.getColor(this@WxAliPayResultAct, R.color.c_C9A063))
                            //改变部分文字的颜色
                            TextSpanUtils.setRealNameLinkText(findViewById<TextView>(R.id.tv_smalltextwx),"使用前需要完成实名认证，\n请查看",""
                                ,R.color.c_C9A063)
                        }
                        "2" -> {
                            val remark = it.wxRemark
                            findViewById<TextView>(R.id.tv_header_tishiwx).text = "开通失败\n原因：$remark"
                            findViewById<TextView>(R.id.tv_header_tishiwx).setTextColor(ContextCompat.getColor(this@WxAliPayResultAct, R.color.c_C9A063))
                        }
                    }
                }
            }
        }))
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The back key is consumed on both down and up, and only the up event calls onBackPressed,
        // so one press closes the screen once.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onBackPressed() {
        // RESULT_OK is set whatever the status, so the caller always receives OK when this screen
        // closes.
        setResult(RESULT_OK)
        finish()
    }
}

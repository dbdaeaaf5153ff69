/*
 * Lets the user enter a new merchant short name, checks that it is 2 to 10 characters, and posts
 * it with channelCode and chnMerchNo to uptChnMerchAbbr. On success the screen closes with
 * RESULT_OK so the caller can refresh.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_merchant_edit_name.*
import java.util.HashMap

class MerchantEditMerNameAct : BaseActivity() {
    private val args by lazy {
        intent.getStringExtra("args")
    }

    val channelCode by lazy {
        intent.getStringExtra("second_args")
    }

    /**
     * Read from the "third_args" extra and sent as chnMerchNo.
     */
    val chnMerchNo by lazy {
        intent.getStringExtra("third_args")
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merchant_edit_name)
        bindSubmit()
    }

    /**
     * The blank check comes first, so input made only of spaces never reaches the length checks.
     * Length counts every character, so "ab" passes and an 11-character entry fails.
     */
    private fun validateInput(): Boolean {
        val msg = when {
            et_merchantName.text.toString().isBlank() -> "请输入商户简称"
            et_merchantName.text.toString().length < 2 -> "商户简称请输入2-10位中文"
            et_merchantName.text.toString().length > 10 -> "商户简称请输入2-10位中文"
            else -> ""
        }
        if (msg.isNotBlank()) {
            showToast(msg)
            return false
        }
        return true
    }

    private fun submitAbbr() {
        showProgress()
        val map = HashMap<String, Any>()

        // Calling toString on a missing extra gives the text "null".
        map["channelCode"] = channelCode.toString()
        map["chnMerchNo"] = chnMerchNo.toString()
        map["shortName"] = et_merchantName.text.toString()

        addDisposable(NetWorks.uptChnMerchAbbr(
            map,
            object : CommDataObserver<CommonData>(this@MerchantEditMerNameAct) {
                // Every onSuccess call finishes the screen without reading the returned
                // CommonData.
                override fun onSuccess(openBean: CommonData) {
                    showToast("提交成功")
                    setResult(RESULT_OK)
                    finish()
                }
            }
        ))
    }

    private fun bindSubmit() {
        // Ignore repeated clicks within 800 ms
        val submitView: View = submit
        submitView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The last accepted click time is kept on the view, so taps less than 800 ms apart
            // submit once; Checkable views pass every time.
            if (currentTimeMillis - getViewTagLong(submitView) > 800L || submitView is Checkable) {
                setViewTagLong(submitView, currentTimeMillis)
                if (validateInput()) {
                    submitAbbr()
                }
            }
        }
    }
}

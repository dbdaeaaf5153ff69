/*
 * Shows an agency's two agreement-signing buttons and sends each tap either to viewing or to
 * signing the matching agreement. On every resume, the agency info is fetched and a status label
 * is written into each button, or both buttons are hidden. The click listeners then read that
 * label back to choose between lookProtocol and signProtocol, passing "11" for the first button
 * and "12" for the second. Both paths request a file URL and open it in HtmlViewActivity, and
 * returning to this screen refreshes the labels.
 */
package com.quadalio.hjf.ui.activity.agency.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.R.id
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgencyInfo
import com.quadalio.hjf.common.bean.ComparationTimes
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.html.HtmlViewActivity
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.code.haijiefu.R

/**
 * 代理商 - 协议签约
 */
class AgencyMineAgreementAct : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_agreement)
        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here rather than in onCreate lets the labels show any signing done in the
        // HTML page once the user comes back.
        refreshButtonStatus()
    }

    private fun refreshButtonStatus() {
        addDisposable(NetWorks.getOrgUserInfo(null, object : CommDataObserver<AgencyInfo>(
            this,
            false
        ) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(info: AgencyInfo) {
                // The buttons get labels only when toGReportStatus is "2"; any other value, null
                // included, hides both.
                if ("2" == info.toGReportStatus) {
                    // Maps the status "1" to signing, "2" to view agreement and "3" to failed, and
                    // anything else (null too) to awaiting signing; only the "查看协议" label later
                    // leads to viewing instead of signing.
                    findViewById<TextView>(id.btn_1).text = when (info.signProtocolStatus) {
                        "1" -> "签约中"
                        "2" -> "查看协议"
                        "3" -> "签约失败"
                        else -> "待签约"
                    }
                    findViewById<TextView>(id.btn_2).text = when (info.deviceProtocolStatus) {
                        "1" -> "签约中"
                        "2" -> "查看协议"
                        "3" -> "签约失败"
                        else -> "待签约"
                    }
                } else {
                    findViewById<TextView>(id.btn_1).visibility = View.GONE
                    findViewById<TextView>(id.btn_2).visibility = View.GONE
                }
            }
        })
        )
    }

    fun bindClickListeners() {
        // 800ms 内的重复点击不处理（Checkable 控件除外）
        val btn1 = findViewById<TextView>(id.btn_1)
        btn1.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The timestamp is saved only on accepted taps, so the window is measured from the
            // last accepted tap: taps at 0, 500 and 900 ms send the first and the third.
            if (currentTimeMillis - btn1.getViewTagLong() > 800L || btn1 is Checkable) {
                btn1.setViewTagLong(currentTimeMillis)
                onProtocolButtonClick("11")
            }
        }
        val btn2 = findViewById<TextView>(id.btn_2)
        btn2.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - btn2.getViewTagLong() > 800L || btn2 is Checkable) {
                btn2.setViewTagLong(currentTimeMillis)
                onProtocolButtonClick("12")
            }
        }
    }

    fun onProtocolButtonClick(str: String) {
        // The button's current text decides the action, so these label strings must stay identical
        // to the ones written in refreshButtonStatus.
        if (str == "11") {
            val btn1 = findViewById<TextView>(id.btn_1)
            if (btn1.text.toString() == "查看协议") lookProtocol(str) else signProtocol(
                str
            )
        } else if (str == "12") {
            val btn1 = findViewById<TextView>(id.btn_2)
            if (btn1.text.toString() == "查看协议") lookProtocol(str) else signProtocol(
                str
            )
        }
    }

    /**
     * 查看协议
     */
    fun lookProtocol(str: String) {
        // The server picks which agreement to return from protocolType alone.
        val map = mapOf("protocolType" to str)
        addDisposable(NetWorks.lookAgencyProtocol(
            map,
            object : CommDataObserver<ComparationTimes>(this) {
                override fun onSuccess(commonData: ComparationTimes) {
                    super.onSuccess(commonData)
                    // Only the URL is passed here; signProtocol also passes a title.
                    startActivity(
                        Intent(this@AgencyMineAgreementAct, HtmlViewActivity::class.java)
                            .putExtra("url", commonData.fileUrl)
                    )
                }
            }))
    }

    /**
     * 签约协议
     */
    fun signProtocol(str: String) {
        val map = mapOf("protocolType" to str)
        addDisposable(NetWorks.signAgencyProtocol(
            map,
            object : CommDataObserver<ComparationTimes>(this) {
                override fun onSuccess(commonData: ComparationTimes) {
                    super.onSuccess(commonData)
                    // Opens the returned fileUrl with a fixed title, so the signing itself happens
                    // in the web page.
                    startActivity(
                        Intent(this@AgencyMineAgreementAct, HtmlViewActivity::class.java)
                            .putExtra("title", "签约协议")
                            .putExtra("url", commonData.fileUrl)
                    )
                }
            }))
    }
}

/*
 * Shows a single agency transaction. The order number from the intent is sent in one detail
 * request, and the success callback fills every field of the detail layout. Three lambda fields
 * turn server code strings for card type, transaction status and settlement status into Chinese
 * labels. Three copy icons put the terminal serial, the channel merchant number and the voucher
 * number on the clipboard. Each icon is throttled by its own last-click timestamp.
 */
package com.quadalio.hjf.ui.activity.agency.merchantmgt

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgencyTransDetail
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.lastClickTime
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks

/**
 * 交易详情
 */
class AgencyMerchantTransDetailsActivity : BaseActivity() {

    /**
     * Read from the intent in onCreate before loadTransDetail sends it; it is null when the extra
     * is absent.
     */
    private var orderNo: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_order_details)
        orderNo = intent.getStringExtra("orderNo")
        loadTransDetail()
    }

    /**
     * Maps a card type code to a label; an unknown code is shown as it is, and a null code stays
     * null.
     */
    private val setServiceTypeString = { serviceType: String? ->
        when (serviceType) {
            "1" -> "借记卡"
            "2" -> "贷记卡"
            "3" -> "准贷记卡"
            "4" -> "预付费卡"
            else -> serviceType
        }
    }

    /**
     * Status codes "1" to "6" map to labels; an unknown or null status is shown as "--".
     */
    private val setTransStatus = { transStatus: String? ->
        when (transStatus) {
            "1" -> "已创建"
            "2" -> "交易成功"
            "3" -> "交易失败"
            "4" -> "进行中"
            "5" -> "已受理"
            "6" -> "支付结果待查"
            else -> "--"
        }
    }

    /**
     * Settlement codes "0" to "8" map to labels; any other value, including null, is shown as
     * "--".
     */
    private val appSettleStatus = { settleStatus: String? ->
        when (settleStatus) {
            "0" -> "无需结算"
            "1" -> "待结算"
            "2" -> "结算成功"
            "3" -> "D1自动到账"
            "4" -> "结算中"
            "5" -> "结算失败"
            "6" -> "T1自动到账"
            "7" -> "D0自动到账"
            "8" -> "定时结算"
            else -> "--"
        }
    }

    private fun loadTransDetail() {
        val params = mapOf<String, String?>("orderNo" to orderNo)
        addDisposable(NetWorks.agencyTransDetailInfo(params, object : CommDataObserver<AgencyTransDetail>(this) {
            override fun onSuccess(singleTransactionInfo: AgencyTransDetail) {
                val detail = singleTransactionInfo

                // Only the amount is passed through formatAmount; fee, rate and profit are shown
                // exactly as received.
                findViewById<TextView>(R.id.jiaoyi_jine).text = StringUtils.formatAmount(detail.transAmount)
                findViewById<TextView>(R.id.order_transstatus).text = setTransStatus(detail.transStatus)
                // The reason line is visible only for status "3" (交易失败), but its text is set in
                // every case.
                findViewById<TextView>(R.id.order_transreason).visibility = if ("3" == detail.transStatus) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.order_transreason).text = detail.transResDesc

                findViewById<TextView>(R.id.jiaoyi_time).text = detail.transTime
                findViewById<TextView>(R.id.jiaoyi_fee).text = detail.merchFee
                findViewById<TextView>(R.id.jiaoyi_feerate).text = detail.merchRate
                findViewById<TextView>(R.id.shishou_jine).text = detail.profitAmount

                // transCode is shown raw, without a label mapping.
                findViewById<TextView>(R.id.jiaoyi_type).text = detail.transCode
                findViewById<TextView>(R.id.jiaoyi_cardtype).text = setServiceTypeString(detail.payCardType)

                findViewById<TextView>(R.id.order_termSN).text = detail.termSn
                val ivCopy3 = findViewById<ImageView>(R.id.ivCopy3)
                ivCopy3.setOnClickListener {
                    // ignore repeated clicks within 800 ms
                    val currentTimeMillis = System.currentTimeMillis()
                    // A click counts only if more than 800 ms have passed since the last counted
                    // click, or if the view is Checkable. Example: after a counted click at 1000
                    // ms, a click at 1500 (500 ms later) is dropped and one at 1900 (900 ms later)
                    // copies. The timestamp changes only on counted clicks.
                    if (currentTimeMillis - ivCopy3.lastClickTime > 800L || ivCopy3 is Checkable) {
                        ivCopy3.lastClickTime = currentTimeMillis
                        TextSpanUtils.copyToClipboard(this@AgencyMerchantTransDetailsActivity, detail.termSn)
                    }
                }

                findViewById<TextView>(R.id.order_payAgency).text = detail.transChn
                findViewById<TextView>(R.id.order_m_no).text = detail.chnMerchNo
                val ivCopy = findViewById<ImageView>(R.id.ivCopy)
                // Applies the same 800 ms throttle with ivCopy's own timestamp, and copies the
                // channel merchant number.
                ivCopy.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - ivCopy.lastClickTime > 800L || ivCopy is Checkable) {
                        ivCopy.lastClickTime = currentTimeMillis
                        TextSpanUtils.copyToClipboard(this@AgencyMerchantTransDetailsActivity, detail.chnMerchNo)
                    }
                }

                findViewById<TextView>(R.id.order_m_name).text = detail.chnMerchName

                findViewById<TextView>(R.id.jiaoyi_pingzheng).text = detail.flowNo
                val ivCopy2 = findViewById<ImageView>(R.id.ivCopy2)
                // Applies the same throttle with ivCopy2's own timestamp, and copies the voucher
                // number shown in jiaoyi_pingzheng.
                ivCopy2.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - ivCopy2.lastClickTime > 800L || ivCopy2 is Checkable) {
                        ivCopy2.lastClickTime = currentTimeMillis
                        TextSpanUtils.copyToClipboard(this@AgencyMerchantTransDetailsActivity, detail.flowNo)
                    }
                }

                findViewById<TextView>(R.id.jiaoyi_orderNo).text = detail.orderNo

                findViewById<TextView>(R.id.settle_state).text = appSettleStatus(detail.appSettleStatus)
                // The failure frame and its reason appear only for settle code "5" (结算失败); for any
                // other code the frame is hidden and the reason text is not set.
                if ("5" == detail.appSettleStatus) {
                    findViewById<FrameLayout>(R.id.ll_failedReason).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.settle_failedReason).text = detail.settleDesc
                } else {
                    findViewById<FrameLayout>(R.id.ll_failedReason).visibility = View.GONE
                }
            }
        }))
    }
}

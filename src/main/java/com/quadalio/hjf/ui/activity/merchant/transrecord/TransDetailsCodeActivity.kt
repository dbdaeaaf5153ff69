/*
 * Shows the details of one QR-code transaction. onCreate reads an order number and order type from
 * the launching Intent. loadTransDetail then sends both to NetWorks.transDetailInfo, and the
 * observer's onSuccess fills the detail views from the returned TransDetail. Codes for transaction
 * status, card type and settlement status are mapped to fixed Chinese labels, with "--" for
 * unknown or empty values. Six private listeners copy the merchant number, order number or
 * terminal serial to the clipboard when its text or copy icon is tapped, with repeat taps
 * throttled per view.
 */
package com.quadalio.hjf.ui.activity.merchant.transrecord

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.TransDetail
import com.quadalio.hjf.util.StatusTexts
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks

/**
 * 二维码交易详情
 */
class TransDetailsCodeActivity : BaseActivity() {
    /**
     * Order key read from the Intent in onCreate and sent unchanged as the "orderNo" request
     * parameter.
     */
    private var orderNo: String=""
    private var orderType: String=""
    /**
     * The layout must be set before loadTransDetail, because onSuccess looks up its views with
     * findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_order_details_code)
        // getStringExtra can return null, and toString on a null String gives the text "null", so
        // a missing extra is sent as that literal word rather than as an empty value.
        orderNo=intent.getStringExtra("orderNo").toString()
        orderType=intent.getStringExtra("orderType").toString()
        loadTransDetail()
    }

    /**
     * Builds the request from the two Intent values and registers the call through addDisposable.
     * All view updates happen only inside onSuccess, so the screen keeps its layout defaults until
     * a result arrives.
     */
    private fun loadTransDetail() {
        // Keys must match the request parameter names: "orderNo" and "orderType".
        val params = mapOf(
            "orderNo" to orderNo,
            "orderType" to orderType,
        )
        addDisposable(
            NetWorks.transDetailInfo(
                params,
                object : CommDataObserver<TransDetail>(this@TransDetailsCodeActivity) {
                    // Fills each field from the single TransDetail result.
                    override fun onSuccess(singleTransactionInfo: TransDetail) {
                        findViewById<TextView>(R.id.jiaoyi_jine).text = StringUtils.formatAmount(singleTransactionInfo.transAmount)
                        // Codes "1" to "6" have labels; any other value, such as "7" or an empty
                        // string, shows "--".
                        findViewById<TextView>(R.id.order_transstatus).text = when (singleTransactionInfo.transStatus) {
                            "1" -> "已创建"
                            "2" -> "交易成功"
                            "3" -> "交易失败"
                            "4" -> "进行中"
                            "5" -> "已受理"
                            "6" -> "支付结果待查"
                            else -> "--"
                        }
                        // The failure reason is shown only for status "3" (failed). For every
                        // other status the view is GONE, though its text is still set.
                        findViewById<TextView>(R.id.order_transreason).apply {
                            visibility = if ("3" == singleTransactionInfo.transStatus) View.VISIBLE else View.GONE
                            text = singleTransactionInfo.transResDesc
                        }
                        findViewById<TextView>(R.id.jiaoyi_time).text = singleTransactionInfo.transTime
                        // Fee, rate and settled amount fall back to "--" when
                        // StringUtils.isNullOrEmpty reports no value.
                        findViewById<TextView>(R.id.jiaoyi_fee).text = if (StringUtils.isNullOrEmpty(singleTransactionInfo.merchFee)) "--" else singleTransactionInfo.merchFee
                        findViewById<TextView>(R.id.jiaoyi_feetype).text = singleTransactionInfo.feeTypeDesc
                        findViewById<TextView>(R.id.jiaoyi_feerate).text =
                            if (StringUtils.isNullOrEmpty(singleTransactionInfo.merchRate)) "--" else singleTransactionInfo.merchRate
                        findViewById<TextView>(R.id.shishou_jine).text =
                            if (StringUtils.isNullOrEmpty(singleTransactionInfo.merchSettleAmount)) "--" else singleTransactionInfo.merchSettleAmount
                        findViewById<TextView>(R.id.jiaoyi_t).text = StatusTexts.getPaymentChannelName(singleTransactionInfo.payMethod)
                        findViewById<TextView>(R.id.jiaoyi_type).text = singleTransactionInfo.transCodeName
                        // Empty card type shows "--", codes "1" to "4" map to card names, and any
                        // other non-empty code is shown as received, e.g. "9" displays "9".
                        findViewById<TextView>(R.id.jiaoyi_cardtype).text = run {
                            if (StringUtils.isNullOrEmpty(singleTransactionInfo.payCardType)) {
                                "--"
                            } else {
                                when (singleTransactionInfo.payCardType) {
                                    "1" -> "借记卡"
                                    "2" -> "贷记卡"
                                    "3" -> "准贷记卡"
                                    "4" -> "预付费卡"
                                    else -> singleTransactionInfo.payCardType
                                }
                            }
                        }
                        // The serial text and the ivCopy3 icon both copy termSn. Each has its own
                        // listener, so each keeps its own throttle timestamp.
                        findViewById<TextView>(R.id.order_termSN).let {
                            it.text = singleTransactionInfo.termSn
                            // 800 is the minimum gap in milliseconds between two copies from this
                            // view.
                            it.setOnClickListener(TermSnTextClickListener(it, 800,this@TransDetailsCodeActivity,singleTransactionInfo))
                        }
                        findViewById<ImageView>(R.id.ivCopy3).let{
                            it.setOnClickListener(TermSnIconClickListener(it,800,this@TransDetailsCodeActivity,singleTransactionInfo))
                        }
                        findViewById<TextView>(R.id.order_m_no).let {
                            it.text = singleTransactionInfo.chnMerchNo
                            it.setOnClickListener(MerchNoTextClickListener(it, 800,this@TransDetailsCodeActivity,singleTransactionInfo))
                        }
                        findViewById<ImageView>(R.id.ivCopy).let{
                            it.setOnClickListener(MerchNoIconClickListener(it,800,this@TransDetailsCodeActivity,singleTransactionInfo))
                        }
                        findViewById<TextView>(R.id.order_m_name).text = singleTransactionInfo.chnMerchName
                        findViewById<TextView>(R.id.jiaoyi_pingzheng).let {
                            it.text = singleTransactionInfo.orderNo
                            it.setOnClickListener(OrderNoTextClickListener(it, 800,this@TransDetailsCodeActivity,singleTransactionInfo))
                        }
                        findViewById<ImageView>(R.id.ivCopy2).let{
                            it.setOnClickListener(OrderNoIconClickListener(it,800,this@TransDetailsCodeActivity,singleTransactionInfo))
                        }
                        findViewById<TextView>(R.id.jiaoyi_orderNo).text = singleTransactionInfo.orderNo
                        // Codes "0" to "8" have labels; any other value shows "--".
                        findViewById<TextView>(R.id.settle_state).text = when (singleTransactionInfo.appSettleStatus) {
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
                        // The failure-reason row is shown only for settlement code "5" (settlement
                        // failed), with settleDesc as its text, and is hidden otherwise.
                        if ("5" == singleTransactionInfo.appSettleStatus) {
                            findViewById<FrameLayout>(R.id.ll_failedReason).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.settle_failedReason).text = singleTransactionInfo.settleDesc
                        } else {
                            findViewById<FrameLayout>(R.id.ll_failedReason).visibility = View.GONE
                        }
                        // bankName and payCardNoMask are checked only for emptiness here, not with
                        // StringUtils.isNullOrEmpty.
                        findViewById<TextView>(R.id.jiaoyi_bankname).text = if (singleTransactionInfo.bankName.isEmpty()) "--" else singleTransactionInfo.bankName
                        findViewById<TextView>(R.id.jiaoyi_bankcardno).text = if (singleTransactionInfo.payCardNoMask.isEmpty()) "--" else singleTransactionInfo.payCardNoMask
                        findViewById<TextView>(R.id.order_m_name).text = singleTransactionInfo.chnMerchName
                    }
                }
            )
        )
    }

    /**
     * Copies chnMerchNo when the ivCopy icon is tapped.
     */
    private class MerchNoIconClickListener(
        private val view: View,
        private val delay: Long,
        private val activity: TransDetailsCodeActivity,
        private val detail: TransDetail
    ) : View.OnClickListener {
        /**
         * Throttles using the captured view rather than the v argument. The last copy time is
         * stored as a long tag on that view.
         */
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastTime = getViewTagLong(view)
            // Example: last copy at 10,000 ms; a tap at 10,500 gives 500, not over 800, so it is
            // ignored. A tap at 10,900 gives 900 and copies. Any view implementing Checkable skips
            // the time check.
            if (currentTime - lastTime > delay||view is Checkable) {
                // The timestamp is stored only when a copy happens, so ignored taps do not extend
                // the wait.
                setViewTagLong(view, currentTime)
                TextSpanUtils.copyToClipboard(activity, detail.chnMerchNo)
            }
        }
    }

    /**
     * Same throttled copy of chnMerchNo, attached to the order_m_no text instead of the icon.
     */
    private class MerchNoTextClickListener(
        private val view: View,
        private val delay: Long,
        private val activity: TransDetailsCodeActivity,
        private val detail: TransDetail
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastTime = getViewTagLong(view)
            if (currentTime - lastTime > delay||view is Checkable) {
                setViewTagLong(view, currentTime)
                TextSpanUtils.copyToClipboard(activity, detail.chnMerchNo)
            }
        }
    }

    /**
     * Copies orderNo when the ivCopy2 icon is tapped, using the same throttle rule.
     */
    private class OrderNoIconClickListener(
        private val view: View,
        private val delay: Long,
        private val activity: TransDetailsCodeActivity,
        private val detail: TransDetail
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastTime = getViewTagLong(view)
            if (currentTime - lastTime > delay||view is Checkable) {
                setViewTagLong(view, currentTime)
                TextSpanUtils.copyToClipboard(activity, detail.orderNo)
            }
        }
    }

    /**
     * Copies orderNo from the jiaoyi_pingzheng text, throttled separately from the ivCopy2 icon.
     */
    private class OrderNoTextClickListener(
        private val view: View,
        private val delay: Long,
        private val activity: TransDetailsCodeActivity,
        private val detail: TransDetail
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastTime = getViewTagLong(view)
            if (currentTime - lastTime > delay||view is Checkable) {
                setViewTagLong(view, currentTime)
                TextSpanUtils.copyToClipboard(activity, detail.orderNo)
            }
        }
    }

    // 内部类-点击监听器（处理TextView文字点击复制）
    private class TermSnTextClickListener(
        private val view: View,
        private val delay: Long,
        private val activity: TransDetailsCodeActivity,
        private val detail: TransDetail
    ) :
        View.OnClickListener {
        /**
         * Copies termSn once the gap since this view's stored time exceeds delay.
         */
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastTime = getViewTagLong(view)
            if (currentTime - lastTime > delay||view is Checkable) {
                setViewTagLong(view, currentTime)
                TextSpanUtils.copyToClipboard(activity, detail.termSn)
            }
        }
    }

    // 内部类-点击监听器（处理ImageView图标点击复制）
    private class TermSnIconClickListener(
        private val view: View,
        private val delay: Long,
        private val activity: TransDetailsCodeActivity,
        private val detail: TransDetail
    ) : View.OnClickListener {
        /**
         * Same rule for the ivCopy3 icon; its tag timestamp is independent of the serial text's.
         */
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastTime = getViewTagLong(view)
            if (currentTime - lastTime > delay||view is Checkable) {
                setViewTagLong(view, currentTime)
                TextSpanUtils.copyToClipboard(activity, detail.termSn)
            }
        }
    }
}

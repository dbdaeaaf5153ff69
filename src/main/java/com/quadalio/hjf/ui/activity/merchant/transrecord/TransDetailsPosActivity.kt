/*
 * Shows the details of one POS transaction. onCreate reads a TransInfoRecordBean from the intent
 * extra "transInfo", then uses its rrn and transDate to request the full record. When the request
 * succeeds, the callback stores the result in transactionInfo and fills the layout's text views.
 * Two lookup helpers turn the settlement status and validity flag codes into labels. The
 * sign_detail button forwards the stored transactionInfo to SalesTipActivity, so the value it
 * sends depends on whether the request has already succeeded.
 */
package com.quadalio.hjf.ui.activity.merchant.transrecord

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.R.id
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.SingleTransactionInfo
import com.quadalio.hjf.common.bean.TransInfoRecordBean
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.code.haijiefu.R

class TransDetailsPosActivity:BaseActivity() {

    /**
     * Assigned once in onCreate before loadTransactionInfo runs, because the request reads its rrn
     * and transDate.
     */
    private  var transInfo: TransInfoRecordBean? = null
    /**
     * Stays null until onSuccess receives a non-null record. The sign_detail click forwards
     * whatever this holds at the moment of the click.
     */
    var transactionInfo: SingleTransactionInfo? = null

    private fun loadTransactionInfo() {
        // The request is keyed by the list record's rrn and transDate, with the type fixed to
        // "pos". If either field is null, the map carries a null value for it.
        val params = mapOf(
            "transType" to "pos",
            "rrn" to (transInfo?.rrn),
            "transDate" to (transInfo?.transDate)
        )

        addDisposable(
            NetWorks.SingleTransactionInfo(
                params,
                object : CommDataObserver<SingleTransactionInfo>(this) {
                    override fun onSuccess(transaction: SingleTransactionInfo?) {
                        // A null payload skips every update below, so the views keep their layout
                        // defaults.
                        if (transaction != null) {
                            this@TransDetailsPosActivity.transactionInfo = transaction

                            onIdReceived(transaction.id)

                            findViewById<TextView>(id.jiaoyi_jine).text =
                                StringUtils.formatAmount(transaction.amount)

                            // Only respCode "00" counts as success: the reason line is hidden and
                            // sign_detail is shown. Any other code shows the failure status, puts
                            // respDesc in the reason line and hides sign_detail.
                            if (transaction.respCode == "00") {
                                findViewById<TextView>(id.order_transstatus).text = "交易成功"
                                findViewById<TextView>(id.order_transreason).visibility = View.GONE
                                findViewById<Button>(id.sign_detail).visibility = View.VISIBLE
                            } else {
                                findViewById<TextView>(id.order_transstatus).text = "交易失败"
                                // The status colour is changed only in this branch, so the success
                                // text keeps the colour defined in the layout.
                                findViewById<TextView>(id.order_transstatus).setTextColor(resources.getColor(R.color.c_E60012))
                                findViewById<TextView>(id.order_transreason).text = transaction.respDesc
                                findViewById<TextView>(id.order_transreason).visibility = View.VISIBLE
                                findViewById<Button>(id.sign_detail).visibility = View.GONE
                            }

                            findViewById<TextView>(id.order_m_name).text = transaction.merchName
                            findViewById<TextView>(id.order_m_no).text = transaction.merchId
                            findViewById<TextView>(id.jiaoyi_type).text = transaction.transName
                            findViewById<TextView>(id.jiaoyi_cardno).text = transaction.cardNo
                            findViewById<TextView>(id.jiaoyi_pici).text = transaction.batchNo
                            findViewById<TextView>(id.jiaoyi_pingzheng).text = transaction.traceNo
                            findViewById<TextView>(id.jiaoyi_shouquan).text = transaction.authCode
                            findViewById<TextView>(id.jiaoyi_no).text = transaction.rrn
                            findViewById<TextView>(id.jiaoyi_time).text = DateUtils.formatDateTime(transaction.transDate,transaction.transTime)
                            findViewById<TextView>(id.shishou_jine).text = StringUtils.formatAmount(transaction.settleAmount)
                            findViewById<TextView>(id.settle_statu).text = translateSettleStatus(transaction.settleStatus)
                            findViewById<TextView>(id.valid_statu).text = translateValidFlag(transaction.validFlag)
                            findViewById<TextView>(id.trans_control_no).text = transaction.respId
                        }
                    }
                }
            )
        )
    }
    /**
     * Maps a settlement status code to its label. Only "1" through "10" are recognised; any other
     * value, such as "11", gives an empty string, which leaves the field blank.
     */
    fun translateSettleStatus(status: String): String {
        return when(status) {
            "1" -> "待入账"
            "2" -> "入账失败"
            "3" -> "待结算"
            "4" -> "结算中"
            "5" -> "结算成功"
            "6" -> "结算失败"
            "7" -> "清算失败"
            "8" -> "待消费认证"
            "9" -> "T1结算"
            "10" -> "无需结算"
            else -> ""
        }
    }
    /**
     * Maps a validity flag to its label in the same way. Only "0" through "4" are recognised; any
     * other code gives an empty string.
     */
    fun translateValidFlag(status: String): String {
        return when(status) {
            "0" -> "正常"
            "1" -> "已撤销"
            "2" -> "已冲正"
            "3" -> "已退货"
            "4" -> "待支付"
            else -> ""
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_details_pos)
        // The caller must put the record under "transInfo". It is read here, before
        // loadTransactionInfo, because the request needs its fields.
        transInfo = intent.extras?.get("transInfo") as TransInfoRecordBean

        // The request completes asynchronously, so the click listener below is in place before any
        // data has arrived.
        loadTransactionInfo()

        val signDetail = findViewById<Button>(id.sign_detail)
        signDetail.setOnClickListener {
            // 防止800毫秒内重复点击
            val currentTimeMillis = System.currentTimeMillis()
            // A click is accepted only when more than 800 ms have passed since the time stored on
            // the view's tag by the last accepted click. For example, clicks at 1000 ms and 1500
            // ms: the second is dropped. A Checkable view skips this check.
            if (currentTimeMillis - getViewTagLong(signDetail) > 800L || signDetail is Checkable) {
                setViewTagLong(signDetail, currentTimeMillis)
                openActivityWithBundle(
                    SalesTipActivity::class.java,
                    Bundle().apply {
                       putSerializable("transInfo",transactionInfo)
                    }
                )
            }
        }
    }

    fun onIdReceived(transId: String?) {
        // transId可能为null
    }

}

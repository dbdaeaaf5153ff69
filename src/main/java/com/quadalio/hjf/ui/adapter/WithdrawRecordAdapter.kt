/*
 * Binds each withdrawal flow record to a row showing amount, time, merchant, masked bank account
 * and channel, then derives three coded labels. The type label comes from failHandleMode when it
 * is "1", and from settlePeriod otherwise. The status text and its color come from two separate
 * mappings of withdrawStatus. Failure details are shown only for status 3 and hidden for every
 * other status, so recycled rows do not keep them.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quadalio.hjf.R.id
import com.quadalio.hjf.common.bean.WithdrawFlow
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.util.StringUtils
import com.code.haijiefu.R

class WithdrawRecordAdapter(context: Context) :
    BaseRecyclerViewAdapter<WithdrawFlow, BaseRecyclerViewAdapter.ViewHolder>(context) {
    override fun getLayoutId(): Int {
        return R.layout.item_withdraw_record
    }

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: ViewHolder, item: WithdrawFlow, position: Int) {

        holder.view.run {

            findViewById<TextView>(R.id.settleAmount).text = item.withdrawAmount
            findViewById<TextView>(R.id.time).text = item.createTime
            findViewById<TextView>(R.id.transMerchantNo).text = item.chnMerchNo
            findViewById<TextView>(R.id.bank).text =
                item.bankName + "(尾号" + item.bankAccountNoMask.takeLast(4) + ")"
            findViewById<TextView>(R.id.channelName).text = item.chnMerchName

            // A failHandleMode of "1" takes priority over the settlement period for this label.
            if (StringUtils.isEmpty(
                    item.failHandleMode
                ).not() && item.failHandleMode == "1"
            ) {
                findViewById<TextView>(R.id.settletype).text = "退汇重出"
            } else {
                // settlePeriod is a String code here; anything other than "1" or "2" shows "--".
                findViewById<TextView>(R.id.settletype).text = when (item.settlePeriod) {
                    "1" -> {
                        "D0提现"
                    }
                    "2"->{
                        "T1出款"
                    }
                    else -> {
                        "--"
                    }
                }
            }

            findViewById<TextView>(R.id.status).text = when (item.withdrawStatus) {
                0 -> "请求接收"
                1 -> "出款中"
                2 -> "已到账"
                3 -> "到账失败"
                4 -> "处理中"
                5 -> "人工审核"
                else -> "--"
            }

            // Colors are mapped separately from the text: statuses 0 and 4 and unknown codes fall
            // to the else color, and 6 shares the color of 5 even though its text is "--".
            findViewById<TextView>(R.id.status).setTextColor(
                ContextCompat.getColor(
                    context,
                    when (item.withdrawStatus) {
                        1 -> R.color.C_FF8D1A
                        2 -> R.color.c_43CF7C
                        3 -> R.color.c_C30D23
                        5, 6 -> R.color.c_2A82E4
                        else -> {
                            R.color.c_FC0000
                        }
                    }
                )
            )
            // Status 3 is the failed case, and only then are the reason and handling rows shown.
            if (item.withdrawStatus == 3) {
                findViewById<FrameLayout>(R.id.llreason).visibility = View.VISIBLE
                findViewById<TextView>(R.id.reason).text = item.resDesc
                findViewById<FrameLayout>(R.id.llhandleStatus).visibility = View.VISIBLE
                // Handling codes other than "0", "1" and "2" are shown as the raw string.
                findViewById<TextView>(R.id.handleStatus).text = when (item.failHandleStatus) {
                    "0" -> "无需处理"
                    "1" -> "等待处理"
                    "2" -> "处理完成"
                    else -> item.failHandleStatus
                }
            } else {
                findViewById<FrameLayout>(R.id.llreason).visibility = View.GONE
                findViewById<FrameLayout>(R.id.llhandleStatus).visibility = View.GONE
            }
        }
    }
}

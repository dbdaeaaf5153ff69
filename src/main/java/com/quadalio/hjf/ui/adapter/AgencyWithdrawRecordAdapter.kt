/*
 * Renders withdrawal records: a business-type label, time, the bank name with the last four
 * characters of the masked account, the amount with a unit suffix, and a status label. Spans
 * recolour the account tail and enlarge the amount's final character. The status colour follows
 * receivedStatus.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.AgencyWithdrawFlow
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.util.TextSpanUtils

class AgencyWithdrawRecordAdapter(context: Context) :
    BaseRecyclerViewAdapter<AgencyWithdrawFlow, BaseRecyclerViewAdapter.ViewHolder>(context) {
    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.item_withdraw_record_agency

    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: ViewHolder, t: AgencyWithdrawFlow, position: Int) {
        holder.view.apply {
            // A businessType value without a mapping is shown as its raw code.
            findViewById<TextView>(R.id.type_).text = when (t.businessType) {
                "300" -> "营销活动分润"
                "600" -> "交易分润"
                "800" -> "奖励分润"
                else -> t.businessType
            }
            findViewById<TextView>(R.id.time_).text = t.createTime
            // Bank name followed by the last four digits of the masked account number
            findViewById<TextView>(R.id.name_).text =
                t.bankName + "(尾号" + (t.bankAccountNoMask.substring(
                    t.bankAccountNoMask.length-4,t.bankAccountNoMask.length
                )) + ")"
            // The substring above needs a mask of at least four characters. The colour span starts
            // at bankName.length, so it covers the bracketed tail. For example, a 4-character bank
            // name with a mask ending "6789" gives text 12 characters long, coloured from index 4
            // to 12.
            TextSpanUtils.setTextColorSpan(
                findViewById<TextView>(R.id.name_),t.bankName.length,
                findViewById<TextView>(R.id.name_).text.length,
                ContextCompat.getColor(context, com.code.haijiefu.R.color.c_169BD5)
            )
            // The suffix makes the unit the last character, so the size span below enlarges the
            // unit. For example, in "100.00元" the span covers index 6 to 7.
            findViewById<TextView>(R.id.mon_).text = (t.withdrawAmount + "元")
            TextSpanUtils.setTextSizeSpan(
                findViewById<TextView>(R.id.mon_),
                findViewById<TextView>(R.id.mon_).length() - 1,
                findViewById<TextView>(R.id.mon_).length(),
                AbsoluteSizeSpan(18, true)
            )
            // Codes "0" to "3" map to labels, and other values show "--". The colour below is
            // c_43CF7C for "2", c_FC0000 for "3", and C_FF8D1A for everything else, including
            // unknown codes.
            findViewById<TextView>(R.id.status_).text =
                when (t.receivedStatus) {
                    "0" -> "发起提现"
                    "1" -> "处理中"
                    "2" -> "已到账"
                    "3" -> "到账失败"
                    else -> "--"
                }
            findViewById<TextView>(R.id.status_).setTextColor(
                if (t.receivedStatus == "2") ContextCompat.getColor(context, com.code.haijiefu.R.color.c_43CF7C) else if (t.receivedStatus == "3") ContextCompat.getColor(
                    context, com.code.haijiefu.R.color.c_FC0000
                ) else ContextCompat.getColor(context, com.code.haijiefu.R.color.C_FF8D1A)
            )


        }

    }


}

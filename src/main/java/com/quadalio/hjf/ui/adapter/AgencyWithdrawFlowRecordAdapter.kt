/*
 * Renders wallet flow entries: time, request flow number, a label mapped from postType, and a
 * signed, coloured amount. Both the sign and the colour come from debitType, and a span enlarges
 * the last character of the amount.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.AgencyWalletFlow
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.util.TextSpanUtils

class AgencyWithdrawFlowRecordAdapter(context: Context) :
    BaseRecyclerViewAdapter<AgencyWalletFlow, BaseRecyclerViewAdapter.ViewHolder>(context) {
    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.item_withdraw_flowrecord_agency

    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: ViewHolder, t: AgencyWalletFlow, position: Int) {
        holder.view.apply {
            findViewById<TextView>(R.id.time_).text = t.createTime
            findViewById<TextView>(R.id.type_).text = t.reqFlowNo
            // Only the six listed postType codes have labels. Any other value, including null,
            // shows "--".
            findViewById<TextView>(R.id.status_).text = when (t.postType) {
                "2404" -> "提现成功"
                "2403" -> "提现失败退回"
                "2402" -> "提现申请"
                "1502" -> "代付充值加款"
                "1300" -> "调账加款"
                "2300" -> "调账减款"
                else -> "--"
            }
            // debitType "1" prefixes "+", "2" prefixes "-", and anything else shows flowAmount
            // unchanged. For example, "12.50" with type "2" becomes "-12.50".
            when(t.debitType){
                "1" ->{
                    findViewById<TextView>(R.id.mon_).text = "+" + t.flowAmount
                }

                "2" ->{
                    findViewById<TextView>(R.id.mon_).text = "-" + t.flowAmount
                }
                else -> findViewById<TextView>(R.id.mon_).text = (t.flowAmount)
            }
            // This check guards the span range, because with empty text length() - 1 would be -1.
            // For "-12.50" the span covers index 5 to 6, the final "0", at 18 dp.
            if (findViewById<TextView>(R.id.mon_).length() > 0) {
                TextSpanUtils.setTextSizeSpan(
                    findViewById<TextView>(R.id.mon_),
                    findViewById<TextView>(R.id.mon_).length() - 1,
                    findViewById<TextView>(R.id.mon_).length(),
                    AbsoluteSizeSpan(18, true)
                )
            }
            // c_FC0000 is used only for debitType "1". Every other type, including unknown ones,
            // gets C_FF8D1A.
            findViewById<TextView>(R.id.mon_).setTextColor(
                ContextCompat.getColor(context, if(t.debitType == "1") com.code.haijiefu.R.color.c_FC0000 else com.code.haijiefu.R.color.C_FF8D1A)
            )




        }

    }


}

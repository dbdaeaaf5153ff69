/*
 * Lists withdrawal flows with a bank icon, amount and time, plus a status label and a status
 * colour that are both derived from withdrawStatus. The label and the colour come from two
 * separate mappings, so their cases do not line up one to one.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quadalio.hjf.R
import com.quadalio.hjf.util.DisplayHelper
import com.quadalio.hjf.common.bean.WithdrawFlow
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.code.haijiefu.R as AppR

class WithdrawAdapter(context: Context) :
    BaseRecyclerViewAdapter<WithdrawFlow, BaseRecyclerViewAdapter.ViewHolder>(context) {

    override fun getLayoutId() = AppR.layout.item_withdraw

    override fun onBindItem(holder: ViewHolder, item: WithdrawFlow, position: Int) {
        holder.view.run {
            findViewById<ImageView>(R.id.iv_pic).setImageResource(DisplayHelper.getBankIcon(item.bankName))
            findViewById<TextView>(R.id.tvValue).text = item.withdrawAmount
            // Only codes 0 to 5 have labels; any other value shows --.
            findViewById<TextView>(R.id.tvStatus).text = when(item.withdrawStatus){
                0-> "请求接收"
                1-> "出款中"
                2-> "已到账"
                3-> "到账失败"
                4-> "处理中"
                5-> "人工审核"
                else -> "--"
            }
            findViewById<TextView>(R.id.tvStatus).setTextColor(
                ContextCompat.getColor(context,
                    when(item.withdrawStatus){
                        1-> AppR.color.C_FF8D1A
                        2-> AppR.color.c_43CF7C
                        3-> AppR.color.c_C30D23
                        5->AppR.color.c_2A82E4
                        6->AppR.color.c_2A82E4
                        else -> AppR.color.c_FC0000
                    }))
            findViewById<TextView>(R.id.tvTime).text = item.createTime
        }
    }
}

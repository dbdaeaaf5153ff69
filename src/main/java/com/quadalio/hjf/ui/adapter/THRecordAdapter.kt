/*
 * Lists THRecordQuery items, each with a flow number, handling status, channel merchant and bank
 * account details. bindItem maps handleStatus to a label, a text colour and the visibility of the
 * operation row. The changeTerm button in that row starts TransMerchantChangeSettleAct for the
 * record's channel merchant number.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.THRecordQuery
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.ui.activity.merchant.settlecard.TransMerchantChangeSettleAct

class THRecordAdapter constructor(
    context: Context?
) : BaseRecyclerViewAdapter<THRecordQuery, BaseRecyclerViewAdapter.ViewHolder>(context) {
    override fun getLayoutId(): Int { return com.code.haijiefu.R.layout.item_th_record }

    override fun bindItem(holder: ViewHolder, bean: THRecordQuery, position: Int) {
        holder.view.findViewById<TextView>(R.id.orderNo).text = bean.reexchangeFlowNo
        // A handleStatus of 1 shows 待处理, 2 shows 已处理, and any other value clears the label.
        holder.view.findViewById<TextView>(R.id.userName).text = when(bean.handleStatus){
            1 -> "待处理"
            2 -> "已处理"
            else -> ""
        }
        // Only status 2 gets colour c_1A6CF3. Status 1 and unknown values use c_000000, so a
        // reused row's colour is reset on every bind.
        holder.view.findViewById<TextView>(R.id.userName).setTextColor(if (bean.handleStatus == 2) ContextCompat.getColor(
            holder.view.context, com.code.haijiefu.R.color.c_1A6CF3) else ContextCompat.getColor(holder.view.context, com.code.haijiefu.R.color.c_000000))
        holder.view.findViewById<TextView>(R.id.channalMerNo).text = bean.chnMerchNo
        holder.view.findViewById<TextView>(R.id.channalMerName).text = bean.chnMerchName
        holder.view.findViewById<TextView>(R.id.accountName).text = bean.bankAccountName
        holder.view.findViewById<TextView>(R.id.bankName).text = bean.bankName
        holder.view.findViewById<TextView>(R.id.bankNo).text = bean.bankAccountNoMask
        holder.view.findViewById<TextView>(R.id.reason).text = bean.reexchangeReason
        holder.view.findViewById<TextView>(R.id.bindTime).text = bean.reexchangeTime
        // The operation row is shown only for status 1. Records already handled, or with an
        // unknown status, offer no change button.
        if (bean.handleStatus == 1){
            holder.view.findViewById<ConstraintLayout>(R.id.ll_oprate).visibility = View.VISIBLE
        }else{
            holder.view.findViewById<ConstraintLayout>(R.id.ll_oprate).visibility = View.GONE
        }
        val changeTerm = holder.view.findViewById<TextView>(R.id.changeTerm)
        // Ignore repeated clicks within 800 ms
        changeTerm.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // This uses the same 800 ms rule as the other adapters: the current time is compared
            // with the time stored by setViewTagLong on the last accepted click, and a Checkable
            // view always passes.
            if (currentTimeMillis - getViewTagLong(changeTerm) > 800L || changeTerm is Checkable) {
                setViewTagLong(changeTerm, currentTimeMillis)
                holder.view.context.startActivity(Intent(holder.view.context, TransMerchantChangeSettleAct::class.java).putExtra("args", bean.chnMerchNo))
            }
        }
    }
}

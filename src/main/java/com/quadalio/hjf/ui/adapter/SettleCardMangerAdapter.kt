/*
 * Shows a merchant's settlement card records and sends the user to change or supplement them.
 * bindItem fills the merchant, account and bank fields. It then uses changeChannelStatus to show
 * or hide the status and reason rows and to choose the button label. supportChangeSettleCard,
 * together with that status, decides whether the button container is shown. The click handler
 * reads back the label written during binding to decide which settlement activity to start, always
 * passing the channel merchant number as "args".
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.TransMerchantSettle
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.ui.activity.merchant.settlecard.SupplementTransMerchantSettleAct
import com.quadalio.hjf.ui.activity.merchant.settlecard.TransMerchantChangeSettleAct

class SettleCardMangerAdapter constructor(
    context: Context
) : BaseRecyclerViewAdapter<TransMerchantSettle, BaseRecyclerViewAdapter.ViewHolder>(context) {
    override fun getLayoutId(): Int { return com.code.haijiefu.R.layout.item_settlecard }

    override fun bindItem(holder: ViewHolder, item: TransMerchantSettle, position: Int) {
        holder.view.findViewById<TextView>(R.id.sn).text = item.channelMerchantNo +"(${item.channelMerchantName})"
        holder.view.findViewById<TextView>(R.id.userName).text = item.bankAccountName
        holder.view.findViewById<TextView>(R.id.channalMerNo).text = item.bankAccountNoMask
        holder.view.findViewById<TextView>(R.id.channalMerName).text = item.bankName
        holder.view.findViewById<TextView>(R.id.termId).text = item.bankBranch
        // The default label is written on every bind before the status switch, so only status "6"
        // ends up with the supplement label. The click handler depends on this text.
        holder.view.findViewById<TextView>(R.id.btn1).text = "变更结算信息"

        // Status "1" hides both rows. "2" is a rejected change and shows changeRemark as the
        // reason. "3" is under review and shows only the status. "6" asks for missing settlement
        // data with a fixed explanation. Any other value hides both rows.
        when(item.changeChannelStatus){
            "1" -> {
                holder.view.findViewById<LinearLayout>(R.id.llStatus).visibility = View.GONE
                holder.view.findViewById<LinearLayout>(R.id.llReason).visibility = View.GONE
            }
            "2" -> {
                holder.view.findViewById<TextView>(R.id.applyStatus).text = "审核不通过"
                holder.view.findViewById<LinearLayout>(R.id.llStatus).visibility = View.VISIBLE
                holder.view.findViewById<LinearLayout>(R.id.llReason).visibility = View.VISIBLE
                holder.view.findViewById<TextView>(R.id.reason).text = item.changeRemark
            }
            "3" -> {
                holder.view.findViewById<TextView>(R.id.applyStatus).text = "审核中"
                holder.view.findViewById<LinearLayout>(R.id.llStatus).visibility = View.VISIBLE
                holder.view.findViewById<LinearLayout>(R.id.llReason).visibility = View.GONE
            }
            "6" -> {
                holder.view.findViewById<LinearLayout>(R.id.llStatus).visibility = View.VISIBLE
                holder.view.findViewById<LinearLayout>(R.id.llReason).visibility = View.VISIBLE
                holder.view.findViewById<TextView>(R.id.applyStatus).text = "待补充结算信息"
                holder.view.findViewById<TextView>(R.id.btn1).text = "补充结算信息"
                holder.view.findViewById<TextView>(R.id.tv1).text = "处理说明"
                holder.view.findViewById<TextView>(R.id.reason).text = "请及时补充结算信息，以防影响结算"

            }
            else -> {
                holder.view.findViewById<LinearLayout>(R.id.llStatus).visibility = View.GONE
                holder.view.findViewById<LinearLayout>(R.id.llReason).visibility = View.GONE
            }
        }

        // The button container is visible only when supportChangeSettleCard is 1 and the status is
        // not "3". For example, support 1 with status "2" shows it, while status "3" or support 0
        // hides it.
        if(item.supportChangeSettleCard == 1){
            if(item.changeChannelStatus == "3"){ //变更结算审核中
                holder.view.findViewById<ConstraintLayout>(R.id.llbtn1).visibility = View.GONE
            }else{
                holder.view.findViewById<ConstraintLayout>(R.id.llbtn1).visibility = View.VISIBLE
            }
        }else{
            holder.view.findViewById<ConstraintLayout>(R.id.llbtn1).visibility = View.GONE
        }

        val btn1 = holder.view.findViewById<TextView>(R.id.btn1)
        // Ignore repeated clicks within 800 ms
        btn1.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A click is handled when more than 800 ms have passed since the time stored on the
            // view by the last accepted click, or when the view is Checkable.
            if (currentTimeMillis - getViewTagLong(btn1) > 800L || btn1 is Checkable) {
                setViewTagLong(btn1, currentTimeMillis)
                if (item.supportChangeSettleCard == 1){
                    // The label "变更结算信息" opens the change screen. The supplement label from status
                    // "6" opens the supplement screen, which also receives the masked account
                    // number as "second_args".
                    if (btn1.text.toString() == "变更结算信息"){
                        holder.view.context.startActivity(
                            Intent(holder.view.context, TransMerchantChangeSettleAct::class.java)
                                .putExtra("args", item.channelMerchantNo)
                        )
                    }else{
                        holder.view.context.startActivity(
                            Intent(holder.view.context, SupplementTransMerchantSettleAct::class.java)
                                .putExtra("args", item.channelMerchantNo)
                                .putExtra("second_args", item.bankAccountNoMask)
                        )
                    }
                }
            }
        }
    }
}

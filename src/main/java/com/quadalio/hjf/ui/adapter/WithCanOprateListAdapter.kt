/*
 * Binds withdrawable transaction flows into selectable rows and lets a host decide each selection.
 * Tapping a row's checkbox passes the new state to ItemChooseListener. The answer may force the
 * box back to unchecked. The final box state is written into the item's isChecked, so rebinding a
 * recycled row shows the choice that was kept.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.DisplayHelper
import com.quadalio.hjf.common.bean.CanOprateWithdrawFlow
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.code.haijiefu.R as AppR

class WithCanOprateListAdapter(
    context: Context,
    private val itemChooseListener: ItemChooseListener
) : BaseRecyclerViewAdapter<CanOprateWithdrawFlow, BaseRecyclerViewAdapter.ViewHolder>(context) {

    override fun getLayoutId() = AppR.layout.item_withdraw_canoprate

    override fun onBindItem(holder: ViewHolder, item: CanOprateWithdrawFlow, position: Int) {
        holder.view.run {
            findViewById<TextView>(R.id.time).text = item.createTime
            findViewById<TextView>(R.id.transAmount).text = item.transAmount.toString()
            findViewById<TextView>(R.id.settleAmount).text = item.merchSettleAmount.toString()
            // 支付方式 1-银联云闪付   2-微信支付   3-支付宝支付   4-EPOS支付   5-POS刷卡
            findViewById<TextView>(R.id.transType).text = when(item.payMethod){
                "1" -> "银联云闪付"
                "2" -> "微信支付"
                "3" -> "支付宝支付"
                "4" -> "EPOS支付"
                "5" -> "POS刷卡"
                else ->"--"
            }
            findViewById<TextView>(R.id.transFlowNo).text = item.flowNo
            findViewById<TextView>(R.id.transMerchantNo).text = item.chnMerchNo
            findViewById<TextView>(R.id.payAgency).text = DisplayHelper.getChannelName(item.transChn)
            val box = findViewById<CheckBox>(R.id.select)
            // The click listener is set before isChecked is restored; the programmatic change on
            // the next line is not a click, so binding never calls the host.
            box.setOnClickListener { handleItemChoose(item, box, it) }
            box.isChecked = item.isChecked
        }
    }


    private fun handleItemChoose(
        t: CanOprateWithdrawFlow,
        box: CheckBox,
        view:View
    ) {
        // box.isChecked already holds the state after the tap. A true answer vetoes it: a check
        // the host refuses ends with both box and item unchecked, while a false answer keeps
        // whatever the tap produced.
        if (itemChooseListener.onItemChoose(t, box.isChecked)) {
            box.isChecked = false
        }
        t.isChecked = box.isChecked
    }

    interface ItemChooseListener {
        fun onItemChoose(item: CanOprateWithdrawFlow, checked: Boolean): Boolean
    }

}

/*
 * Binds withdrawal confirmation entries into selectable rows, using the same checkbox flow as the
 * withdrawable list. The host's ConfirmChooseListener sees each tap's new state and may veto it,
 * and the box's final state is stored on the item so that rebound rows keep it.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.DisplayHelper
import com.quadalio.hjf.common.bean.WithdrawConfirm
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.code.haijiefu.R as AppR

class WithConfirmListAdapter(
    context: Context,
    private val itemChooseListener: ConfirmChooseListener) : BaseRecyclerViewAdapter<WithdrawConfirm, BaseRecyclerViewAdapter.ViewHolder>(context) {

    override fun getLayoutId() = AppR.layout.item_withdraw_confirm

    override fun onBindItem(holder: ViewHolder, item: WithdrawConfirm, position: Int) {
        holder.view.run {
            findViewById<TextView>(R.id.withdrawAmount).text = item.settleAmount.toString()
            findViewById<TextView>(R.id.transCount).text = item.transCount
            findViewById<TextView>(R.id.channelMerchantNo).text = item.chnMerchNo
            findViewById<TextView>(R.id.channelName).text = DisplayHelper.getChannelName(item.transChn)
            findViewById<TextView>(R.id.settelName).text = item.bankAccountName
            // Shows the bank name plus the last four characters of the masked account number; for
            // example, a mask ending in 1234 gives bankName-尾号1234. The mask must be at least four
            // characters long for substring to succeed.
            findViewById<TextView>(R.id.settelBankCardNo).text = item.bankName+"-尾号"+item.bankAccountNoMask.substring(item.bankAccountNoMask.length-4)
            val box = findViewById<CheckBox>(R.id.select)
            box.setOnClickListener { handleItemChoose(item, box, it) }
            box.isChecked = item.isChecked
        }
    }


    private fun handleItemChoose(
        t: WithdrawConfirm,
        box: CheckBox,
        view: View
    ) {
        // Returning true from the listener unchecks the box; either way the item keeps the box's
        // final state for later binds.
        if (itemChooseListener.onItemChoose(t, box.isChecked)) {
            box.isChecked = false
        }
        t.isChecked = box.isChecked
    }

    interface ConfirmChooseListener {
        fun onItemChoose(item: WithdrawConfirm, checked: Boolean): Boolean
    }
}

/*
 * Binds one bank's entry in a list of bank limits: the bank name plus its single-transaction and
 * single-day maximum limits, each amount formatted by DisplayHelper.formatAmount behind a fixed
 * label.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.ChannelPayBankInfoNet
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.util.DisplayHelper

class ChannelPayBankInfoAdapter(context: Context) :
    BaseRecyclerViewAdapter<ChannelPayBankInfoNet, BaseRecyclerViewAdapter.ViewHolder>(context) {

    @SuppressLint("SetTextI18n")
    override fun bindItem(
        holder: BaseRecyclerViewAdapter.ViewHolder,
        payInfo: ChannelPayBankInfoNet,
        position: Int
    ) {
        val root = holder.itemView
        root.findViewById<TextView>(R.id.tv_bankName).text = payInfo.bankName
        // The labels are joined to the amounts by string templates, which is why the SetTextI18n
        // lint warning is suppressed on this method.
        root.findViewById<TextView>(R.id.tv_onceLimit).text = "单笔最大限额：${DisplayHelper.formatAmount(payInfo.onceMaxLimit)}"
        root.findViewById<TextView>(R.id.tv_dayLimit).text = "单日最大限额：${DisplayHelper.formatAmount(payInfo.dayMaxLimit)}"

    }

    override fun getLayoutId() = com.code.haijiefu.R.layout.item_channelpay_banklimit

}

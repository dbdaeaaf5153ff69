/*
 * Binds a payment channel's limit card in a recycler list. Channel code "1003" hides the limit
 * table and shows a tappable link that opens the per-bank limit screen through
 * BankLimitClickListener. Every other code shows the table with union-pay limits, and code "1007"
 * also hides the Alipay and WeChat rows. All amounts pass through DisplayHelper.formatAmount.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.ChannelPayInfoNet
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.util.DisplayHelper

class ChannelPayInfoAdapter(context: Context) :
    BaseRecyclerViewAdapter<ChannelPayInfoNet, BaseRecyclerViewAdapter.ViewHolder>(context) {

    @SuppressLint("SetTextI18n")
    override fun bindItem(
        holder: BaseRecyclerViewAdapter.ViewHolder,
        payInfo: ChannelPayInfoNet,
        position: Int
    ) {
        val root = holder.itemView
        root.findViewById<TextView>(R.id.tv_channelName).text = payInfo.channelName
        root.findViewById<TextView>(R.id.tv_channelDesc).text = payInfo.channelDesc
        // Each branch sets the visibility of both the table and the link, and the inner branch
        // does the same for both rows. A recycled item view may still carry the layout of a
        // channel bound earlier.
        if (payInfo.channelCode == "1003") {
            //特殊显示，查看具体每个银行额度
            root.findViewById<TableLayout>(R.id.tab_layout).visibility = View.GONE
            root.findViewById<TextView>(R.id.tv_bankLimitInfo).visibility = View.VISIBLE
            // Each bind attaches a fresh listener with an 800 ms throttle, replacing the one from
            // any earlier binding of this view.
            root.findViewById<TextView>(R.id.tv_bankLimitInfo)
                .setOnClickListener(BankLimitClickListener(root.findViewById(R.id.tv_bankLimitInfo), 800L, root))
        } else {
            root.findViewById<TextView>(R.id.tv_bankLimitInfo).visibility = View.GONE
            root.findViewById<TableLayout>(R.id.tab_layout).visibility = View.VISIBLE
            root.findViewById<TextView>(R.id.tv1_1).text =
                DisplayHelper.formatAmount(payInfo.unionpayOnceLimit)
            root.findViewById<TextView>(R.id.tv1_2).text =
                DisplayHelper.formatAmount(payInfo.unionpayDayLimit)
            // Example: code "1007" leaves only the union-pay row; any other code, such as "1001",
            // shows all three rows with their once and day limits.
            if (payInfo.channelCode == "1007") {
                root.findViewById<TableRow>(R.id.row_ali).visibility = View.GONE
                root.findViewById<TableRow>(R.id.row_wx).visibility = View.GONE
            } else {
                root.findViewById<TableRow>(R.id.row_ali).visibility = View.VISIBLE
                root.findViewById<TableRow>(R.id.row_wx).visibility = View.VISIBLE
                root.findViewById<TextView>(R.id.tv2_1).text =
                    DisplayHelper.formatAmount(payInfo.alipayOnceLimit)
                root.findViewById<TextView>(R.id.tv2_2).text = DisplayHelper.formatAmount(payInfo.alipayDayLimit)

                root.findViewById<TextView>(R.id.tv3_1).text =
                    DisplayHelper.formatAmount(payInfo.wechatOnceLimit)
                root.findViewById<TextView>(R.id.tv3_2).text = DisplayHelper.formatAmount(payInfo.wechatDayLimit)
            }
        }
    }

    override fun getLayoutId() = com.code.haijiefu.R.layout.item_channelpay_limit

}

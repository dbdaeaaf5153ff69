/*
 * Binds one equity payment record per row, turning an EquityInfo into labels for type, period
 * count, amount, payment status and the two timestamps. The base adapter inflates the layout from
 * getLayoutId and calls onBindItem for each visible row.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.EquityInfo
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter

class MercahntEquityRecordAdapter(context: Context) :
        BaseRecyclerViewAdapter<EquityInfo, BaseRecyclerViewAdapter.ViewHolder>(context) {
    /**
     * Both branches set the visibility of the period views because rows are recycled; without
     * that, a row first bound with orderType 1 would keep those views hidden for any later record.
     */
    override fun onBindItem(holder: ViewHolder, t: EquityInfo, i: Int) {

        val itemView = holder.view


        if (t.orderType == 1) {
            itemView.findViewById<TextView>(R.id.equityType).text = "服务费"
            itemView.findViewById<TextView>(R.id.tvcount).visibility = View.GONE

            itemView.findViewById<TextView>(R.id.equityCount).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.equityType).text = "通讯费"

            itemView.findViewById<TextView>(R.id.equityCount).text = "${t.cycleDay}期"

            itemView.findViewById<TextView>(R.id.tvcount).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.equityCount).visibility = View.VISIBLE
        }

        itemView.findViewById<TextView>(R.id.equityAmount).text = t.originPayAmt
        // Status codes 1 to 3 map to fixed labels; any other code, such as 4, is shown as its bare
        // number.
        itemView.findViewById<TextView>(R.id.equityPaystatus).text =
                when (t.payStatus) {
                    1 -> "未支付"
                    2 -> "缴费成功"
                    3 -> "缴费失败"
                    else -> t.payStatus.toString()
                }
        itemView.findViewById<TextView>(R.id.equityPayLaunchtime).text = t.createTime

        itemView.findViewById<TextView>(R.id.equityPayFinishTime).text = t.payTime

    }

    override fun getLayoutId(): Int = com.code.haijiefu.R.layout.item_equity_record
}

/*
 * Shows equity package payment records. Each row shows the fee kind and, for communication fees,
 * the number of periods. It also shows the amount, the payment status and times, and the cashback
 * status and time. The integer status codes are mapped to Chinese labels, and unknown codes are
 * shown as their raw numbers.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.EquityInfo
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter

/**
 * @describe 我的--权益包消费记录列表
 */
class AgencyEquityRecordAdapter : BaseRecyclerViewAdapter<EquityInfo, BaseRecyclerViewAdapter.ViewHolder>(null) {

    override fun getLayoutId(): Int =
        com.code.haijiefu.R.layout.item_agency_equity_record

    override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, t: EquityInfo, position: Int) {
        val item = holder.view
        // Order type 1 is a service fee and hides the period count. Any other type is a
        // communication fee showing cycleDay plus "期", for example 12 giving "12期".
        if (t.orderType == 1){
            (item.findViewById(R.id.equityType)as TextView).text = "服务费"
            (item.findViewById(R.id.tvcount)as FrameLayout).visibility = View.GONE
            (item.findViewById(R.id.equityCount)as TextView).visibility = View.GONE
        }
        else{
            (item.findViewById(R.id.equityType)as TextView).text = "通讯费"
            (item.findViewById(R.id.equityCount)as TextView).text = t.cycleDay.toString() + "期"
            (item.findViewById(R.id.tvcount)as FrameLayout).visibility = View.VISIBLE
            (item.findViewById(R.id.equityCount)as TextView).visibility = View.VISIBLE
        }


        (item.findViewById(R.id.equityAmount)as TextView).text = t.originPayAmt
        var status = ""
        // Pay status codes 1, 2 and 3 mean unpaid, paid and failed.
        when(t.payStatus){
            1 -> status = "未支付"
            2 -> status = "缴费成功"
            3 -> status = "缴费失败"
            else ->{
                // An unmapped code is shown as its number, so a pay status of 4 displays "4".
                status = t.payStatus.toString()
            }
        }

        (item.findViewById(R.id.equityPaystatus)as TextView).text = status
        (item.findViewById(R.id.equityPayLaunchtime)as TextView).text = t.createTime
        (item.findViewById(R.id.equityPayFinishTime)as TextView).text = t.payTime


        // The same status variable is reused here: settle code 1 means no cashback yet, and 2
        // means cashback paid.
        when(t.settleStatus){
            1 -> status = "未返现"
            2 -> status = "已返现"
            else ->{
                status = t.settleStatus.toString()
            }
        }
        (item.findViewById(R.id.equityCashbackStatus)as TextView).text = status
        (item.findViewById(R.id.equityCashbackTime)as TextView).text = t.settle_time
    }
}

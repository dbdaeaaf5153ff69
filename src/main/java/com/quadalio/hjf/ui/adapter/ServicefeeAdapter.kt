/*
 * Binds service fee orders into list rows. Each bindItem call copies the order number, amounts,
 * serial number and timestamps into the row, shows the cash-back block only for flagged items, and
 * turns the order status into the label and enabled state of one action button. Taps on that
 * button go through dispatchItemClick to the single listener set by setOnItemClickListener, which
 * receives only the row position.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.common.bean.Servicefee
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter

class ServicefeeAdapter : BaseRecyclerViewAdapter<Servicefee, BaseRecyclerViewAdapter.ViewHolder>(null){
    override fun getLayoutId(): Int { return com.code.haijiefu.R.layout.item_servicefee }

    override fun bindItem(holder: ViewHolder, item: Servicefee, position: Int) {
        holder.view.findViewById<TextView>(R.id.order_no).text = item.serviceOrderNo
        holder.view.findViewById<TextView>(R.id.order_amount).text = item.serviceAmt + "元"
        holder.view.findViewById<TextView>(R.id.snno).text = item.sn
        // Timestamps are epoch milliseconds formatted by DateUtils. A null time skips the call and
        // sets null text, which a TextView shows as empty.
        holder.view.findViewById<TextView>(R.id.createtime).text = item.createTime?.let { DateUtils.millisToString(it,"yyyy-MM-dd HH:mm:ss") }
        holder.view.findViewById<TextView>(R.id.paytime).text = item.payTime?.let { DateUtils.millisToString(it,"yyyy-MM-dd HH:mm:ss") }

        // The cash-back block and the support label both depend on cashBackFlag being exactly "1".
        // Any other value, including null, hides the block and shows 不支持.
        holder.view.findViewById<LinearLayout>(R.id.ll_item).visibility = if (item.cashBackFlag == "1") View.VISIBLE else View.GONE

        holder.view.findViewById<TextView>(R.id.issupport).text = if(item.cashBackFlag == "1") "支持" else "不支持"
        holder.view.findViewById<TextView>(R.id.target_deadline).text = item.activateTargetCumulateDeadline?.let { DateUtils.millisToString(it,"yyyy-MM-dd HH:mm:ss")  }
        holder.view.findViewById<TextView>(R.id.target_amount).text = item.activateTargetCumulateAmount + "元"
        holder.view.findViewById<TextView>(R.id.trans_amount).text = item.transAmountCumulate + "元"
        holder.view.findViewById<TextView>(R.id.cashback_amount).text = item.cashAmount + "元"
        holder.view.findViewById<TextView>(R.id.target_status).text = item.cashTargetStatus
        holder.view.findViewById<TextView>(R.id.cashback_status).text = item.cashBackStatus
        holder.view.findViewById<TextView>(R.id.target_time).text = item.cashTargetTime?.let { DateUtils.millisToString(it,"yyyy-MM-dd HH:mm:ss")  }
        holder.view.findViewById<TextView>(R.id.cashback_time).text = item.cashBackTime?.let { DateUtils.millisToString(it,"yyyy-MM-dd HH:mm:ss")  }
        holder.view.findViewById<TextView>(R.id.order_description).text = item.orderRemark

        // The lambda captures the position from this bind, so the callback reports the row index
        // as it was when the row was last bound.
        holder.view.findViewById<Button>(R.id.btn).setOnClickListener { v -> dispatchItemClick(v, position) }
        // The when both returns the label and sets isEnabled inside each branch. Statuses "0" and
        // "3" stay clickable, while "1", "2" and "4" are disabled. An unknown status gets an empty
        // label and leaves isEnabled as it was.
        holder.view.findViewById<Button>(R.id.btn).text =  when (item.orderStatus) {
            "0" -> {
                holder.view.findViewById<Button>(R.id.btn).isEnabled = true
                "待支付"
            }
            "1" -> {
                holder.view.findViewById<Button>(R.id.btn).isEnabled = false
                "支付中"
            }
            "2" -> {
                holder.view.findViewById<Button>(R.id.btn).isEnabled = false
                "支付完成"
            }
            "3" -> {
                holder.view.findViewById<Button>(R.id.btn).isEnabled = true
                "支付失败，请重新支付"
            }
            "4" -> {
                holder.view.findViewById<Button>(R.id.btn).isEnabled = false
                "订单关闭"
            }
            else -> ""
        }

    }

    /**
     * Only one listener is held, and a later setOnItemClickListener call replaces it. With none
     * set, clicks are dropped.
     */
    private var itemClickListener2: OnItemClickListener? = null
    private fun dispatchItemClick(v: View, position: Int) { itemClickListener2?.onItemClick(position) }
    interface OnItemClickListener { fun onItemClick(position: Int) }
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener2 = onItemClickListener
    }
}

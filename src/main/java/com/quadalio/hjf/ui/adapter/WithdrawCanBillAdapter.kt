/*
 * Binds each withdrawable settlement bill to a row with a checkbox, a date range, an amount and
 * coded labels, and reports checkbox clicks to a ChooseListener. The listener's return value can
 * veto a check. The final checkbox state is written back onto the item, so the item rather than
 * the view holds the selection, and every rebind restores it from there.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quadalio.hjf.R.id
import com.quadalio.hjf.common.bean.AgencyCanWithdraw
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.code.haijiefu.R

class WithdrawCanBillAdapter(context: Context, private val onItemChoose: ChooseListener) :
    BaseRecyclerViewAdapter<AgencyCanWithdraw, BaseRecyclerViewAdapter.ViewHolder>(context) {
    override fun getLayoutId(): Int {
        return R.layout.item_can_withdraw
    }

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: ViewHolder, item: AgencyCanWithdraw, position: Int) {
        holder.view.run {
            findViewById<TextView>(R.id.time).text = item.settleStartDate + "~" + item.settleEndDate
            val select = findViewById<CheckBox>(R.id.select)
            // A new listener is attached on every bind, replacing the one a recycled row had, so
            // each click acts on the item currently shown in this row.
            select.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val nowTime = System.currentTimeMillis()
                    // Ignore repeated clicks within 800 ms; checkable views always pass
                    if ((nowTime - view.getViewTagLong()) > 800L || (view is Checkable)) {
                        view.setViewTagLong(nowTime)
                    } else {
                        return
                    }
                    // By the time onClick runs the CheckBox has already toggled, so isChecked is
                    // the new state the user asked for.
                    val isReject = onItemChoose.onChoose(item, select.isChecked)
                    // A true return rejects the choice: if the listener refuses a bill that was
                    // just ticked, both the box and item.isChecked end up false.
                    if (isReject) {
                        select.isChecked = false
                    }
                    // Saving the state on the item lets the bind below restore it after the row
                    // scrolls away and is reused.
                    item.isChecked = select.isChecked
                }
            })
            // Setting isChecked in code does not fire the click listener, so restoring state here
            // sends no callback.
            select.isChecked = item.isChecked
            select.isEnabled = item.isEnable
            findViewById<TextView>(R.id.transAmount).text = item.postAmount.toString()
            findViewById<TextView>(R.id.settlePeriod).text =
                when (item.settlePeriod) {
                    1 -> "日结"
                    2 -> "月结"

                    else -> {
                        "--"
                    }
                }

            // Only 0 and 1 change this label; any other value leaves the text and color the row
            // showed before.
            when (item.isErrorMark) {
                0 -> {
                    findViewById<TextView>(R.id.transType).text = "否"
                    findViewById<TextView>(R.id.transType).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.c_000000
                        )
                    )
                }

                1 -> {
                    findViewById<TextView>(R.id.transType).text = "是"
                    findViewById<TextView>(R.id.transType).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.c_C30D23
                        )
                    )
                }
            }

            // profitType is a String code; codes outside "1" to "8" are shown as the raw code
            // itself.
            findViewById<TextView>(R.id.tvProfitType).text = when (item.profitType) {
                "1" -> "交易分润"
                "2" -> "营销活动分润"
                "3" -> "机构提现分润"
                "4" -> "机构代付分润"
                "5" -> "终端激活奖励分润"
                "6" -> "终端达标奖励分润"
                "7" -> "成熟期交易分润"
                "8" -> "终端未/伪激活扣款"
                else -> {
                    item.profitType
                }
            }
        }
    }

    /**
     * Return true from onChoose to refuse the new state; isChose is the CheckBox state after the
     * click.
     */
    interface ChooseListener {
        fun onChoose(withdraw: AgencyCanWithdraw, isChose: Boolean): Boolean
    }
}

/*
 * Binds each merchant's withdrawal summary to a row of four amount strings and two buttons. A
 * positive frozen amount reveals an icon whose click pops a confirm dialog with the freeze reason;
 * otherwise the icon is hidden. The first button opens the withdrawal record screen. The second
 * hands the item to the ActionListener, but only when the withdrawable amount is above zero. Every
 * click goes through the same 800 ms per-view throttle, which keeps the last accepted click time
 * on the view itself.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.R.id
import com.quadalio.hjf.common.bean.Withdrawfrga
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.ui.activity.merchant.withdraw.WithdrawRecordActivity
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.code.haijiefu.R

class WithdrawFragmentAdapter(context: Context, private val onItemChoose: ActionListener) :
    BaseRecyclerViewAdapter<Withdrawfrga, BaseRecyclerViewAdapter.ViewHolder>(context) {
    override fun getLayoutId(): Int {
        return R.layout.item_withdraw_fragment
    }

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: ViewHolder, item: Withdrawfrga, position: Int) {
        holder.view.run {
            // Shows the merchant number followed by its short name in parentheses; for example,
            // M001 and Shop give M001(Shop).
            findViewById<TextView>(R.id.sn).text =
                item.chlMerchantNo + "(" + item.chlMerchantShortName + ")" + ""
            findViewById<TextView>(R.id.transAmount).text = item.totalSettleAmt
            findViewById<TextView>(R.id.wxtransAmount).text = item.withdrawalAmt
            findViewById<TextView>(R.id.aliTransAmount).text = item.t1AccAmt
            findViewById<TextView>(R.id.unionTransAmount).text = item.frozenAmt
            if (item.frozenAmt.toDouble()>0){
                findViewById<ImageView>(R.id.iv_union).visibility = View.VISIBLE
                // The click listener is set only for rows with a frozen amount; on other rows the
                // icon is GONE, so a listener left from an earlier bind cannot be reached.
                findViewById<ImageView>(R.id.iv_union).apply {
                    setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            val nowTime = System.currentTimeMillis()
                            // Ignore repeated clicks within 800 ms; checkable views always pass
                            if ((nowTime - view.getViewTagLong()) > 800L || (view is Checkable)) {
                                view.setViewTagLong(nowTime)
                            } else {
                                return
                            }
                            DialogUtils.showSimpleConfirmDialog(this@run.context,"提示",item.frozenReason,"确定",null)
                        }
                    })
                }
            } else{
                findViewById<ImageView>(R.id.iv_union).visibility = View.GONE
            }

            findViewById<TextView>(R.id.btn1).apply {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val nowTime = System.currentTimeMillis()
                        // Ignore repeated clicks within 800 ms; checkable views always pass
                        if ((nowTime - view.getViewTagLong()) > 800L || (view is Checkable)) {
                            view.setViewTagLong(nowTime)
                        } else {
                            return
                        }
                        // Opens the record screen with no extras, so what it shows does not depend
                        // on this row's merchant.
                        this@run.context.startActivity(Intent(this@run.context, WithdrawRecordActivity::class.java))
                    }
                })
            }
            findViewById<TextView>(R.id.btn2).apply {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val nowTime = System.currentTimeMillis()
                        // Ignore repeated clicks within 800 ms; checkable views always pass
                        if ((nowTime - view.getViewTagLong()) > 800L || (view is Checkable)) {
                            view.setViewTagLong(nowTime)
                        } else {
                            return
                        }
                        // A withdrawal is requested only for a positive withdrawalAmt: "0.00"
                        // parses to 0.0 and the click does nothing, while a non-numeric string
                        // throws.
                        if (item.withdrawalAmt.toDouble() > 0) {
                            onItemChoose.onWithdrawRequested(item)
                        }
                    }
                })
            }
        }
    }

    /**
     * Receives the row item once its withdraw button passes both the throttle and the amount
     * check.
     */
    interface ActionListener {
        fun onWithdrawRequested(item: Withdrawfrga)
    }
}

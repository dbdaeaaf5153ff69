/*
 * Renders one row per agency wallet balance and chooses the title, amount label and buttons from
 * walletTypeCode. It wires three buttons: a withdrawal record screen for that wallet type, an
 * action handed to WalletActionListener, and a flow record screen. Codes 300, 500 and 600 show the
 * two-button group and hide btn3, while 800 does the reverse. Each button guards repeated taps
 * with a timestamp in its own tag, so one button's taps never block another's.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.AgencyWalletBalance
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.ui.activity.agency.withdraw.AgencyWithdrawFlowRecordActivity
import com.quadalio.hjf.ui.activity.agency.withdraw.AgencyWithdrawRecordActivity
import com.code.haijiefu.R as AppR

class WithdrawAccountAdapter(
    context: Context,
    private val walletActionListener: WalletActionListener,

    ) : BaseRecyclerViewAdapter<AgencyWalletBalance, BaseRecyclerViewAdapter.ViewHolder>(context) {

    override fun getLayoutId() = AppR.layout.item_withdraw_account

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, item: AgencyWalletBalance, position: Int) {
        holder.view.run {
            // There is no else branch: a code outside the four cases leaves the visibility and
            // labels as the recycled row last had them.
            when (item.walletTypeCode) {
                "300" -> {
                    findViewById<Group>(R.id.twoBtnGroup).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.btn3).visibility = View.GONE
                    findViewById<TextView>(R.id.sn).text = "活动分润钱包"
                    findViewById<TextView>(R.id.tv11).text = "总结算金额"
                }
                "500" -> {
                    findViewById<Group>(R.id.twoBtnGroup).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.btn3).visibility = View.GONE
                    findViewById<TextView>(R.id.sn).text = "奖励分润钱包"
                    findViewById<TextView>(R.id.tv11).text = "可提现余额"
                }

                "600" -> {
                    findViewById<Group>(R.id.twoBtnGroup).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.btn3).visibility = View.GONE
                    findViewById<TextView>(R.id.sn).text = "交易分润钱包"
                    findViewById<TextView>(R.id.tv11).text = "可提现余额"
                }

                "800" -> {
                    findViewById<Group>(R.id.twoBtnGroup).visibility = View.GONE
                    findViewById<TextView>(R.id.btn3).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.sn).text = "充值钱包"
                    findViewById<TextView>(R.id.tv11).text = "可提现余额"
                }
            }
            // The amount shown is unionD0Wallet for every wallet type; only the label naming it
            // changes with the code.
            findViewById<TextView>(R.id.transAmount).text = item.unionD0Wallet
            // Each button ignores repeated clicks within 800 ms
            findViewById<TextView>(R.id.btn1).apply {
                setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // A tap counts only if more than 800 ms have passed since this button's last
                    // accepted tap, or if the view is Checkable. An accepted tap records its time
                    // before acting.
                    if (currentTimeMillis - getViewTagLong(this) > 800L || this is Checkable) {
                        setViewTagLong(this, currentTimeMillis)
                        // Starts the screen from the row view's context and passes walletTypeCode
                        // under the walletType extra.
                        this@run.context.startActivity(
                            Intent(
                                this@run.context, AgencyWithdrawRecordActivity::class.java
                            ).putExtra("walletType", item.walletTypeCode)
                        )
                    }
                }
            }
            findViewById<TextView>(R.id.btn2).apply {
                setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getViewTagLong(this) > 800L || this is Checkable) {
                        setViewTagLong(this, currentTimeMillis)
                        // The item captured at bind time goes to the host, so a rebound row
                        // reports the balance it currently shows.
                        walletActionListener.onWalletAction(item)
                    }
                }
            }
            findViewById<TextView>(R.id.btn3).apply {
                setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getViewTagLong(this) > 800L || this is Checkable) {
                        setViewTagLong(this, currentTimeMillis)
                        // Opens the flow record screen with no extras, whatever the item holds.
                        this@run.context.startActivity(Intent(this@run.context, AgencyWithdrawFlowRecordActivity::class.java))
                    }
                }
            }
        }
    }

    interface WalletActionListener {
        fun onWalletAction(balance: AgencyWalletBalance)
    }
}

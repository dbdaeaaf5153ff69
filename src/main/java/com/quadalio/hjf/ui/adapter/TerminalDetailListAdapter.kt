/*
 * Binds each terminal record into a list row that shows its SN, channel merchant number, channel
 * short name and terminal number, and copies each of these four values to the clipboard when its
 * text or its copy icon is tapped. The row also shows report and bind status labels, with failure
 * reasons. Every click handler uses the same debounce: the last click time is kept in the view's
 * tag, and a tap only acts when more than 800 ms have passed or the view is Checkable. The bind
 * status decides which action buttons are visible and what the "changeTerm" button does. Because
 * rows are recycled, bindItem resets every label and visibility it touches on each call.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quadalio.hjf.R.id
import com.quadalio.hjf.util.TextSpanUtils.copyToClipboard
import com.quadalio.hjf.util.getViewTagLong as getLastClickTime
import com.quadalio.hjf.util.setViewTagLong as setLastClickTime
import com.quadalio.hjf.common.bean.MerchantsTerminalQuery
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.ui.activity.merchant.terminal.MerchantEquityRecordAct
import com.quadalio.hjf.ui.activity.auth.OpenJiaoyiAct
import com.code.haijiefu.R

class TerminalDetailListAdapter(context: Context) : BaseRecyclerViewAdapter<MerchantsTerminalQuery, BaseRecyclerViewAdapter.ViewHolder>(context) {


    /**
     * Only the changeTerm handler reads this, and only when the button's label is not "设备换绑". When
     * it is null, a tap on "绑定" does nothing. The private setter leaves setOnClickListener as the
     * only way to change it from outside.
     */
    var clickListener: OnTerminalClickListener? = null
        private set

    /**
     * This sets the adapter-level terminal callback, not a View listener. Handlers read the
     * property at click time, so a new listener also applies to rows that are already bound.
     */
    fun setOnClickListener(listener: OnTerminalClickListener?) {
        clickListener = listener
    }

    override fun getLayoutId(): Int = R.layout.item_terminal_detail

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: BaseRecyclerViewAdapter.ViewHolder, item: MerchantsTerminalQuery, position: Int) {
        val itemView = holder.itemView
        // The view shows a "SN号:" prefix, but the clipboard gets only the raw termSn.
        itemView.findViewById<TextView>(id.sn).run{
            text = "SN号:${item.termSn}"
            setOnClickListener {
                // Ignore repeated taps within 800 ms
                val currentTimeMillis = System.currentTimeMillis()
                // Example: a tap at t=1000 stores 1000 in the tag. A tap at 1500 gives a gap of
                // 500, which is not over 800, so it is ignored. A tap at 1900 gives 900, so it
                // copies and stores 1900.
                if (currentTimeMillis - getLastClickTime(it) > 800L || it is Checkable) {
                    setLastClickTime(it, currentTimeMillis)
                    copyToClipboard(itemView.context,  item.termSn)
                }
            }
        }
        // The icon keeps its own tag, so its debounce is separate from the SN text. Tapping the
        // text and then the icon in quick succession copies twice.
        itemView.findViewById<ImageView>(id.ivCopy1).run{
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime(it) > 800L || it is Checkable) {
                    setLastClickTime(it, currentTimeMillis)
                    copyToClipboard(itemView.context,  item.termSn)
                }
            }
        }
        itemView.findViewById<TextView>(id.userName).text =
             item.channelName
        itemView.findViewById<TextView>(id.channalMerNo).run{
            text = item.chlMerchantNo
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime(it) > 800L || it is Checkable) {
                    setLastClickTime(it, currentTimeMillis)
                    copyToClipboard(itemView.context,  item.chlMerchantNo)
                }
            }
        }
        itemView.findViewById<ImageView>(id.ivCopy2).run{
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime(it) > 800L || it is Checkable) {
                    setLastClickTime(it, currentTimeMillis)
                    copyToClipboard(itemView.context,  item.chlMerchantNo)
                }
            }
        }
        itemView.findViewById<TextView>(id.channalMerName).run{
            text = item.chlMerchShortName
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime(it) > 800L || it is Checkable) {
                    setLastClickTime(it, currentTimeMillis)
                    copyToClipboard(itemView.context,  item.chlMerchShortName)
                }
            }
        }

        itemView.findViewById<ImageView>(id.ivCopy3).run{
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime(it) > 800L || it is Checkable) {
                    setLastClickTime(it, currentTimeMillis)
                    copyToClipboard(itemView.context,  item.chlMerchShortName)
                }
            }
        }

        itemView.findViewById<TextView>(id.termId).run{
            text = item.terminalNo
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime(it) > 800L || it is Checkable) {
                    setLastClickTime(it, currentTimeMillis)
                    copyToClipboard(itemView.context,  item.terminalNo)
                }
            }
        }
        itemView.findViewById<ImageView>(id.ivCopy4).run{
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime(it) > 800L || it is Checkable) {
                    setLastClickTime(it, currentTimeMillis)
                    copyToClipboard(itemView.context,  item.terminalNo)
                }
            }
        }

        // Status codes other than 0, 1 or 2 leave the label empty.
        itemView.findViewById<TextView>(id.applyStatus).text =
            formatReportStatus(item.unionSnReportStatus)

        // An unknown bind code gives empty text here and falls into the else branch below, which
        // shows both buttons.
        itemView.findViewById<TextView>(id.bindStatus).text = when (item.unionSnBindStatus) {
            0 -> "未绑定"
            1 -> "绑定成功"
            2 -> "绑定失败"
            else -> ""
        }

        // The else branch must hide the reason row explicitly, because a recycled row keeps the
        // visibility set for its previous item.
        if (item.unionSnReportStatus == 2) {
            itemView.findViewById<LinearLayout>(id.llReason).visibility = View.VISIBLE
            itemView.findViewById<TextView>(id.reason).text = item.reportFailReason
        } else {
            itemView.findViewById<LinearLayout>(id.llReason).visibility = View.GONE
        }

        // The bind failure reason comes from remarkMessage, while the report failure reason comes
        // from reportFailReason.
        if (item.unionSnBindStatus == 2) {
            itemView.findViewById<LinearLayout>(id.llbindReason).visibility = View.VISIBLE
            itemView.findViewById<TextView>(id.bindreason).text = item.remarkMessage
        } else {
            itemView.findViewById<LinearLayout>(id.llbindReason).visibility = View.GONE
        }


        itemView.findViewById<TextView>(id.bindTime).text = item.bindTime
        // Opens the record screen with the terminal's SN and model name as the "sn" and
        // "modelName" extras.
        itemView.findViewById<TextView>(id.billDetail).setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(it) > 800L || it is Checkable) {
                setLastClickTime(it, currentTimeMillis)
                itemView.context.startActivity(
                    Intent(itemView.context, MerchantEquityRecordAct::class.java)
                        .putExtra("sn", item.termSn)
                        .putExtra("modelName", item.modelName)
                )
            }

        }
        // The listener is attached before the label is assigned below, but it reads the label only
        // when tapped, so it always sees the text that the final binding step set.
        itemView.findViewById<TextView>(id.changeTerm).setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(it) > 800L || it is Checkable) {
                setLastClickTime(it, currentTimeMillis)
                // The action depends on the label set during binding. "设备换绑" opens OpenJiaoyiAct
                // with the old SN, and any other label ("绑定", status 0) goes to clickListener.
                if (itemView.findViewById<TextView>(id.changeTerm).text.toString() == "设备换绑") {
                    itemView.context.startActivity(
                        Intent(itemView.context, OpenJiaoyiAct::class.java)
                            .putExtra("oldSn", item.termSn)
                    )
                } else {
                    clickListener?.onTerminalClick(item)
                }
            }

        }
        // Reset to the rebind label first, so a recycled row that last showed "绑定" does not keep
        // it. Only status 0 overrides it. For example, status 1 shows both buttons, and a tap
        // opens OpenJiaoyiAct with oldSn set to termSn. Status 2 hides both buttons.
        itemView.findViewById<TextView>(id.changeTerm).text = "设备换绑"
        when (item.unionSnBindStatus) {
            0 ->{
                itemView.findViewById<TextView>(id.billDetail).visibility = View.GONE
                itemView.findViewById<TextView>(id.changeTerm).visibility = View.VISIBLE
                itemView.findViewById<TextView>(id.changeTerm).text = "绑定"
            }
            2 ->{
                itemView.findViewById<TextView>(id.billDetail).visibility = View.GONE
                itemView.findViewById<TextView>(id.changeTerm).visibility = View.GONE
            }
            else -> {
                itemView.findViewById<TextView>(id.billDetail).visibility = View.VISIBLE
                itemView.findViewById<TextView>(id.changeTerm).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Maps the report status code to its label: 0, 1 and 2 give the three labels, and any other
     * value gives an empty string.
     */
    private fun formatReportStatus(status: Int): String {
        return when (status) {
            0 -> "未报备"
            1 -> "已报备"
            2 -> "报备失败"
            else -> ""
        }
    }

    /**
     * The host implements this to handle a "绑定" tap on a row whose bind status is 0. It receives
     * the bound record.
     */
    interface OnTerminalClickListener {
        fun onTerminalClick(item: MerchantsTerminalQuery)
    }
}

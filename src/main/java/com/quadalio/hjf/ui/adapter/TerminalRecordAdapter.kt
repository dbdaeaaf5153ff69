/*
 * Binds each TerminalInfo into one terminal record row and turns the terminal's state into visible
 * sections and action buttons. onBindItem reads useStatus to choose which layouts and which of the
 * main buttons show and what they say, then attaches fresh listeners that capture the current
 * item. Every listener uses the same throttle: the last accepted click time is kept on the clicked
 * view's tag, and clicks within the interval are dropped. The left and middle listeners choose
 * their action from the button's text, and unbind or recycle confirmations end in handlerListener,
 * which the host must assign first.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.bean.TerminalInfo
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.ui.activity.agency.terminalmgt.AgencyEquityRecordAct
import com.quadalio.hjf.ui.activity.agency.terminalmgt.AgencyTerminalBindAct
import com.quadalio.hjf.ui.activity.agency.terminalmgt.ModifySingleTerminalRateInfoAct
import com.quadalio.hjf.ui.activity.agency.terminalmgt.ModifyTerminalActiveAct
import com.quadalio.hjf.ui.view.dialog.InfoDialog
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.item_agency_terminal_record.view.*

class TerminalRecordAdapter(context: Context) :
    BaseRecyclerViewAdapter<TerminalInfo, BaseRecyclerViewAdapter.ViewHolder>(
        context
    ) {

    // Must be set by the owner before a user confirms unbind or recycle; the confirm listeners
    // read it only at that moment, and reading an unset lateinit property throws.
    lateinit var handlerListener: HandlerListener

    override fun getLayoutId(): Int {
        return R.layout.item_agency_terminal_record
    }

    // Rows are reused, so every listener is replaced on each bind and holds the item now shown,
    // not the one the row showed before.
    override fun onBindItem(holder: ViewHolder, item: TerminalInfo, position: Int) {
        with(holder.itemView) {
            sn.text = item.terminalSn
            // 800 is the throttle window in milliseconds, and every listener in this adapter uses
            // the same value.
            sn.setOnClickListener(SnClickListener(sn, 800, this@with, item))
            ivCopy1.setOnClickListener(CopyClickListener(ivCopy1, 800, this@with, item))
            agentNo.text = "所属代理商编号：${item.agentNo}"
            agentNo.setOnClickListener(AgentNoClickListener(agentNo, 800, this@with, item))
            agentName.text = "所属代理商简称：${item.agentSname}"
            agentName.setOnClickListener(AgentNameClickListener(agentName, 800, this@with, item))
            channalMerNo.text = "商户编号：${item.merchantNo}"
            channalMerName.text = "商户名称：${item.merchantName}"
            channalmerchantNo.text = "通道商户号：${item.chlMerchantNo}"
            bindTime.text = "绑定时间：${item.bindTime}"
            //绑定状态 0-未绑定 1-已分配2-已绑定
            bindStatus.text = when (item.useStatus) {
                0 -> "未绑定"
                1 -> "已分配"
                2 -> "已绑定"
                else -> "--"
            }
            // Only 1 counts as activated; any other value, including 0, shows not activated.
            activeStatus.text = if (item.activate == 1) "已激活" else "未激活"
            // Hidden first so that only a bound row (useStatus 2) can show it again, and only when
            // simSwitch is 1.
            btnBottom.visibility = View.GONE
            // Each of states 0, 1 and 2 sets every section and button visibility, because a reused
            // row may still carry the layout of another state.
            when (item.useStatus) {
                0 -> { //未绑定
                    ll_layout.visibility = View.VISIBLE
                    ll_layout2.visibility = View.GONE
                    ll_layout3.visibility = View.GONE
                    btnLeft.visibility = View.VISIBLE
                    btnRight.visibility = View.GONE
                    btnLeft.text = "修改费率"
                    // For an unbound terminal, the activity change button appears only when
                    // AppConfig.userNo equals the item's agentNo and termActiveSwitch is 0;
                    // otherwise only the rate button remains.
                    if (AppConfig.userNo == item.agentNo && item.termActiveSwitch == 0
                    ) {
                        btnMiddle.text = "修改活动"
                        btnMiddle.visibility = View.VISIBLE
                    } else {
                        btnMiddle.visibility = View.GONE
                    }
                }
                // State 1 shows the second section and offers only recycling.
                1 -> {//已分配
                    ll_layout.visibility = View.VISIBLE
                    ll_layout2.visibility = View.VISIBLE
                    ll_layout3.visibility = View.GONE
                    btnLeft.visibility = View.VISIBLE
                    btnLeft.text = "回收终端"
                    btnMiddle.visibility = View.GONE
                    btnRight.visibility = View.GONE
                }
                // State 2 shows all three sections and three actions: unbind, rebind, and equity
                // order records.
                2 -> { //已绑定
                    ll_layout.visibility = View.VISIBLE
                    ll_layout2.visibility = View.VISIBLE
                    ll_layout3.visibility = View.VISIBLE
                    btnLeft.visibility = View.VISIBLE
                    btnMiddle.visibility = View.VISIBLE
                    btnRight.visibility = View.VISIBLE
                    btnLeft.text = "解绑终端"
                    btnMiddle.text = "终端换绑"
                    btnRight.text = "查看权益订单"
                    //根据sim卡开关判断
                    if (item.simSwitch == 1) {
                        btnBottom.visibility = View.VISIBLE
                    } else {
                        btnBottom.visibility = View.GONE
                    }
                }
            }
            // serviceFee is inserted as it is, so a value of 99 reads as 99 followed by the
            // activation label.
            activeName.text = "${item.serviceFee}元激活"
            // Only the left listener gets the adapter, because its confirmation dialogs call back
            // through handlerListener.
            btnLeft.setOnClickListener(LeftButtonClickListener(btnLeft, 800, this@with, item, this@TerminalRecordAdapter))
            btnMiddle.setOnClickListener(MiddleButtonClickListener(btnMiddle, 800, this@with, item))
            btnRight.setOnClickListener(RightButtonClickListener(btnRight, 800, this@with, item))
            btnBottom.setOnClickListener(BottomButtonClickListener(btnBottom, 800, this@with, item))

        }
    }

    // Copies the terminal serial number to the clipboard when the serial text is tapped.
    class SnClickListener(
        private val view: View,
        private val interval: Long,
        private val itemView: View,
        private val item: TerminalInfo
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val curClickTime = System.currentTimeMillis()
            // With the last accepted click stored at 1000 ms, a click at 1500 (gap 500) is
            // ignored, and a click at 1900 (gap 900) is accepted and stored as the new time; a
            // Checkable view always passes.
            if ((curClickTime - getViewTagLong(view) > interval || view is Checkable)) {
                setViewTagLong(view, curClickTime) // 记录点击时间
                val sn = view as TextView
                TextSpanUtils.copyToClipboard(itemView.context, item.terminalSn)
            }
        }
    }

    // Performs the same copy as tapping the serial text, but from the copy icon; the throttle time
    // sits on the icon's tag, so the two views are throttled separately.
    class CopyClickListener(
        private val view: View,
        private val interval: Long,
        private val itemView: View,
        private val item: TerminalInfo
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val curClickTime = System.currentTimeMillis()
            if ((curClickTime - getViewTagLong(view) > interval || view is Checkable)) {
                setViewTagLong(view, curClickTime) // 记录点击时间
                val iv = view as ImageView
                TextSpanUtils.copyToClipboard(itemView.context, item.terminalSn)
            }
        }
    }

    // Copies the owning agent number when the agent number line is tapped.
    class AgentNoClickListener(
        private val view: View,
        private val interval: Long,
        private val itemView: View,
        private val item: TerminalInfo
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val curClickTime = System.currentTimeMillis()
            if ((curClickTime - getViewTagLong(view) > interval || view is Checkable)) {
                setViewTagLong(view, curClickTime) // 记录点击时间
                val tv = view as TextView
                TextSpanUtils.copyToClipboard(itemView.context, item.agentNo)
            }
        }
    }

    // Copies the agent short name when the agent name line is tapped.
    class AgentNameClickListener(
        private val view: View,
        private val interval: Long,
        private val itemView: View,
        private val item: TerminalInfo
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val curClickTime = System.currentTimeMillis()
            if ((curClickTime - getViewTagLong(view) > interval || view is Checkable)) {
                setViewTagLong(view, curClickTime) // 记录点击时间
                val tv = view as TextView
                TextSpanUtils.copyToClipboard(itemView.context, item.agentSname)
            }
        }
    }

    // Runs only after the user confirms the unbind dialog, and hands the merchant number and
    // serial to the host.
    internal class UnbindConfirmListener(
        private val adapter: TerminalRecordAdapter,
        private val item: TerminalInfo
    ) : InfoDialog.InfoClickListener {
        override fun onClick() {
           adapter.handlerListener.onUnbind(item.merchantNo,item.terminalSn)
        }
    }

    // Runs after the recycle dialog is confirmed; the host receives the record id, not the serial.
    internal class RecycleConfirmListener(
        private val adapter: TerminalRecordAdapter,
        private val item: TerminalInfo
    ) : InfoDialog.InfoClickListener {
        override fun onClick() {
            adapter.handlerListener.onRecycle(item.id)
        }
    }

    // Handles the left button for all three row states; the label set in onBindItem picks unbind,
    // recycle or rate change.
    class LeftButtonClickListener(
        private val view: View,
        private val interval: Long,
        private val itemView: View,
        private val item: TerminalInfo,
        private val adapter: TerminalRecordAdapter
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val curClickTime = System.currentTimeMillis()
            if ((curClickTime - getViewTagLong(view) > interval || view is Checkable)) {
                setViewTagLong(view, curClickTime) // 记录点击时间
                val btn = view as Button
                // Matching is on the exact label text, so a label changed in onBindItem but not
                // here makes the click do nothing.
                when (btn.text) {
                    "解绑终端" -> {
                        DialogUtils.showSimpleConfirmDialog(
                            itemView.context,
                            "",
                            "确定解绑终端？",
                            "确定",
                            UnbindConfirmListener(adapter, item)
                        )
                    }
                    "回收终端" -> {
                        DialogUtils.showSimpleConfirmDialog(
                            itemView.context,
                            "",
                            "确定回收终端？",
                            "确定",
                            RecycleConfirmListener(adapter, item)
                        )
                    }
                    "修改费率" -> {
                        // Passes the whole item under terminalInfo and its serial separately under
                        // sn.
                        itemView.context.startActivity(
                            Intent(itemView.context, ModifySingleTerminalRateInfoAct::class.java)
                                .putExtra("terminalInfo", item)
                                .putExtra("sn", item.terminalSn)
                        )
                    }
                }
            }
        }
    }

    // The middle button means rebind in state 2 and activity change in state 0, and it is hidden
    // in state 1.
    class MiddleButtonClickListener(
        private val view: View,
        private val interval: Long,
        private val itemView: View,
        private val item: TerminalInfo
    ) :
        View.OnClickListener {

        override fun onClick(v: View) {
            val curClickTime = System.currentTimeMillis()
            if ((curClickTime - getViewTagLong(view) > interval || view is Checkable)) {
                setViewTagLong(view, curClickTime) // 记录点击时间
                val btn = view as Button
                when (btn.text) {
                    "终端换绑" -> {
                        // The rebinding screen receives the merchant number as merchId and the
                        // serial as terminalSn.
                        itemView.context.startActivity(
                            Intent(
                                itemView.context,
                                AgencyTerminalBindAct::class.java
                            )
                                .putExtra("merchId", item.merchantNo)
                                .putExtra("terminalSn", item.terminalSn)
                        )
                    }
                    "修改活动" -> {
                        // isSingle marks the activity change as applying to this one terminal,
                        // which travels serialized under terminalInfo.
                        itemView.context.startActivity(
                            Intent(itemView.context, ModifyTerminalActiveAct::class.java)
                                .putExtras(Bundle().apply {
                                    putBoolean("isSingle", true)
                                    putSerializable("terminalInfo", item)
                                })
                        )
                    }
                }
            }
        }
    }

    // Shown only for bound rows; opens the equity order records for this serial and model name.
    class RightButtonClickListener(
        private val view: View,
        private val interval: Long,
        private val itemView: View,
        private val item: TerminalInfo
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val curClickTime = System.currentTimeMillis()
            if ((curClickTime - getViewTagLong(view) > interval || view is Checkable)) {
                setViewTagLong(view, curClickTime) // 记录点击时间
                val btn = view as Button
                // The throttle still applies here even though no label is checked, so a quick
                // double tap opens the screen only once.
                itemView.context.startActivity(
                    Intent(
                        itemView.context,
                        AgencyEquityRecordAct::class.java

                    )
                        .putExtra("sn", item.terminalSn)
                        .putExtra("modelname", item.modelName)
                )
            }
        }
    }

    // Shown only for bound rows with simSwitch 1. It opens the same screen as the middle button's
    // activity change, with isBinding added.
    class BottomButtonClickListener(
        private val view: View,
        private val interval: Long,
        private val itemView: View,
        private val item: TerminalInfo
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val curClickTime = System.currentTimeMillis()
            if ((curClickTime - getViewTagLong(view) > interval || view is Checkable)) {
                setViewTagLong(view, curClickTime) // 记录点击时间
                val btn = view as Button
                itemView.context.startActivity(
                    Intent(itemView.context, ModifyTerminalActiveAct::class.java)
                        .putExtras(Bundle().apply {
                            putBoolean("isSingle", true)
                            putBoolean("isBinding", true)
                            putSerializable("terminalInfo", item)
                        })
                )
            }
        }
    }

    // Implemented by the screen that owns the adapter. The adapter only confirms with the user and
    // forwards identifiers, and the host carries out the unbind or recycle.
    interface HandlerListener {
        /**
         * 解绑
         * @param merchantNo 商户代码
         * @param terminalSn 终端号
         */
        fun onUnbind(merchantNo:String,terminalSn:String)
        /**
         * 回收
         * @param id 终端记录id
         */
        fun onRecycle(id:String)
    }
}

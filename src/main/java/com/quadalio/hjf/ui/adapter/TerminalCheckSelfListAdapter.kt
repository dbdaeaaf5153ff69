/*
 * Binds each self-check query record into a row of a recycler list: it fills the text fields, maps
 * status codes to display labels and switches between a pending action area and a completion time.
 * Every tappable field gets a new click listener on each bind. Four of the listeners copy the
 * terminal serial or the channel merchant number to the clipboard, and one passes the record to
 * the adapter's OnChangeTermListener. All five use the same throttle, and the last accepted click
 * time is stored on the clicked view through setViewTagLong, so it survives rebinding even though
 * the listener objects are replaced.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.quadalio.hjf.R
import com.quadalio.hjf.util.StatusTexts
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.MerchantsTermCheckSelfQuery
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter

class TerminalCheckSelfListAdapter(context: Context) :
    BaseRecyclerViewAdapter<MerchantsTermCheckSelfQuery, BaseRecyclerViewAdapter.ViewHolder>(context) {

    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.item_terminal_checkself
    }

    /**
     * Read when a click happens, not at bind time, so a listener assigned after rows are bound
     * still gets clicks; while it is null, change-term clicks pass the throttle but do nothing.
     */
    var onClickListener: OnChangeTermListener? = null

    override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, item: MerchantsTermCheckSelfQuery, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.orderNo).text = item.orderNo
        holder.itemView.findViewById<TextView>(R.id.channalMerNo).text = item.chlMerchantNo

        // The amount gets a yuan suffix and is shown in the view with id channalMerName; for
        // example, an originPayAmt of 12.5 shows as "12.5元".
        val amt = "${item.originPayAmt}元"
        holder.itemView.findViewById<TextView>(R.id.channalMerName).text = amt
        holder.itemView.findViewById<TextView>(R.id.termId).text = item.terminalSn
        holder.itemView.findViewById<TextView>(R.id.termId).setOnClickListener(TermIdClickListener(holder.itemView.findViewById<TextView>(R.id.termId),800,holder.itemView,item))
        holder.itemView.findViewById<ImageView>(R.id.ivCopy4).setOnClickListener(CopySnClickListener(holder.itemView.findViewById<ImageView>(R.id.ivCopy4),800,holder.itemView,item))
        holder.itemView.findViewById<TextView>(R.id.channalMerNo).setOnClickListener(MerchantNoClickListener(holder.itemView.findViewById<TextView>(R.id.channalMerNo),800,holder.itemView,item))
        holder.itemView.findViewById<ImageView>(R.id.ivCopy2).setOnClickListener(CopyMerchantNoClickListener(holder.itemView.findViewById<ImageView>(R.id.ivCopy2),800,holder.itemView,item))
        val feeTypeName = StatusTexts.getFeeTypeName(item.orderType)
        holder.itemView.findViewById<TextView>(R.id.orderType).text = feeTypeName
        // Only the exact strings "0" and "1" map to no and yes; null or any other value shows
        // "--".
        val identityVert = when (item.isNeedIdentityVert) {
            "0" -> "否"
            "1" -> "是"
            else -> {
                "--"
            }
        }
        holder.itemView.findViewById<TextView>(R.id.isCheck).text = identityVert

        // Only a checkSelfStatus of "1" counts as completed; null or any other value stays
        // pending.
        var checkStatus = "待完成"

        if (item.checkSelfStatus == "1") {
            checkStatus = "已完成"
        }
        holder.itemView.findViewById<TextView>(R.id.bindStatus).text = checkStatus
        // Both branches set both visibilities because recycled rows keep the state of the item
        // they showed before; the pending branch leaves bindTime unchanged because that row is
        // hidden.
        if (item.checkSelfStatus == "1") {
            holder.itemView.findViewById<ConstraintLayout>(R.id.llbtn).isVisible=false
            holder.itemView.findViewById<LinearLayout>(R.id.llTime).isVisible=true
            holder.itemView.findViewById<TextView>(R.id.bindTime).text = item.checkFinishTime
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.llTime).isVisible=false
            holder.itemView.findViewById<ConstraintLayout>(R.id.llbtn).isVisible=true
        }
        // The adapter itself is passed in so the listener looks up onClickListener at the moment
        // of the tap.
        holder.itemView.findViewById<TextView>(R.id.changeTerm)
            .setOnClickListener(ChangeTermClickListener(holder.itemView.findViewById<TextView>(R.id.changeTerm),800,this,item))
    }

    public interface OnChangeTermListener {
        fun onChangeTerm(merchants: MerchantsTermCheckSelfQuery)
    }

    /**
     * Copies the terminal serial. With the 800 ms interval passed from onBindItem, a click at
     * t=1000 is accepted, one at t=1700 is ignored because 700 is not above 800, and one at t=1801
     * is accepted again.
     */
    internal class TermIdClickListener(private val target: View, private val interval: Long, private val targets: View, private val model: MerchantsTermCheckSelfQuery) : View.OnClickListener {

        override fun onClick(v: View) {

            val now = System.currentTimeMillis()

            // ignore repeated clicks within the interval
            if (now - getViewTagLong(target) > interval || target is Checkable) {
                // The time is stored only when a click is accepted, so ignored clicks do not
                // extend the wait; a target that implements Checkable passes whatever the time.
                setViewTagLong(target, now)
                TextSpanUtils.copyToClipboard(targets.context,model.terminalSn )
            }
        }

    }


    /**
     * Works like TermIdClickListener but is attached to the copy icon; its time is stored on the
     * icon, so the icon and the serial text are throttled separately.
     */
    internal class CopySnClickListener(private val target: View, private val interval: Long, private val targets: View, private val model: MerchantsTermCheckSelfQuery) : View.OnClickListener {

        override fun onClick(v: View) {

            val now = System.currentTimeMillis()

            if (now - getViewTagLong(target) > interval || target is Checkable) {
                setViewTagLong(target, now)
                TextSpanUtils.copyToClipboard(targets.context,model.terminalSn )
            }
        }

    }



    /**
     * Copies chlMerchantNo when the merchant number text is tapped, using the same per-view
     * throttle.
     */
    internal class MerchantNoClickListener(private val target: View, private val interval: Long, private val targets: View, private val model: MerchantsTermCheckSelfQuery) : View.OnClickListener {

        override fun onClick(v: View) {

            val now = System.currentTimeMillis()

            if (now - getViewTagLong(target) > interval || target is Checkable) {
                setViewTagLong(target, now)
                TextSpanUtils.copyToClipboard(targets.context,model.chlMerchantNo)
            }
        }

    }

    /**
     * The icon version of MerchantNoClickListener, throttled by the time stored on the icon
     * itself.
     */
    internal class CopyMerchantNoClickListener(private val target: View, private val interval: Long, private val targets: View, private val model: MerchantsTermCheckSelfQuery) : View.OnClickListener {

        override fun onClick(v: View) {

            val now = System.currentTimeMillis()

            if (now - getViewTagLong(target) > interval || target is Checkable) {
                setViewTagLong(target, now)
                TextSpanUtils.copyToClipboard(targets.context,model.chlMerchantNo)
            }
        }

    }



    internal class ChangeTermClickListener(private val target: View, private val interval: Long, private val targets: TerminalCheckSelfListAdapter, private val model: MerchantsTermCheckSelfQuery) : View.OnClickListener {

        override fun onClick(v: View) {

            val now = System.currentTimeMillis()

            if (now - getViewTagLong(target) > interval || target is Checkable) {
                setViewTagLong(target, now)
                targets.onClickListener?.let {
                    targets.onClickListener?.onChangeTerm(model)
                }
            }
        }

    }

}

/*
 * Binds merchant rows in a list: each row shows the merchant name and number, join time, an
 * authorization status label and today's and this month's transaction totals. onBindItem attaches
 * a new listener to the row and to four text or icon views, and each listener captures the bound
 * AgencyMerchantMGT. All five listeners use the same throttle: the last accepted click time is
 * stored as a Long tag on the clicked view and compared with an 800 ms interval before the row
 * opens the detail screen or a name or number is copied to the clipboard.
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
import com.quadalio.hjf.common.bean.AgencyMerchantMGT
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.ui.activity.agency.merchantmgt.AgencyMerchantDetailAct
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.code.haijiefu.R

class AgencyMerchantDirectMGTAdapter : BaseRecyclerViewAdapter<AgencyMerchantMGT, BaseRecyclerViewAdapter.ViewHolder> {
    constructor(context: Context) : super(context){}

    /**
     * Opens the merchant detail screen when the whole row is tapped.
     */
    class MerchantDetailClickListener(
        private val clickedView: View,
        private val intervalMillis: Long,
        private val itemView: View,
        private val merchant: AgencyMerchantMGT
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(clickedView)
            // A click passes only if more than intervalMillis has elapsed since the time stored in
            // the view's tag. For example, with an 800 ms interval and a stored time of 1000, a
            // click at 1500 (gap 500) is dropped and one at 1900 (gap 900) passes. Checkable views
            // skip the check entirely.
            if (currentTimeMillis - lastClickTime > intervalMillis || clickedView is Checkable) {
                // The time is recorded before the action, so a second tap that arrives while the
                // activity is starting falls inside the window.
                setViewTagLong(clickedView, currentTimeMillis)
                // Only the merchant number is sent, under the extra key merchantNo.
                itemView.context.startActivity(Intent(itemView.context, AgencyMerchantDetailAct::class.java).putExtra("merchantNo",merchant.merchantNo))
            }
        }
    }

    /**
     * Copies the merchant name when its copy icon is tapped, using the same tag-based throttle as
     * the row listener.
     */
    class MerchantNameIconCopyListener(
        private val clickedView: View,
        private val intervalMillis: Long,
        private val itemView: View,
        private val merchant: AgencyMerchantMGT
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(clickedView)
            if (currentTimeMillis - lastClickTime > intervalMillis || clickedView is Checkable) {
                setViewTagLong(clickedView, currentTimeMillis)
                val ivCopyId = clickedView as ImageView
                TextSpanUtils.copyToClipboard(itemView.context,  merchant.merchantName)
            }
        }
    }

    /**
     * Does the same as MerchantNameIconCopyListener but is attached to the name text, so both the
     * label and its icon copy the name.
     */
    class MerchantNameCopyListener(
        private val clickedView: View,
        private val intervalMillis: Long,
        private val itemView: View,
        private val merchant: AgencyMerchantMGT
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(clickedView)
            if (currentTimeMillis - lastClickTime > intervalMillis || clickedView is Checkable) {
                setViewTagLong(clickedView, currentTimeMillis)
                val itemtvName = clickedView as TextView
                TextSpanUtils.copyToClipboard(itemView.context,  merchant.merchantName)
            }
        }
    }

    /**
     * Copies the merchant number from its icon. The throttle tag lives on the icon itself, so the
     * icon and the number text are throttled independently.
     */
    class MerchantNoIconCopyListener(
        private val clickedView: View,
        private val intervalMillis: Long,
        private val itemView: View,
        private val merchant: AgencyMerchantMGT
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(clickedView)
            if (currentTimeMillis - lastClickTime > intervalMillis || clickedView is Checkable) {
                setViewTagLong(clickedView, currentTimeMillis)
                val ivCopyId = clickedView as ImageView
                TextSpanUtils.copyToClipboard(itemView.context,  merchant.merchantNo)
            }
        }
    }

    /**
     * Text counterpart of MerchantNoIconCopyListener, copying the raw merchantNo.
     */
    class MerchantNoCopyListener(
        private val clickedView: View,
        private val intervalMillis: Long,
        private val itemView: View,
        private val merchant: AgencyMerchantMGT
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(clickedView)
            if (currentTimeMillis - lastClickTime > intervalMillis || clickedView is Checkable) {
                setViewTagLong(clickedView, currentTimeMillis)
                val itemtvIdno = clickedView as TextView
                TextSpanUtils.copyToClipboard(itemView.context,  merchant.merchantNo)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, t: AgencyMerchantMGT, i: Int) {
        holder.view.apply {
            // The row and all four child listeners share one interval value, but each measures
            // against its own view's tag.
            val clickInterval = 800L
            // A tap on the row opens the detail screen, while taps on the name, the number and the
            // copy icons are consumed by their own clickable views.
            setOnClickListener(MerchantDetailClickListener(this, clickInterval, holder.view, t))
            this.findViewById<TextView>(R.id.itemtvName).apply {
                text = t.merchantName
                setOnClickListener(MerchantNameCopyListener(this, clickInterval, holder.view, t))
            }
            this.findViewById<ImageView>(R.id.ivCopyId1).apply {
                setOnClickListener(MerchantNameIconCopyListener(this, clickInterval, holder.view, t))
            }

            this.findViewById<TextView>(R.id.itemtvIdno).apply {
                // The number is shown with a fixed label prefix, but the copy listeners copy the
                // bare merchantNo, not this displayed text.
                text = "用户编号：" + t.merchantNo
                setOnClickListener(MerchantNoCopyListener(this, clickInterval, holder.view, t))
            }
            this.findViewById<ImageView>(R.id.ivCopyId).apply {
                setOnClickListener(MerchantNoIconCopyListener(this, clickInterval, holder.view, t))
            }

            this.findViewById<TextView>(R.id.itemtvTime).text = "加入时间：" + t.createTime
            // Status codes "0" through "4" map to fixed labels; any other value is shown
            // unchanged.
            this.findViewById<TextView>(R.id.itemtvStatus).text = when (t.authStatus) {
                "0" -> "待认证"
                "1" -> "审核中"
                "2" -> "驳回"
                "3" -> "审核通过"
                "4" -> "已入网"
                else -> t.authStatus
            }

            // The amounts are concatenated as they come, with no number formatting.
            this.findViewById<TextView>(R.id.tvtodayAmount).text = "今日交易：" + t.todayTotalTransAmt
            this.findViewById<TextView>(R.id.tvmonthAmount).text = "本月交易：" + t.thisMonthTotalTransAmt
        }
    }

    /**
     * Row layout; it must contain every id looked up in onBindItem, or setting text on the missing
     * view fails at bind time.
     */
    override fun getLayoutId(): Int {
        return R.layout.item_agency_merchant_direct_manage
    }
}

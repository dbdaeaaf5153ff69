/*
 * Shows one row per terminal in an allotment result, with its SN, an outcome label and, for
 * failures, the reason. onBindItem writes the SN text and attaches two throttled listeners, one on
 * the SN text and one on the copy icon, that both pass the item's terminalSn to
 * TextSpanUtils.copyToClipboard. It then styles the row according to status. Each listener reads
 * and writes its last accepted click time on its own clicked view, so the text and the icon are
 * throttled independently.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.AllotDetailInfo
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter.ViewHolder
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class AgencyAllotDetailAdapter(context: Context) :
    BaseRecyclerViewAdapter<AllotDetailInfo, ViewHolder>(context) {

    override fun onBindItem(holder: ViewHolder, item: AllotDetailInfo, position: Int) {
        holder.view.findViewById<TextView>(R.id.content).text = "SN号：${item.terminalSn}"
        holder.view.findViewById<TextView>(R.id.content).setOnClickListener(object :
            TerminalSnTextClickListener(
                holder.view.findViewById<TextView>(R.id.content),
                rootView = holder.view,
                info = item
            ) {
        })
        holder.view.findViewById<ImageView>(R.id.ivCopy).setOnClickListener(object :
            TerminalSnCopyClickListener(
                holder.view.findViewById<ImageView>(R.id.ivCopy),
                rootView = holder.view,
                info = item
            ) {
        })
        // Status 0 shows the failure label in c_C30D23 and makes the reason group visible; status
        // 1 shows the success label in c_000000 and hides the group. Both branches set the text,
        // the color and the visibility because holders are reused and must not keep the other
        // state. Any other status value leaves these views as the previous bind set them.
        when (item.status) {
            0 -> {
                holder.view.findViewById<TextView>(R.id.status).text = "操作失败"
                holder.view.findViewById<TextView>(R.id.status).setTextColor(
                    ContextCompat.getColor(
                        holder.view.context,
                        com.code.haijiefu.R.color.c_C30D23
                    )
                )
                holder.view.findViewById<Group>(R.id.layout_reason).visibility = View.VISIBLE
                // Only this branch writes the reason text; the success branch just hides the group
                // and leaves the old text in place.
                holder.view.findViewById<TextView>(R.id.reason).text = "失败原因：${item.failedDesc}"
            }
            1 -> {
                holder.view.findViewById<TextView>(R.id.status).text = "操作成功"
                holder.view.findViewById<TextView>(R.id.status).setTextColor(
                    ContextCompat.getColor(
                        holder.view.context,
                        com.code.haijiefu.R.color.c_000000
                    )
                )
                holder.view.findViewById<Group>(R.id.layout_reason).visibility = View.GONE
            }
        }
    }

    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.item_terminal_allot_details
    }

    // Ignores repeated clicks within minInterval ms, unless the view is Checkable
    open class TerminalSnTextClickListener(
        private val clickedView: View,
        private val minInterval: Long = 800,
        private val rootView: View,
        private val info: AllotDetailInfo
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - clickedView.getViewTagLong() <= minInterval && clickedView !is Checkable)
                return

            clickedView.setViewTagLong(currentTime)
            (clickedView as TextView).run {
                // Inside run the receiver is the clicked TextView, so rootView here resolves to
                // that view's View.getRootView() and not to the constructor's rootView field. The
                // copy call gets the context of that root view.
                TextSpanUtils.copyToClipboard(rootView.context, info.terminalSn)
            }
        }
    }

    open class TerminalSnCopyClickListener(
        private val clickedView: View,
        private val minInterval: Long = 800,
        private val rootView: View,
        private val info: AllotDetailInfo
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - clickedView.getViewTagLong() <= minInterval && clickedView !is Checkable)
                return

            clickedView.setViewTagLong(currentTime)
            (clickedView as ImageView).run {
                // Same shadowing as in the text listener: rootView is the ImageView's
                // getRootView(), and clickedView must be an ImageView or the cast throws.
                TextSpanUtils.copyToClipboard(rootView.context, info.terminalSn)
            }
        }
    }
}

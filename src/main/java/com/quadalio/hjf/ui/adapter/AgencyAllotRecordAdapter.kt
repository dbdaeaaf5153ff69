/*
 * Lists terminal allotment records, each either an issue to a target agency or a callback from an
 * original agency. The user can copy the agency number, open the batch details, or pick the batch
 * for a callback. onBindItem chooses the texts and copy listeners by optType, fills the time and
 * counts, then uses isCallback to decide whether the callback button tv1 is shown. Picking a batch
 * is not handled here: BatchNoSelectClickListener reads the adapter's listener field when the
 * click happens and forwards batchNo to it. Every listener keeps its last accepted click time on
 * its own clicked view through setViewTagLong.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.AllotInfo
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter.ViewHolder
import com.quadalio.hjf.ui.activity.agency.terminalmgt.TerminalAllotDetailAct
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class AgencyAllotRecordAdapter(context: Context) :
    BaseRecyclerViewAdapter<AllotInfo, ViewHolder>(context) {

    /**
     * The host sets this to receive batch selections; while it is null, tapping tv1 does nothing.
     * It is read at click time, so assigning it after rows are bound still reaches those rows.
     */
    var listener: AllotRecordListener? = null

    override fun onBindItem(holder: ViewHolder, item: AllotInfo, position: Int) {
        // optType 0 (issued) shows the target agency and copies targAgentNo; optType 1 (callback)
        // shows the original agency, copies origAgentNo and hides itemtvStatus. Any other value
        // sets none of these texts or listeners, so a reused row keeps what its previous item set.
        when (item.optType) {
            //下发机构
            0 -> {
                holder.view.findViewById<TextView>(R.id.itemtvName).text =
                    "下发机构名称：${item.targAgentName}"
                holder.view.findViewById<TextView>(R.id.itemtvIdno).text =
                    "下发机构编号：${item.targAgentNo}"
                holder.view.findViewById<TextView>(R.id.itemtvType).text = "操作类型：下发"
                // The status view is made visible again here because optType 1 rows hide it and
                // the holder may be reused.
                holder.view.findViewById<TextView>(R.id.itemtvStatus).visibility = View.VISIBLE
                holder.view.findViewById<TextView>(R.id.itemtvIdno)
                    .setOnClickListener(object : TargetNoTextClickListener(
                        holder.view.findViewById<TextView>(R.id.itemtvIdno),
                        rootView = holder.view,
                        info = item
                    ) {
                    })
                holder.view.findViewById<ImageView>(R.id.ivCopy)
                    .setOnClickListener(object : TargetNoCopyClickListener(
                        holder.view.findViewById<ImageView>(R.id.ivCopy),
                        rootView = holder.view,
                        info = item
                    ) {
                    })
            }
            //回拨机构
            1 -> {
                holder.view.findViewById<TextView>(R.id.itemtvName).text =
                    "回拨机构名称：${item.origAgentName}"
                holder.view.findViewById<TextView>(R.id.itemtvIdno).text =
                    "回拨机构编号：${item.origAgentNo}"
                holder.view.findViewById<TextView>(R.id.itemtvType).text = "操作类型：回拨"
                holder.view.findViewById<TextView>(R.id.itemtvStatus).visibility =
                    View.GONE
                holder.view.findViewById<TextView>(R.id.itemtvIdno)
                    .setOnClickListener(object : OrigNoTextClickListener(
                        holder.view.findViewById<TextView>(R.id.itemtvIdno),
                        rootView = holder.view,
                        info = item
                    ) {
                    })
                holder.view.findViewById<ImageView>(R.id.ivCopy)
                    .setOnClickListener(object : OrigNoCopyClickListener(
                        holder.view.findViewById<ImageView>(R.id.ivCopy),
                        rootView = holder.view,
                        info = item
                    ) {
                    })
            }
        }
        holder.view.findViewById<TextView>(R.id.itemtvTime).text =
            "操作时间：${item.createTime}"
        // Shows the total and the number of successes, computed as count minus failedCount: count
        // 10 with failedCount 3 gives "台数：10台/7台（成功）".
        holder.view.findViewById<TextView>(R.id.itemtvCount).text =
            "台数：${item.count}台/${item.count - item.failedCount}台（成功）"
        // isCallback 0 (不可回拨) and 2 (已回拨) hide tv1; only 1 (正常) shows it and attaches the
        // selection listener. The status text is set here even for optType 1 rows, where
        // itemtvStatus is hidden. Any other value leaves tv1 and its listener as the previous bind
        // set them.
        when (item.isCallback) {
            0 -> {
                holder.view.findViewById<TextView>(R.id.itemtvStatus).text =
                    "状态：不可回拨"
                holder.view.findViewById<TextView>(R.id.tv1).visibility = View.GONE
            }
            1 -> {
                holder.view.findViewById<TextView>(R.id.itemtvStatus).text =
                    "状态：正常"
                holder.view.findViewById<TextView>(R.id.tv1).visibility = View.VISIBLE
                // Here this is the adapter, not the listener, because the constructor arguments of
                // an object expression are evaluated in the enclosing scope. The listener keeps
                // the adapter so it can read the adapter's listener field later.
                holder.view.findViewById<TextView>(R.id.tv1)
                    .setOnClickListener(object : BatchNoSelectClickListener(
                        holder.view.findViewById<TextView>(R.id.tv1),
                        adapter = this,
                        info = item
                    ) {
                    })
            }
            2 -> {
                holder.view.findViewById<TextView>(R.id.itemtvStatus).text =
                    "状态：已回拨"
                holder.view.findViewById<TextView>(R.id.tv1).visibility = View.GONE
            }
        }
        // The details button is bound for every record, whatever its optType or isCallback.
        holder.view.findViewById<TextView>(R.id.tv3)
            .setOnClickListener(object : AllotDetailClickListener(
                holder.view.findViewById<TextView>(R.id.tv3),
                rootView = holder.view,
                info = item
            ) {
            })
    }

    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.item_terminal_allot
    }

    // Ignores repeated clicks within minInterval ms, unless the view is Checkable
    open class OrigNoTextClickListener(
        private val clickedView: View,
        private val minInterval: Long = 800,
        private val rootView: View,
        private val info: AllotInfo
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // With the default 800 ms, a tap exactly 800 ms after the last accepted one is still
            // dropped because the test uses <=; a tap at 801 ms passes.
            if (currentTime - clickedView.getViewTagLong() <= minInterval && clickedView !is Checkable)
                return

            clickedView.setViewTagLong(currentTime)
            (clickedView as TextView).run {
                // Inside run the TextView receiver's own rootView property (View.getRootView)
                // shadows the rootView field, so the copy call gets the context of the clicked
                // view's root.
                TextSpanUtils.copyToClipboard(rootView.context, info.origAgentNo)
            }
        }
    }

    open class OrigNoCopyClickListener(
        private val clickedView: View,
        private val minInterval: Long = 800,
        private val rootView: View,
        private val info: AllotInfo
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - clickedView.getViewTagLong() <= minInterval && clickedView !is Checkable)
                return

            clickedView.setViewTagLong(currentTime)
            (clickedView as ImageView).run {
                TextSpanUtils.copyToClipboard(rootView.context, info.origAgentNo)
            }
        }
    }

    open class TargetNoTextClickListener(
        private val clickedView: View,
        private val minInterval: Long = 800,
        private val rootView: View,
        private val info: AllotInfo
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - clickedView.getViewTagLong() <= minInterval && clickedView !is Checkable)
                return

            clickedView.setViewTagLong(currentTime)
            (clickedView as TextView).run {
                // Copies targAgentNo; it is the same shadowed rootView lookup as in
                // OrigNoTextClickListener.
                TextSpanUtils.copyToClipboard(rootView.context, info.targAgentNo)
            }
        }
    }

    open class TargetNoCopyClickListener(
        private val clickedView: View,
        private val minInterval: Long = 800,
        private val rootView: View,
        private val info: AllotInfo
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - clickedView.getViewTagLong() <= minInterval && clickedView !is Checkable)
                return

            clickedView.setViewTagLong(currentTime)
            (clickedView as ImageView).run {
                TextSpanUtils.copyToClipboard(rootView.context, info.targAgentNo)
            }
        }
    }

    open class AllotDetailClickListener(
        private val clickedView: View,
        private val minInterval: Long = 800,
        private val rootView: View,
        private val info: AllotInfo
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - clickedView.getViewTagLong() <= minInterval && clickedView !is Checkable)
                return

            clickedView.setViewTagLong(currentTime)
            (clickedView as TextView).run {
                // The label is needed because inside run the TextView receiver's rootView would
                // otherwise shadow the listener's field; it picks the row view passed in by
                // onBindItem. The batch number is sent under the extra key "batchNo".
                this@AllotDetailClickListener.rootView.context.startActivity(
                    Intent(
                        this@AllotDetailClickListener.rootView.context,
                        TerminalAllotDetailAct::class.java
                    ).putExtra("batchNo", info.batchNo)
                )
            }
        }
    }

    open class BatchNoSelectClickListener(
        private val clickedView: View,
        private val minInterval: Long = 800,
        private val adapter: AgencyAllotRecordAdapter,
        private val info: AllotInfo
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - clickedView.getViewTagLong() <= minInterval && clickedView !is Checkable)
                return

            clickedView.setViewTagLong(currentTime)
            (clickedView as TextView).run {
                // Even with no listener set, the click has already been recorded, so another tap
                // within 800 ms is dropped although nothing happened.
                adapter.listener?.onBatchNoSelected(info.batchNo)
            }
        }
    }

    /**
     * The host implements this to act on the batch chosen through a row's callback button; it
     * receives only the batchNo of that record.
     */
    interface AllotRecordListener {
        fun onBatchNoSelected(batchNo: String)
    }
}

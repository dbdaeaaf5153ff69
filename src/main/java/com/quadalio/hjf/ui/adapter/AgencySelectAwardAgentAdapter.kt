/*
 * Binds award sub-agent rows that show a name, a number and a selection checkbox. A tap on the box
 * or on the whole row goes to selectListener with the bound position and the AwardSubAgent. Every
 * bind builds fresh listeners around that bind's index and model, so a recycled row reports
 * whichever item it last displayed. The adapter never writes isChecked back into the model, and
 * each bind redraws the box from t.isChecked, so a toggle lasts past a rebind only if the receiver
 * updates the model.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.AwardSubAgent
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter

class AgencySelectAwardAgentAdapter(context: Context) : BaseRecyclerViewAdapter<AwardSubAgent, BaseRecyclerViewAdapter.ViewHolder>(context) {
    override fun getLayoutId() = com.code.haijiefu.R.layout.item_award_subagent_selector
    /**
     * Single receiver for both the box and the row. While it is null, a tap that passes the time
     * check only saves the click time.
     */
    var selectListener: OnAwardAgentSelectListener? = null

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: ViewHolder, t: AwardSubAgent, i: Int) {
        holder.view.let {
            it.findViewById<TextView>(R.id.tvAgentName).text = t.agentName
            it.findViewById<TextView>(R.id.tvAgentNo).text = t.agentNo

            it.findViewById<CheckBox>(R.id.select).isChecked = t.isChecked
            // Set on every bind, so a recycled view always ends up enabled in this adapter.
            it.findViewById<CheckBox>(R.id.select).isEnabled = true
            it.findViewById<CheckBox>(R.id.select).setOnClickListener(
                AwardAgentCheckClickListener(
                    it.findViewById<CheckBox>(R.id.select),
                    clickInterval = 800,
                    this,
                    i,
                    t
                )
            )
            // Row taps make the same onSelected call as box taps, so the receiver cannot tell
            // which one was tapped.
            it.setOnClickListener(
                AwardAgentItemClickListener(
                    it,
                    clickInterval = 800,
                    this,
                    i,
                    t
                )
            )
        }
    }

    // Ignores repeated clicks within clickInterval ms unless the target is checkable
    class AwardAgentCheckClickListener : View.OnClickListener {
        /**
         * Holds the time of the last accepted click through setViewTagLong, and getViewTagLong
         * reads it back.
         */
        private val target: View
        private val clickInterval: Long
        private val adapter: AgencySelectAwardAgentAdapter
        /**
         * The index captured when the row was bound, not read from the holder when the click
         * happens.
         */
        private val position: Int
        private val agent: AwardSubAgent

        constructor(target: View, clickInterval: Long, adapter: AgencySelectAwardAgentAdapter, position: Int, agent: AwardSubAgent) {
            this.target = target
            this.clickInterval = clickInterval
            this.adapter = adapter
            this.position = position
            this.agent = agent
        }

        override fun onClick(v: View?) {
            val curTime = System.currentTimeMillis()
            // The target here is the row's CheckBox, which is Checkable, so this test is always
            // true. The box is never throttled, and each tap overwrites the stored time.
            if ((curTime - target.getViewTagLong() > clickInterval) || (target is Checkable)) {
                target.setViewTagLong(curTime)
                val rb = target as CheckBox
                adapter.selectListener?.onSelected(position, agent)
            }
        }
    }

    // Ignores repeated clicks within clickInterval ms unless the target is checkable
    class AwardAgentItemClickListener : View.OnClickListener {
        private val target: View
        private val clickInterval: Long
        private val adapter: AgencySelectAwardAgentAdapter
        private val position: Int
        private val agent: AwardSubAgent

        constructor(target: View, clickInterval: Long, adapter: AgencySelectAwardAgentAdapter, position: Int, agent: AwardSubAgent) {
            this.target = target
            this.clickInterval = clickInterval
            this.adapter = adapter
            this.position = position
            this.agent = agent
        }

        override fun onClick(v: View?) {
            val curTime = System.currentTimeMillis()
            // For a row view that is not Checkable: a tap accepted at 1000 ms stores 1000. A tap
            // at 1500 gives 500, which is not over 800, so it is dropped and 1000 stays stored. A
            // tap at 1900 gives 900 and is reported.
            if ((curTime - target.getViewTagLong() > clickInterval) || (target is Checkable)) {
                // Only accepted taps refresh the stored time, so the window is measured from the
                // last accepted tap, not from the last tap.
                target.setViewTagLong(curTime)
                adapter.selectListener?.onSelected(position, agent)
            }
        }
    }

    /**
     * position is the index from onBindItem and agent is the model passed to that bind.
     */
    interface OnAwardAgentSelectListener {
        fun onSelected(position: Int, agent: AwardSubAgent)
    }
}

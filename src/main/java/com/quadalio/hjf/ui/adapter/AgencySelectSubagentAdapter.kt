/*
 * Binds sub-agent rows that show user name, number and policy name with a selection checkbox. Taps
 * on the box or the row go to selectListener with the bound position and PolicySubAgent. Rows
 * whose markPolicySame is "1" are shown locked, checked and disabled, whatever isChecked says.
 * Listeners are rebuilt on every bind around that bind's index and model, and the adapter never
 * writes selection back into the model.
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
import com.quadalio.hjf.common.bean.PolicySubAgent
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter

class AgencySelectSubagentAdapter(context: Context) : BaseRecyclerViewAdapter<PolicySubAgent, BaseRecyclerViewAdapter.ViewHolder>(context) {
    override fun getLayoutId() = com.code.haijiefu.R.layout.item_subagent_selector
    /**
     * While this is null, taps are timed and then dropped.
     */
    var selectListener: OnSubagentSelectListener? = null

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: ViewHolder, t: PolicySubAgent, i: Int) {
        holder.view.let {
            it.findViewById<TextView>(R.id.tvAgentName).text = t.userName
            it.findViewById<TextView>(R.id.tvAgentNo).text = t.userNo
            it.findViewById<TextView>(R.id.tvPolicyName).text = t.policyName

            // Only the exact string "1" locks a row. Null or any other value falls through to the
            // model's own isChecked.
            if (t.markPolicySame == "1") {
                it.findViewById<CheckBox>(R.id.select).isChecked = true
                // A disabled CheckBox delivers no clicks, so a locked row reaches selectListener
                // only through the row listener set below.
                it.findViewById<CheckBox>(R.id.select).isEnabled = false
            } else {
                it.findViewById<CheckBox>(R.id.select).isChecked = t.isChecked
                // Enabled explicitly because a recycled view may have shown a locked row before.
                it.findViewById<CheckBox>(R.id.select).isEnabled = true
            }
            it.findViewById<CheckBox>(R.id.select).setOnClickListener(
                SubagentCheckClickListener(
                    it.findViewById<CheckBox>(R.id.select),
                    clickInterval = 800,
                    this,
                    i,
                    t
                )
            )
            // Installed on locked rows too, so the receiver still gets taps on rows with
            // markPolicySame "1" and has to decide what they mean.
            it.setOnClickListener(SubagentItemClickListener(it, clickInterval = 800, this, i, t))
        }
    }

    // Ignores repeated clicks within clickInterval ms unless the target is checkable
    class SubagentCheckClickListener : View.OnClickListener {
        private val target: View
        private val clickInterval: Long
        private val adapter: AgencySelectSubagentAdapter
        private val position: Int
        private val agent: PolicySubAgent

        constructor(target: View, clickInterval: Long, adapter: AgencySelectSubagentAdapter, position: Int, agent: PolicySubAgent) {
            this.target = target
            this.clickInterval = clickInterval
            this.adapter = adapter
            this.position = position
            this.agent = agent
        }

        override fun onClick(v: View?) {
            val curTime = System.currentTimeMillis()
            // The target is the CheckBox, which is Checkable, so this is always true and no box
            // tap is throttled.
            if ((curTime - target.getViewTagLong() > clickInterval) || (target is Checkable)) {
                target.setViewTagLong(curTime)
                val rb = target as CheckBox
                adapter.selectListener?.onSelected(position, agent)
            }
        }
    }

    // Ignores repeated clicks within clickInterval ms unless the target is checkable
    class SubagentItemClickListener : View.OnClickListener {
        private val target: View
        private val clickInterval: Long
        private val adapter: AgencySelectSubagentAdapter
        private val position: Int
        private val agent: PolicySubAgent

        constructor(target: View, clickInterval: Long, adapter: AgencySelectSubagentAdapter, position: Int, agent: PolicySubAgent) {
            this.target = target
            this.clickInterval = clickInterval
            this.adapter = adapter
            this.position = position
            this.agent = agent
        }

        override fun onClick(v: View?) {
            val curTime = System.currentTimeMillis()
            // Throttling applies only when the row view is not Checkable. A tap 300 ms after the
            // last accepted one is dropped and leaves the stored time as it was.
            if ((curTime - target.getViewTagLong() > clickInterval) || (target is Checkable)) {
                target.setViewTagLong(curTime)
                adapter.selectListener?.onSelected(position, agent)
            }
        }
    }

    /**
     * Both listeners make this one call, with the index and model captured at bind time.
     */
    interface OnSubagentSelectListener {
        fun onSelected(position: Int, agent: PolicySubAgent)
    }
}

/*
 * Lists service fee policies as checkbox rows labelled with policyName. Each bind copies checked
 * and enabled state from the model. Taps on the row and on the box both end in
 * selectListener.onSelected with the bind's index and ServiceFeeModel, and the adapter itself
 * never changes isSelected. Both listeners are installed whatever isEnable is, and a fresh pair
 * replaces the old one on every bind.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.ServiceFeeModel
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter

class AgencyServiceFeeSelectAdapter(context: Context) : BaseRecyclerViewAdapter<ServiceFeeModel, BaseRecyclerViewAdapter.ViewHolder>(context) {
    override fun getLayoutId() = com.code.haijiefu.R.layout.item_newlypolicy_selector
    /**
     * While this is null, accepted taps only update the stored click time.
     */
    var selectListener: OnServiceFeeSelectListener? = null

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: ViewHolder, t: ServiceFeeModel, i: Int) {
        holder.view.let {
            it.findViewById<CheckBox>(R.id.cbName).isChecked = t.isSelected
            // A disabled box delivers no clicks, so a row whose isEnable is false still reports
            // taps through the row listener alone.
            it.findViewById<CheckBox>(R.id.cbName).isEnabled = t.isEnable
            it.findViewById<CheckBox>(R.id.cbName).text = t.policyName

            // The two listeners sit on different views, so the order in which they are set has no
            // effect on which one fires.
            it.setOnClickListener(
                ServiceFeeItemClickListener(
                    it,
                    clickInterval = 800,
                    this,
                    i,
                    t
                )
            )
            it.findViewById<CheckBox>(R.id.cbName).setOnClickListener(
                ServiceFeeCheckClickListener(
                    it.findViewById<CheckBox>(R.id.cbName),
                    clickInterval = 800,
                    this,
                    i,
                    t
                )
            )
        }
    }

    // Ignores repeated clicks within clickInterval ms unless the target is checkable
    class ServiceFeeCheckClickListener : View.OnClickListener {
        private val target: View
        private val clickInterval: Long
        private val adapter: AgencyServiceFeeSelectAdapter
        private val position: Int
        private val model: ServiceFeeModel

        constructor(target: View, clickInterval: Long, adapter: AgencyServiceFeeSelectAdapter, position: Int, agent: ServiceFeeModel) {
            this.target = target
            this.clickInterval = clickInterval
            this.adapter = adapter
            this.position = position
            this.model = agent
        }

        override fun onClick(v: View?) {
            val curTime = System.currentTimeMillis()
            // Always true for the CheckBox target, so every box tap is reported and the stored
            // time is overwritten each time.
            if ((curTime - target.getViewTagLong() > clickInterval) || (target is Checkable)) {
                target.setViewTagLong(curTime)
                val rb = target as CheckBox
                adapter.selectListener?.onSelected(position, model)
            }
        }
    }

    // Ignores repeated clicks within clickInterval ms unless the target is checkable
    class ServiceFeeItemClickListener : View.OnClickListener {
        private val target: View
        private val clickInterval: Long
        private val adapter: AgencyServiceFeeSelectAdapter
        private val position: Int
        private val model: ServiceFeeModel

        constructor(target: View, clickInterval: Long, adapter: AgencyServiceFeeSelectAdapter, position: Int, agent: ServiceFeeModel) {
            this.target = target
            this.clickInterval = clickInterval
            this.adapter = adapter
            this.position = position
            this.model = agent
        }

        override fun onClick(v: View?) {
            val curTime = System.currentTimeMillis()
            // For a row view that is not Checkable: taps at 0, 500 and 900 ms are reported at 0
            // and 900 only. The tap at 500 is within 800 of 0 and is dropped without moving the
            // stored time.
            if ((curTime - target.getViewTagLong() > clickInterval) || (target is Checkable)) {
                target.setViewTagLong(curTime)
                adapter.selectListener?.onSelected(position, model)
            }
        }
    }

    /**
     * Shared by both listeners, so a row tap and a box tap on one item give the receiver the same
     * call.
     */
    interface OnServiceFeeSelectListener {
        fun onSelected(position: Int, agent: ServiceFeeModel)
    }
}

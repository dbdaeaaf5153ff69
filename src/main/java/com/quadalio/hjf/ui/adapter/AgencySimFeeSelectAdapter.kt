/*
 * Renders sim fee policy choices as checkbox rows labelled with policyName. Only rows whose model
 * has isEnable true get row and box listeners. Those listeners report to selectListener with the
 * bind's index and ServiceFeeModel, and the adapter leaves isSelected for the receiver to change.
 * The base adapter is given a null context. Because listeners are set per bind, a recycled row
 * reports the values of the latest bind that installed them.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.ServiceFeeModel
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter

class AgencySimFeeSelectAdapter : BaseRecyclerViewAdapter<ServiceFeeModel, BaseRecyclerViewAdapter.ViewHolder>(null) {
    override fun getLayoutId() = com.code.haijiefu.R.layout.item_newlypolicy_selector
    /**
     * While this is null, taps are timed but reach no one.
     */
    var selectListener: OnSimFeeSelectListener? = null

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: ViewHolder, t: ServiceFeeModel, i: Int) {
        holder.view.let {
            // isSelected is applied to disabled rows as well, so a locked choice can still show as
            // checked.
            it.findViewById<CheckBox>(R.id.cbName).isChecked = t.isSelected
            it.findViewById<CheckBox>(R.id.cbName).text = t.policyName

            // Enabled rows get both listeners, tied to this bind's position and model. Disabled
            // rows have their box disabled and its listener cleared.
            if (t.isEnable){
                it.findViewById<CheckBox>(R.id.cbName).isEnabled = true
                // Both listeners capture i and t from this bind, and a later bind of the same view
                // replaces them.
                it.setOnClickListener(
                    SimFeeItemClickListener(
                        it,
                        clickInterval = 800,
                        this,
                        i,
                        t
                    )
                )
                it.findViewById<CheckBox>(R.id.cbName).setOnClickListener(
                    SimFeeCheckClickListener(
                        it.findViewById<CheckBox>(R.id.cbName),
                        clickInterval = 800,
                        this,
                        i,
                        t
                    )
                )
            }else{
                it.findViewById<CheckBox>(R.id.cbName).isEnabled=false
                // A disabled box delivers no clicks anyway. Setting null also drops the
                // SimFeeCheckClickListener left by an earlier bind, along with its captured model.
                it.findViewById<CheckBox>(R.id.cbName).setOnClickListener(null)
            }

        }
    }

    // Ignores repeated clicks within clickInterval ms unless the target is checkable
    class SimFeeCheckClickListener : View.OnClickListener {
        private val target: View
        private val clickInterval: Long
        private val adapter: AgencySimFeeSelectAdapter
        private val position: Int
        private val model: ServiceFeeModel

        constructor(target: View, clickInterval: Long, adapter: AgencySimFeeSelectAdapter, position: Int, agent: ServiceFeeModel) {
            this.target = target
            this.clickInterval = clickInterval
            this.adapter = adapter
            this.position = position
            this.model = agent
        }

        override fun onClick(v: View?) {
            val curTime = System.currentTimeMillis()
            // The target is the CheckBox, so the Checkable test is always true and box taps are
            // never throttled.
            if ((curTime - target.getViewTagLong() > clickInterval) || (target is Checkable)) {
                target.setViewTagLong(curTime)
                val rb = target as CheckBox
                adapter.selectListener?.onSelected(position, model)
            }
        }
    }

    // Ignores repeated clicks within clickInterval ms unless the target is checkable
    class SimFeeItemClickListener : View.OnClickListener {
        private val target: View
        private val clickInterval: Long
        private val adapter: AgencySimFeeSelectAdapter
        private val position: Int
        private val model: ServiceFeeModel

        constructor(target: View, clickInterval: Long, adapter: AgencySimFeeSelectAdapter, position: Int, agent: ServiceFeeModel) {
            this.target = target
            this.clickInterval = clickInterval
            this.adapter = adapter
            this.position = position
            this.model = agent
        }

        override fun onClick(v: View?) {
            val curTime = System.currentTimeMillis()
            // For a row view that is not Checkable: an accepted tap at 2000 ms stores 2000. A tap
            // at 2700 gives 700, which is not over 800, and is dropped. A tap at 2801 gives 801
            // and is reported.
            if ((curTime - target.getViewTagLong() > clickInterval) || (target is Checkable)) {
                target.setViewTagLong(curTime)
                adapter.selectListener?.onSelected(position, model)
            }
        }
    }

    /**
     * The receiver gets the same call from either listener and cannot tell box from row.
     */
    interface OnSimFeeSelectListener {
        fun onSelected(position: Int, agent: ServiceFeeModel)
    }
}

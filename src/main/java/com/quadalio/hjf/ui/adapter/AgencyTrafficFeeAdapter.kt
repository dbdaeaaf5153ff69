/*
 * Prepares traffic fee policy rows in a data-binding list. When a holder is made, the level
 * checkbox gets a listener that shows ll_content and ll_bottom when checked and hides both when
 * unchecked, and et_amount1 gets a DecimalInputFilter configured with setDigits(2). The listener
 * touches only its own row's views and reads the box's state at click time, never a model.
 */
package com.quadalio.hjf.ui.adapter

import android.text.InputFilter
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.quadalio.hjf.R
import com.quadalio.hjf.util.DecimalInputFilter as DigitInputFilter
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.SimFeePolicyDTOList
import com.quadalio.hjf.common.recycler.CommonRecyclerAdapter
import com.quadalio.hjf.common.recycler.SimpleCommonRecyclerAdapter

class AgencyTrafficFeeAdapter(itemLayoutId: Int, variableRes: Int) : SimpleCommonRecyclerAdapter<SimFeePolicyDTOList>(itemLayoutId, variableRes) {
    override fun getHolder(view: View?): CommonRecyclerAdapter.ViewHolder<ViewDataBinding> {
        view?.let {
            it.findViewById<CheckBox>(R.id.cblevel_1).setOnClickListener(
                TrafficFeeCheckClickListener(
                    it.findViewById<CheckBox>(R.id.cblevel_1),
                    800L,
                    it
                )
            )
            // Replaces the field's whole filter array, which drops any filters set in the layout.
            it.findViewById<EditText>(R.id.et_amount1).filters = arrayOf<InputFilter>(
                DigitInputFilter().setDigits(2)
            )
        }
        // Called even when view is null, and then nothing above was attached.
        return super.getHolder(view)
    }

    // Ignores repeated clicks within clickInterval ms unless the target is checkable
    class TrafficFeeCheckClickListener : View.OnClickListener {
        private val target: View
        private val clickInterval: Long
        private val container: View

        constructor(target: View, clickInterval: Long, container: View) {
            this.target = target
            this.clickInterval = clickInterval
            this.container = container
        }

        override fun onClick(v: View?) {
            val curTime = System.currentTimeMillis()
            // The CheckBox target is Checkable, so every tap passes and the stored time is
            // overwritten.
            if ((curTime - target.getViewTagLong() > clickInterval) || (target is Checkable)) {
                target.setViewTagLong(curTime)
                val rb = target as CheckBox
                // The CheckBox has already toggled, so isChecked is the new state. isVisible false
                // sets GONE, and isGone = !checked makes ll_bottom VISIBLE when checked. For
                // example, checking sets both parts VISIBLE and unchecking sets both GONE.
                container.findViewById<Group>(R.id.ll_content).isVisible = rb.isChecked
                container.findViewById<LinearLayout>(R.id.ll_bottom).isGone = !rb.isChecked
            }
        }
    }
}

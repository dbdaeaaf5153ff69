/*
 * Sets up service fee policy rows in a data-binding list. When a holder is made, the level
 * checkbox gets a listener that shows or hides the row's groupLayout to match its checked state,
 * and the amount field gets a DecimalInputFilter configured with setDigits(2). Both are attached
 * once per created view and use no position or model, so they act only on views inside their own
 * row.
 */
package com.quadalio.hjf.ui.adapter

import android.text.InputFilter
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.EditText
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.quadalio.hjf.R
import com.quadalio.hjf.util.DecimalInputFilter as DigitInputFilter
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList
import com.quadalio.hjf.common.recycler.CommonRecyclerAdapter
import com.quadalio.hjf.common.recycler.SimpleCommonRecyclerAdapter

class AgencyServiceFeeAdapter(itemLayoutId: Int, variableRes: Int) : SimpleCommonRecyclerAdapter<ServiceFeePolicyDTOList>(itemLayoutId, variableRes) {
    override fun getHolder(view: View?): CommonRecyclerAdapter.ViewHolder<ViewDataBinding> {
        view?.let {
            it.findViewById<CheckBox>(R.id.cblevel_1).setOnClickListener(
                ServiceFeeCheckClickListener(
                    it.findViewById<CheckBox>(R.id.cblevel_1),
                    800L,
                    it
                )
            )
            // Assigning filters replaces the EditText's whole filter array, so any filter set in
            // the layout, such as a length limit, is dropped.
            it.findViewById<EditText>(R.id.et_amount).filters = arrayOf<InputFilter>(
                DigitInputFilter().setDigits(2)
            )
        }
        // Called even when view is null, in which case nothing above was attached.
        return super.getHolder(view)
    }

    // Ignores repeated clicks within clickInterval ms unless the target is checkable
    class ServiceFeeCheckClickListener : View.OnClickListener {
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
            // The target is the CheckBox, so the Checkable test makes this always pass.
            if ((curTime - target.getViewTagLong() > clickInterval) || (target is Checkable)) {
                target.setViewTagLong(curTime)
                val rb = target as CheckBox
                // A CheckBox toggles itself before calling its click listener, so isChecked is the
                // new state. Checking shows the Group's views and unchecking sets them GONE.
                container.findViewById<Group>(R.id.groupLayout).isVisible = rb.isChecked
            }
        }
    }

}

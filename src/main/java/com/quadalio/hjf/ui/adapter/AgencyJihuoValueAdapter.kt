/*
 * Recycler adapter for ActivePolicy rows which, as each view holder is created, gives the row's
 * amount field a DecimalInputFilter set to 2 decimal places. It then hands the view to the base
 * adapter.
 */
package com.quadalio.hjf.ui.adapter

import android.text.InputFilter
import android.view.View
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.ActivePolicy
import com.quadalio.hjf.common.recycler.CommonRecyclerAdapter
import com.quadalio.hjf.common.recycler.SimpleCommonRecyclerAdapter
import com.quadalio.hjf.util.DecimalInputFilter

class AgencyJihuoValueAdapter(layoutId:Int,variableId:Int): SimpleCommonRecyclerAdapter<ActivePolicy>(layoutId, variableId) {

    override fun createViewHolder(itemView: View?): CommonRecyclerAdapter.ViewHolder<ViewDataBinding> {
        // itemView is nullable; when it is null the filter step is skipped and null still goes to
        // the base implementation.
        itemView?.apply {
            val etAmount =
                findViewById<EditText>(R.id.et_amount)
            // setFilters replaces the field's whole filter array, so any filter declared for this
            // EditText in the layout no longer applies.
            etAmount.setFilters(
                arrayOf<InputFilter>(
                    DecimalInputFilter().setDecimalPlaces(2)
                )
            )
        }
        return super.createViewHolder(itemView)
    }
}

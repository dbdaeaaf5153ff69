package com.quadalio.hjf.ui.adapter

import android.text.InputFilter
import android.view.View
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.AwardRuleModel
import com.quadalio.hjf.common.recycler.CommonRecyclerAdapter
import com.quadalio.hjf.common.recycler.SimpleCommonRecyclerAdapter
import com.quadalio.hjf.util.DecimalInputFilter as DigitInputFilter

/**
 * Rows use the editable award rule layout, bound through its jihuoRule variable (13).
 */
class AgencyAwardDabiaoRuleValueAdapter : SimpleCommonRecyclerAdapter<AwardRuleModel>(com.code.haijiefu.R.layout.item_set_award_jihuo, 13) {

    override fun getHolder(itemView: View?): CommonRecyclerAdapter.ViewHolder<ViewDataBinding> {
        // The filter is set once when a holder is made, not on each bind. A null itemView is
        // skipped. setFilters replaces any filters given in the layout XML.
        itemView?.let {
        // Limit the amount input to two decimal digits
        val input = DigitInputFilter().setDigits(2)
        it.findViewById<EditText>(R.id.et_amount).setFilters(arrayOf<InputFilter>(input))
        }
        return super.getHolder(itemView)
    }
}

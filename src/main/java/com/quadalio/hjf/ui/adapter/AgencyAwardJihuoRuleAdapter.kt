/*
 * Binds AwardRuleModel rows through SimpleCommonRecyclerAdapter using the given layout and binding
 * variable, and limits each row's et_amount field to at most two decimal places.
 */
package com.quadalio.hjf.ui.adapter

import android.view.View
import android.widget.EditText

import androidx.databinding.ViewDataBinding

import com.quadalio.hjf.R
import com.quadalio.hjf.util.DecimalInputFilter
import com.quadalio.hjf.common.bean.AwardRuleModel
import com.quadalio.hjf.common.recycler.CommonRecyclerAdapter
import com.quadalio.hjf.common.recycler.SimpleCommonRecyclerAdapter

/**
 * @describe 激活奖励规则列表适配器
 */

class AgencyAwardJihuoRuleAdapter(layoutId: Int, variableId: Int) : SimpleCommonRecyclerAdapter<AwardRuleModel>(layoutId, variableId) {

    override fun createViewHolder(view: View?): CommonRecyclerAdapter.ViewHolder<ViewDataBinding> {
        if (view != null){
            val edtInput = view.findViewById<EditText>(R.id.et_amount)
            // The filter is attached once, when the holder is created, so recycled rows keep it.
            // Assigning a new array replaces any input filters declared in the layout.
            edtInput.filters = arrayOf(DecimalInputFilter().apply {
                setDecimalPlaces(2)
            })
        }
        return super.createViewHolder(view)

    }


}

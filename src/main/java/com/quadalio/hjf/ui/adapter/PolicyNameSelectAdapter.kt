/*
 * Lists policies as check boxes labelled with policyDesc, lets the user tick several, and reports
 * each tap with the policy and its new checked state. The checked state of each row comes from
 * PolicyMGT.isSelected at bind time.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.PolicyMGT
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class PolicyNameSelectAdapter(context: Context) :
        BaseRecyclerViewAdapter<PolicyMGT, BaseRecyclerViewAdapter.ViewHolder>(context) {

    var listener: PolicyNameSelectListener? = null

    override fun getLayoutId(): Int = com.code.haijiefu.R.layout.item_term_sn_selector

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: ViewHolder, t: PolicyMGT, i: Int) {
        val itemView = holder.view

        btnCB@ itemView.findViewById<CheckBox>(R.id.cbName).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // ignore repeated clicks within 800 ms; checkable views always pass
                val curClickTime = System.currentTimeMillis()
                if (curClickTime - v.getViewTagLong() <= 800L && !(v is Checkable)) {
                    return
                }
                v.setViewTagLong(curClickTime)
                // CompoundButton toggles itself before it runs the click listener, so isChecked
                // here is the state after the tap: tapping an unticked box reports true.
                if (listener != null) listener?.onSelected(
                    t,
                    itemView.findViewById<CheckBox>(R.id.cbName).isChecked
                )
            }

        })

        // Restores the box from the model on each bind; if the listener leaves isSelected
        // unchanged, a row scrolled back into view shows its old state.
        itemView.findViewById<CheckBox>(R.id.cbName).isChecked = t.isSelected
        itemView.findViewById<CheckBox>(R.id.cbName).text = t.policyDesc
    }

    interface PolicyNameSelectListener {
        fun onSelected(
            policy: PolicyMGT,
            selected: Boolean
        )
    }
}

/*
 * Shows payment channels as radio buttons, one per row, where tapping one moves the single
 * selection and tells the listener. Binding checks each row against selectedPosition. A click
 * stores the tapped index, rebinds every row so the old choice is unchecked, then passes the row's
 * PolicyCheckBean on.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.PolicyCheckBean
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.util.DisplayHelper.getChannelName
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * Single-choice channel list: only the row at selectedPosition is checked. The owning screen
 * assigns the listener to receive selection events.
 */
class MerchantPolicyChannelHorizontalAdapter constructor() :
        BaseRecyclerViewAdapter<PolicyCheckBean, BaseRecyclerViewAdapter.ViewHolder>(null) {
    /**
     * Starts at 0, so the first row shows as checked before any tap; assigning it from outside
     * does not redraw anything, so the list must be refreshed afterwards.
     */
    var selectedPosition = 0
    var listener: MerchantPolicyChannelHorizontalListener? = null

    override fun getLayoutId(): Int = com.code.haijiefu.R.layout.item_newlypolicy_horizontal

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: ViewHolder, t: PolicyCheckBean, i: Int) {
        val itemView = holder.view
        itemView.findViewById<RadioButton>(R.id.cbName).isChecked = selectedPosition == holder.adapterPosition

        itemView.findViewById<RadioButton>(R.id.cbName)
                .text = getChannelName(t.channelCode)
        btnRB@ itemView.findViewById<RadioButton>(R.id.cbName).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // ignore repeated clicks within 800 ms; checkable views always pass
                val curClickTime = System.currentTimeMillis()
                if (curClickTime - v.getViewTagLong() <= 800L && v !is Checkable) {
                    return
                }
                v.setViewTagLong(curClickTime)

                // The full refresh is needed because a RadioButton outside a RadioGroup does not
                // uncheck the others; rebinding sets every row from selectedPosition again.
                selectedPosition = i
                notifyDataSetChanged()
                if (listener != null)
                    listener!!.onSelected(t)
            }

        })
    }

    interface MerchantPolicyChannelHorizontalListener {
        fun onSelected(checkBean: PolicyCheckBean)
    }
}

/*
 * Shows payment channels as single-choice radio rows. Each row is labelled from its channelCode
 * via getChannelName and is checked when its adapter position equals selectedPosition. A tap
 * records the row index, redraws all rows and reports the chosen bean to listener.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.PolicyCheckBean
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.util.DisplayHelper.getChannelName
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class PolicyChannelHorizontalAdapter(context: Context) :
        BaseRecyclerViewAdapter<PolicyCheckBean, BaseRecyclerViewAdapter.ViewHolder>(context) {
    /**
     * This is the index of the checked row and has no bounds check, so a value past the end of the
     * list, such as 5 in a three-row list, leaves every row unchecked.
     */
    var selectedPosition = 0
    var listener: PolicyChannelHorizontalListener? = null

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
                // Set before notifyDataSetChanged so the rebind reads the new index; the listener
                // is called last, after the list already shows the new choice.
                selectedPosition = i
                notifyDataSetChanged()
                if (listener != null)
                    listener!!.onSelected(t)
            }

        })
    }

    interface PolicyChannelHorizontalListener {
        fun onSelected(checkBean: PolicyCheckBean)
    }
}

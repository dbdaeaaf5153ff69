/*
 * Lists channels as check boxes that may be disabled, drawing each box's checked and enabled state
 * from its PolicyCheckBean and forwarding taps with the row index. The adapter never changes the
 * bean itself, so unless the listener updates isChecked, a rebind puts the box back to the bean's
 * value.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.PolicyCheckBean
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.util.DisplayHelper.getChannelName
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class PolicyChannelSelectAdapter(context: Context) :
        BaseRecyclerViewAdapter<PolicyCheckBean, BaseRecyclerViewAdapter.ViewHolder>(context) {
    var listener: PolicyChannelSelectListener? = null

    override fun getLayoutId(): Int = com.code.haijiefu.R.layout.item_newlypolicy_selector

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: ViewHolder, t: PolicyCheckBean, i: Int) {
        val itemView = holder.view

        val checkBox = itemView.findViewById<CheckBox>(R.id.cbName)

        // Setting isChecked further down does not fire this click listener, so binding a row never
        // reports a selection; only a user tap does.
        btnCB@ itemView.findViewById<CheckBox>(R.id.cbName).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // ignore repeated clicks within 800 ms; checkable views always pass
                val curClickTime = System.currentTimeMillis()
                if (curClickTime - v.getViewTagLong() <= 800L && v !is Checkable) {
                    return
                }
                v.setViewTagLong(curClickTime)
                if (listener != null) listener!!.onSelected(i, t)
            }

        })

        // A disabled box takes no taps, so its click listener is not reached.
        checkBox.isEnabled = t.isEnable
        checkBox.isChecked = t.isChecked
        itemView.findViewById<CheckBox>(R.id.cbName).text = getChannelName(t.channelCode)
    }

    interface PolicyChannelSelectListener {
        fun onSelected(position: Int, checkBean: PolicyCheckBean)
    }
}

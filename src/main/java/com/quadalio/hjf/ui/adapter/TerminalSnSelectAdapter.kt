/*
 * Binds each TerminalInfo row to a checkbox showing its serial number and a copy icon. Tapping the
 * icon copies the serial to the clipboard, while tapping the checkbox reports the new checked
 * state to selectListener and then stores it in the item; each handler keeps its last click time
 * on its own view.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.TerminalInfo
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.item_term_sn_selector.view.*

class TerminalSnSelectAdapter(context: Context) :
    BaseRecyclerViewAdapter<TerminalInfo, BaseRecyclerViewAdapter.ViewHolder>(context) {
    var selectListener: OnSelectChangeListener? = null

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, t: TerminalInfo, i: Int) {
        // Views are recycled, so the checked state is reset from the item on every bind.
        holder.view.cbName.isChecked = t.isSelected
        holder.view.cbName.text = "SN:" + t.terminalSn
        val ivCopy = holder.view.ivCopy
        ivCopy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Repeated clicks within this many milliseconds are ignored, except on checkable views
                val protect = 800L
                val currentTimeMillis = System.currentTimeMillis()
                // A click passes when over 800 ms have elapsed since the stored time, e.g. stored
                // 1000 and now 1900 gives 900, which passes.
                if (currentTimeMillis - ivCopy.getViewTagLong() > protect ||
                    ivCopy is Checkable
                ) {
                    ivCopy.setViewTagLong(currentTimeMillis)
                    TextSpanUtils.copyToClipboard(holder.view.context, t.terminalSn)
                }
            }
        })
        val checkBox = holder.view.cbName
        checkBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val protect = 800L
                val currentTimeMillis = System.currentTimeMillis()
                // CheckBox implements Checkable, so this condition holds on every click.
                if (currentTimeMillis - checkBox.getViewTagLong() > protect ||
                    checkBox is Checkable
                ) {
                    checkBox.setViewTagLong(currentTimeMillis)
                    val c: CheckBox = checkBox
                    // The listener runs before isSelected is updated, so inside it t still holds
                    // the previous state while isCheck carries the new one.
                    selectListener?.onSelectChanged(t, c.isChecked)
                    t.isSelected = c.isChecked
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.item_term_sn_selector
    }

    interface OnSelectChangeListener {
        fun onSelectChanged(terminalInfo: TerminalInfo?, isCheck: Boolean)
    }
}

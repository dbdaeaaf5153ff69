/*
 * Renders a list of strings as single-choice radio buttons and reports the chosen string.
 * selectedPosition starts at 0, so the first row is checked before any tap. A tap stores the row's
 * position, rebinds every row so that only that one stays checked, and then calls the listener if
 * one is assigned.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Checkable
import android.widget.RadioButton
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter

class StateAdapter(context: Context) : BaseRecyclerViewAdapter<String, BaseRecyclerViewAdapter.ViewHolder>(context){

    var selectedPosition = 0
    var listener: OnItemSelectedListener? = null

    override fun getLayoutId(): Int { return com.code.haijiefu.R.layout.item_state }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: ViewHolder, item: String, position: Int) {
        // The checked state comes from comparing against holder.adapterPosition, while a click
        // stores the position passed to this bind.
        holder.view.findViewById<RadioButton>(R.id.cbName).isChecked = selectedPosition == holder.adapterPosition
        holder.view.findViewById<RadioButton>(R.id.cbName).text = item
        val cbName = holder.view.findViewById<RadioButton>(R.id.cbName)
        // Ignore repeated clicks within 800 ms
        cbName.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(cbName) > 800L || cbName is Checkable) {
                setViewTagLong(cbName, currentTimeMillis)
                selectedPosition = position
                notifyDataSetChanged()
                listener?.onItemSelected(item)
            }
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(item: String)
    }
}

/*
 * Single-choice list of plain strings on the same layout as the channel list. A row is checked
 * when its position equals selectedPosition. A tap goes through StringClickListener, which updates
 * that field and reports the text.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.RadioButton
import com.quadalio.hjf.R
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter

class DropStringAdapter(context: Context, var selectedPosition: Int) :
    BaseRecyclerViewAdapter<String, BaseRecyclerViewAdapter.ViewHolder>(context) {

    @SuppressLint("SetTextI18n")
    override fun bindItem(
        holder: BaseRecyclerViewAdapter.ViewHolder,
        t: String,
        position: Int
    ) {
        val root = holder.itemView
        root.findViewById<RadioButton>(R.id.rbText).text = t
        // Setting isChecked here does not fire the click listener attached just below, so binding
        // never reports a choice.
        root.findViewById<RadioButton>(R.id.rbText).isChecked = selectedPosition == position
        root.findViewById<RadioButton>(R.id.rbText).setOnClickListener(
            StringClickListener(
                root.findViewById(R.id.rbText), 800L, this, position, t
            )
        )
    }

    interface StringCheckedListener {
        fun onChecked(position: Int, content: String)
    }

    /**
     * StringClickListener reads this on each accepted tap; it is changed only through
     * setOnCheckedListener.
     */
    var listener: StringCheckedListener? = null
        private set

    fun setOnCheckedListener(listener: StringCheckedListener?) {
        this.listener = listener
    }

    override fun getLayoutId() = com.code.haijiefu.R.layout.item_drop_channel
}

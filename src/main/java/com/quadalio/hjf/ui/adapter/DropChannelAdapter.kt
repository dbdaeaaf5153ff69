/*
 * Single-choice channel list where each row is a RadioButton checked from selectedPosition. On a
 * tap, ChannelClickListener updates that field, calls the checked listener and redraws the list.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.RadioButton
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.Channel
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter

/**
 * selectedPosition is the only record of the choice; a value matching no row, such as -1, leaves
 * every button unchecked.
 */
class DropChannelAdapter(context: Context, var selectedPosition: Int) :
    BaseRecyclerViewAdapter<Channel, BaseRecyclerViewAdapter.ViewHolder>(context) {

    @SuppressLint("SetTextI18n")
    override fun bindItem(
        holder: BaseRecyclerViewAdapter.ViewHolder,
        t: Channel,
        position: Int
    ) {
        val root = holder.itemView
        root.findViewById<RadioButton>(R.id.rbText).text = t.channelName
        root.findViewById<RadioButton>(R.id.rbText).setOnClickListener(
            ChannelClickListener(
                root.findViewById(R.id.rbText),
                800L,
                this,
                position,
                t
            )
        )
        // Setting isChecked from code does not fire the click listener, so binding never reports a
        // selection.
        root.findViewById<RadioButton>(R.id.rbText).isChecked = selectedPosition == position
    }

    interface ChannelCheckedListener {
        fun onChecked(position: Int, channel: Channel)
    }

    var listener: ChannelCheckedListener? = null
        private set

    fun setOnCheckedListener(listener: ChannelCheckedListener?) {
        this.listener = listener
    }

    override fun getLayoutId() = com.code.haijiefu.R.layout.item_drop_channel

}

/*
 * Binds each outer row of a two-level list: one InpartsDataBean becomes a channel header above a
 * nested vertical list of its child entries. Every bind creates a fresh InpartsRecyclerConAdapter,
 * fills it with t.list and relays its child events upward, so the host receives every event as
 * (type, parentPosition, childPosition) through one InpartsItemClickListener. Header taps go
 * through 800 ms debounced listeners that call onItemClickListener with !!, so that listener must
 * be set before the first tap.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R.id
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.common.bean.InpartsDataBean
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.code.haijiefu.R

class InpartsRecyclerAdapter(context: Context): BaseRecyclerViewAdapter<InpartsDataBean, BaseRecyclerViewAdapter.ViewHolder>(context) {

    override fun getLayoutId(): Int {
        return R.layout.item_inpart_title
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(
        holder: ViewHolder,
        t: InpartsDataBean,
        position: Int
    ) {
        val  view = holder.view

        // The add-merchant listener is attached on every bind, even when the button is hidden
        // further down.
        view.findViewById<TextView>(id.add_merchant).setOnClickListener(AddMerchantClickListener(view.findViewById(id.add_merchant), 800, this, position))
        //子列表控件
        RecyclerViewHelper.setupVerticalLayout(view.findViewById<RecyclerView>(id.item_inpart_recyclerView))
        // Layout setup and decoration run on every bind, including rebinds of a recycled holder.
        RecyclerViewHelper.addDefaultDecoration(view.findViewById<RecyclerView>(id.item_inpart_recyclerView))
        // A new child adapter is created on each bind and replaces the previous one, so the nested
        // list shows only the current t.list.
        val childAdapter = InpartsRecyclerConAdapter(view.context)
        val childRecyclerView = holder.view.findViewById<RecyclerView>(id.item_inpart_recyclerView)
        childRecyclerView.adapter = childAdapter
        //子列表数据
        childAdapter.addItems(t.list)
        //子列表内子元素的点击事件
        childAdapter.setOnItemClickListener(object : InpartsRecyclerConAdapter.InpartsConItemClickListener {
            override fun onItemClick(
                type: Int,
                childPosition: Int
            ) {
                // The parent position is captured from this bind. For example, a merchant tap on
                // the second child of row 0 reaches the host as (4, 0, 1).
                onItemClickListener!!.onItemClick(type, position,childPosition)
            }
        })
        //点击事件
        if (t.isnew){
            // Only new rows get a black header, a visible delete icon, and channel and delete
            // handlers.
            view.findViewById<TextView>(id.item_inpart_channel).setTextColor(ContextCompat.getColor(view.context, R.color.c_000000))
            view.findViewById<ImageView>(id.item_inpart_ivdelete).visibility = View.VISIBLE
            //选择通道
            view.findViewById<TextView>(id.item_inpart_channel).setOnClickListener(ChannelClickListener(view.findViewById(id.item_inpart_channel), 800, this, position))
            //删除
            view.findViewById<ImageView>(id.item_inpart_ivdelete).setOnClickListener(DeleteIconClickListener(view.findViewById(id.item_inpart_ivdelete), 800, this, position))
        }else{
            // Existing rows are greyed and their channel listener is cleared, because a recycled
            // holder may still carry one from a new row.
            view.findViewById<TextView>(id.item_inpart_channel).setTextColor(ContextCompat.getColor(view.context, R.color.c_B2B2B2))
            view.findViewById<TextView>(id.item_inpart_channel).setOnClickListener(null)
            view.findViewById<ImageView>(id.item_inpart_ivdelete).visibility = View.INVISIBLE
        }
        //添加商户号
        if (t.list.size<t.count)
            // The add button is shown only while there are fewer children than count allows. For
            // example, 2 children with count 3 shows it, and 3 with 3 hides it. A count of -1
            // always hides it.
            view.findViewById<TextView>(id.add_merchant).visibility = View.VISIBLE
        else
            view.findViewById<TextView>(id.add_merchant).visibility = View.GONE
        //标题部分
        view.findViewById<TextView>(id.item_inpart_channel).text = t.channelName   //标题
        // An empty channel name shows the prompt hint; otherwise the hint is cleared so a stale
        // prompt does not linger on a recycled view.
        if (StringUtils.isEmpty(t.channelName))
            view.findViewById<TextView>(id.item_inpart_channel).hint = "请选择交易通道"
        else
            view.findViewById<TextView>(id.item_inpart_channel).hint = ""
        // A count of -1 or less leaves the label blank; a count of 0 still shows the label.
        view.findViewById<TextView>(id.item_inpart_count).text = if (t.count>-1) "支持配置数量："+t.count.toString() else ""
    }

    /**
     * Internal so that the click listener classes in this package can call it directly.
     */
    internal var onItemClickListener: InpartsItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: InpartsItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface InpartsItemClickListener {
        /**
         * In the shown code, type 2 is add merchant and 10 is row delete, each with childPosition
         * -1. Types 3, 4 and 11 are forwarded from the nested list with a real childPosition.
         */
        fun onItemClick(type: Int, parentPosition: Int, childPosition: Int)
    }
}

/*
 * Binds the nested child entries of one channel. Each InpartsDataMccBean shows an MCC name and a
 * merchant name. New entries get debounced pickers, while existing ones are greyed and have their
 * listeners cleared. Taps are reported through onItemClickListener as (type, childPosition): 3 for
 * MCC, 4 for merchant and 11 for delete. The outer adapter sets this listener right after creating
 * the adapter, before any tap can occur.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quadalio.hjf.R.id
import com.quadalio.hjf.common.bean.InpartsDataBean
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.code.haijiefu.R

class InpartsRecyclerConAdapter(context: Context): BaseRecyclerViewAdapter<InpartsDataBean.InpartsDataMccBean, BaseRecyclerViewAdapter.ViewHolder>(context) {

    override fun getLayoutId(): Int {
        return R.layout.item_inpart_content
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(
        holder: ViewHolder,
        t: InpartsDataBean.InpartsDataMccBean,
        position: Int
    ) {
        val  view = holder.view

        //点击事件
        if (t.isnew){  //只有新增的才是可以点击的
            // New entries show both fields in black and attach pickers with an 800 ms debounce.
            view.findViewById<TextView>(id.item_inpart_mcc).setTextColor(ContextCompat.getColor(view.context, R.color.c_000000))
            view.findViewById<TextView>(id.item_inpart_merchant).setTextColor(ContextCompat.getColor(view.context, R.color.c_000000))
            //选择MCC
            view.findViewById<TextView>(id.item_inpart_mcc).setOnClickListener(MccClickListener(view.findViewById(id.item_inpart_mcc), 800, this, position))
            //选择商户号
            view.findViewById<TextView>(id.item_inpart_merchant).setOnClickListener(MerchantClickListener(view.findViewById(id.item_inpart_merchant), 800, this, position))
        }else{
            view.findViewById<TextView>(id.item_inpart_mcc).setTextColor(ContextCompat.getColor(view.context, R.color.c_B2B2B2))
            view.findViewById<TextView>(id.item_inpart_merchant).setTextColor(ContextCompat.getColor(view.context, R.color.c_B2B2B2))
            // Listeners are cleared rather than only recoloured, because a recycled holder may
            // still hold pickers from a new entry.
            view.findViewById<TextView>(id.item_inpart_mcc).setOnClickListener(null)
            view.findViewById<TextView>(id.item_inpart_merchant).setOnClickListener(null)
        }
        //删除
        if (t.isDelete){
            // The delete icon is visible only when the list holds at least two entries. With
            // items.size 1 it is INVISIBLE, so the last entry cannot be tapped away. The size is
            // read at bind time, so rows already bound keep their visibility until they are
            // rebound.
            if (items.size>1)
                view.findViewById<ImageView>(id.item_inpartcon_ivdelete).visibility = View.VISIBLE
            else
                view.findViewById<ImageView>(id.item_inpartcon_ivdelete).visibility = View.INVISIBLE
            //删除
            view.findViewById<ImageView>(id.item_inpartcon_ivdelete).setOnClickListener(DeleteClickListener(view.findViewById(id.item_inpartcon_ivdelete), 800, this, position))
        }else
            view.findViewById<ImageView>(id.item_inpartcon_ivdelete).visibility = View.INVISIBLE
        //标题部分
        view.findViewById<TextView>(id.item_inpart_mcc).text = t.mccName   //选中后的mcc名称
        // Both names are set on every bind, including existing entries, so recycled rows never
        // keep old text.
        view.findViewById<TextView>(id.item_inpart_merchant).text = t.merchantName    //选中后的商户名称
    }

    /**
     * Internal so that MccClickListener, MerchantClickListener and DeleteClickListener can call
     * it. A tap with this still null throws at their !!.
     */
    internal var onItemClickListener: InpartsConItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: InpartsConItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface InpartsConItemClickListener {
        fun onItemClick(type: Int, childPosition: Int)
    }

}

/*
 * Recycler adapter for cash-back activity templates. Each row shows the template name and creation
 * time and has a link that opens EditActiveTemplateAct for that template. onBindItem fills a row's
 * views from item t using the layout that getLayoutId names.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.ActiveCashBackTemplateBean
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.ui.activity.agency.policymgt.EditActiveTemplateAct

class AgencyActiveTemplateAdapter(context: Context) :
    BaseRecyclerViewAdapter<ActiveCashBackTemplateBean.InnerActTemplate, BaseRecyclerViewAdapter.ViewHolder>(context) {
    override fun getLayoutId(): Int = com.code.haijiefu.R.layout.item_agency_policy_manage_2

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, t: ActiveCashBackTemplateBean.InnerActTemplate, i: Int) {
        holder.view.also { v ->
            v.findViewById<TextView>(R.id.itemtvName).text = t.activityCashbackPolicyName
            v.findViewById<TextView>(R.id.itemtvTime).text = t.createTime
            v.findViewById<TextView>(R.id.itemtvright).let{view ->
                view.setOnClickListener {
                    val now = System.currentTimeMillis()
                    val filter = now - view.getViewTagLong() > 800 || view is Checkable
                    if (!filter) {
                        return@setOnClickListener
                        // clicked too fast
                    }
                    view.setViewTagLong(now)
                    view as TextView
                    // The editor receives the template's id under the "activeTemplateID" extra.
                    v.context.startActivity(Intent(v.context, EditActiveTemplateAct::class.java).putExtra("activeTemplateID", t.id))
                }
            }
        }
    }
}

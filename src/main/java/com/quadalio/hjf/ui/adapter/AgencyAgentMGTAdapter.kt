/*
 * Recycler adapter for the agent management list. Each row shows an agent's name, number,
 * operations centre, join time, merchant and team counts, and this month's and last month's
 * transaction amounts, with copy buttons for the name and the number. A status line appears only
 * for agents whose checkStatus is "4" (under review) or "5" (rejected, with its remark).
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.TextSpanUtils.copyToClipboard
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.AgentMGT
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter

class AgencyAgentMGTAdapter(context: Context) :
    BaseRecyclerViewAdapter<AgentMGT, BaseRecyclerViewAdapter.ViewHolder>(context) {
    override fun getLayoutId(): Int = com.code.haijiefu.R.layout.item_agency_agent_manage

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, t: AgentMGT, i: Int) {
        holder.view.also { v ->
            v.findViewById<TextView>(R.id.itemtvName).text = t.agentName
            // A tap within 800 ms of the last accepted one is ignored, so a double tap copies
            // once. The listener is set again on each bind, so it copies the agent currently in
            // the row.
            v.findViewById<ImageView>(R.id.ivCopyName).let{view ->
                view.setOnClickListener {
                    val now = System.currentTimeMillis()
                    val filter = now - view.getViewTagLong() > 800 || view is Checkable
                    if (!filter) {
                        return@setOnClickListener
                        // clicked too fast
                    }
                    view.setViewTagLong(now)
                    view as ImageView
                    // Copies the bare name, which is exactly the text shown.
                    copyToClipboard(v.context, t.agentName)
                }
            }
            v.findViewById<TextView>(R.id.itemtvIdno).text = "用户编号：${t.agentNo}"
            v.findViewById<ImageView>(R.id.ivCopyId).let{view ->
                view.setOnClickListener {
                    val now = System.currentTimeMillis()
                    val filter = now - view.getViewTagLong() > 800 || view is Checkable
                    if (!filter) {
                        return@setOnClickListener
                        // clicked too fast
                    }
                    view.setViewTagLong(now)
                    view as ImageView
                    // Copies only the raw agentNo, without the "用户编号：" prefix shown in the row.
                    copyToClipboard(v.context, t.agentNo)
                }
            }
            v.findViewById<TextView>(R.id.itemtvBranch).text = "所属运营中心：${t.teamOrgName}"
            v.findViewById<TextView>(R.id.itemtvTime).text = "加入时间：${t.createTime}"
            v.findViewById<TextView>(R.id.tv1).text = "商户数：${t.merchantCount}"
            v.findViewById<TextView>(R.id.tv3).text = "团队数：${t.agentCount}"
            v.findViewById<TextView>(R.id.tvCurrentAmt).text = "本月：${t.thisMonthTransAmt}"
            v.findViewById<TextView>(R.id.tvLastAmt).text = "上月：${t.lastMonthTransAmt}"

            // Every branch sets ll_status visibility explicitly because rows are recycled. Without
            // this, a row that once showed a rejection would keep its status line for a later
            // agent.
            when(t.checkStatus){
                "4" -> {
                    v.findViewById<View>(R.id.ll_status).visibility = View.VISIBLE
                    // Hidden in the review case so that a recycled row which showed a rejection
                    // reason does not keep it.
                    v.findViewById<View>(R.id.tvreason).visibility = View.GONE
                    v.findViewById<TextView>(R.id.tvstatus).text = "入网状态：审核中"
                }
                "5" -> {
                    v.findViewById<View>(R.id.ll_status).visibility = View.VISIBLE
                    v.findViewById<View>(R.id.tvreason).visibility = View.VISIBLE
                    v.findViewById<TextView>(R.id.tvstatus).text = "入网状态：驳回"
                    // The remark is wrapped in parentheses, and a null remark prints as "(null)"
                    // through the string template.
                    v.findViewById<TextView>(R.id.tvreason).text = "(${t.remark})"
                }
                else -> {
                    // For other statuses, tvstatus and tvreason keep their old text; only the
                    // container is hidden.
                    v.findViewById<View>(R.id.ll_status).visibility = View.GONE
                }
            }
        }
    }
}

/*
 * Binds each AgentMGT into a row showing the name, agent number, parent team name, join time,
 * merchant count and team count, with two copy icons. Each icon has its own debounced listener,
 * which copies the name or the number and takes its Context from the row view.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.AgentMGT
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter

class AgencyUndirectlyAgentAdapter(context: Context) :
    BaseRecyclerViewAdapter<AgentMGT, BaseRecyclerViewAdapter.ViewHolder>(context) {
    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.item_agency_undirectlyagent
    }
    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: ViewHolder, t: AgentMGT, position: Int) {
        holder.view.apply itemView@{
            findViewById<TextView>(R.id.itemtvName).text =  t.agentName
            findViewById<ImageView>(R.id.ivCopyName).apply {
                setOnClickListener(CopyAgentNameClickListener(this, 800L, this@itemView, t))
            }
            findViewById<TextView>(R.id.itemtvIdno).text ="用户编号：${t.agentNo}"
            findViewById<ImageView>(R.id.ivCopyId).apply {
                setOnClickListener(CopyAgentNoClickListener(this, 800L, this@itemView, t))
            }
            findViewById<TextView>(R.id.itemSuperName).text ="上级团队：${t.teamOrgName}"
            // createTime is shown as received, without the DateUtils formatting used for merchant
            // rows.
            findViewById<TextView>(R.id.itemtvTime).text = "加入时间：${t.createTime}"
            findViewById<TextView>(R.id.tvTerTotalCount).text = "商户数:${t.merchantCount}"
            findViewById<TextView>(R.id.tvTeamCount).text = "团队数:${t.agentCount}"
        }


    }



}

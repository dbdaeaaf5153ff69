/*
 * Binds AgentRegionMGT records into region rows showing branch name and number, join time, policy
 * description, merchant and team counts, and this and last month's transaction amounts. Copy icons
 * put the branch name or branch number on the clipboard. Tapping the policy text opens
 * AgencyAgentPolicyAct for that branch. All click handlers drop repeated taps through the same
 * per-view timestamp tag.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.AgentRegionMGT
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.ui.activity.agency.agentmgt.AgencyAgentPolicyAct
import com.quadalio.hjf.util.TextSpanUtils.copyToClipboard
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class AgencyRegionMGTAdapter(context: Context) :
    BaseRecyclerViewAdapter<AgentRegionMGT, BaseRecyclerViewAdapter.ViewHolder>(context) {


    override fun getLayoutId(): Int = com.code.haijiefu.R.layout.item_agency_region_manage

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: ViewHolder, item: AgentRegionMGT, position: Int) {

        holder.view.apply {

            findViewById<TextView>(R.id.itemtvName).text = item.branchName

            // Each click handler ignores clicks within 800 ms of the last handled one, unless the view is Checkable
            findViewById<ImageView>(R.id.ivCopyName).setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // A tap 300 ms after the last handled one on this icon is dropped; one 801 ms
                // after is handled and restamps the tag.
                if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                    setViewTagLong(it, currentTimeMillis)
                    copyToClipboard(context, item.branchName)
                }
            }

            // The shown number has a label prefix; the copy icon below copies only the bare
            // branchNo.
            findViewById<TextView>(R.id.itemtvIdno).text = "用户编号：" + item.branchNo

            findViewById<ImageView>(R.id.ivCopyId).setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                    setViewTagLong(it, currentTimeMillis)
                    copyToClipboard(context, item.branchNo)
                }
            }

            // createTimeStr is shown as given; no date formatting happens in the adapter.
            findViewById<TextView>(R.id.itemtvTime).text = "加入时间：" + item.createTimeStr



            findViewById<TextView>(R.id.itemtvpolicy).text =  item.policyDesc

            findViewById<TextView>(R.id.tv1).text = "商户数：" + item.merchantCount
            findViewById<TextView>(R.id.tv3).text = "团队数：" + item.agentCount

            findViewById<TextView>(R.id.tvCurrentAmt).text = "本月：" + item.thisMonthTransAmt
            findViewById<TextView>(R.id.tvLastAmt).text = "上月：" + item.lastMonthTransAmt


            // The policy text itself is the tap target, set up after its text is filled in.
            findViewById<TextView>(R.id.itemtvpolicy).setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                    setViewTagLong(it, currentTimeMillis)
                    // The policy screen gets the branch number as "orgCode", the description as
                    // "policyName" and a fixed "orgType" of "2".
                    context.startActivity(
                        Intent(context, AgencyAgentPolicyAct::class.java)
                            .putExtra("orgCode", item.branchNo)
                            .putExtra("policyName", item.policyDesc)
                            .putExtra("orgType", "2")
                    )
                }
            }


        }
    }


}

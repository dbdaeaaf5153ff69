/*
 * Lists directly managed agents, with name, user number, join time, policy, onboarding status,
 * merchant and team counts, and monthly amounts for some user types. The copy icons for the name
 * and the number, and the policy text, each ignore repeat taps within 800 ms. This works by
 * storing the last accepted tap time on the view itself. Tapping the policy opens
 * AgencyAgentPolicyAct with the agent number, the policy text and an org type derived from
 * AppConfig's client user type.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quadalio.hjf.R
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.bean.AgentMGT
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.ui.activity.agency.agentmgt.AgencyAgentPolicyAct

/**
 * @describe 代理商列表
 */
class AgencyDirectlyAgentAdapter(context: Context) : BaseRecyclerViewAdapter<AgentMGT, BaseRecyclerViewAdapter.ViewHolder>(context) {

    override fun getLayoutId(): Int =
        com.code.haijiefu.R.layout.item_agency_directlyagent

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, t: AgentMGT, position: Int) {
        val item = holder.view
        (item.findViewById(R.id.itemtvName)as TextView).text = t.agentName

        val copyNameView = item.findViewById(R.id.ivCopyName)as ImageView
        // A new listener is set on every bind, so it always copies the name of the agent currently
        // shown, not one from a recycled row.
        copyNameView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 800ms 内的重复点击不处理
            if (currentTimeMillis - getViewTagLong(copyNameView) > 800L || copyNameView is Checkable) {
                setViewTagLong(copyNameView, currentTimeMillis)
                TextSpanUtils.copyToClipboard(item.context,t.agentName)
            }
        }
        (item.findViewById(R.id.itemtvIdno)as TextView).text = "用户编号："+t.agentNo

        val copyIdView = item.findViewById(R.id.ivCopyId)as ImageView
        copyIdView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(copyIdView) > 800L || copyIdView is Checkable) {
                setViewTagLong(copyIdView, currentTimeMillis)
                TextSpanUtils.copyToClipboard(item.context,t.agentNo)
            }
        }

        (item.findViewById(R.id.itemtvTime)as TextView).text = "加入时间："+t.createTime

        (item.findViewById(R.id.itemtvpolicy)as TextView).text = t.policyDesc

        val policyView = item.findViewById(R.id.itemtvpolicy)as TextView
        policyView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(policyView) > 800L || policyView is Checkable) {
                setViewTagLong(policyView, currentTimeMillis)
                // Client user types "3" and "5" send org type "5". Every other type, for example
                // "2", sends "3".
                val orgType = if (AppConfig.getClientUserType()=="3" || AppConfig.getClientUserType()=="5") "5" else "3"
                // The extras go out under the keys orgCode, policyName and orgType, so
                // AgencyAgentPolicyAct must read those names.
                item.context.startActivity(Intent(item.context,AgencyAgentPolicyAct::class.java)
                    .putExtra("orgCode",t.agentNo)
                    .putExtra("policyName",t.policyDesc)
                    .putExtra("orgType",orgType))
            }
        }
        val llStatus = item.findViewById<LinearLayout>(R.id.ll_status)
        val tvStatus = item.findViewById<TextView>(R.id.tvstatus)
        val tvReason = item.findViewById<TextView>(R.id.tvreason)

        // Check status "4" shows "under review" with no reason. Status "5" shows "rejected" with
        // the remark in parentheses. Any other status hides the whole status row.
        if (t.checkStatus == "4"){
            llStatus.visibility = View.VISIBLE
            // Visibility is set on every branch so a recycled row never keeps a reason line from
            // an earlier rejected agent.
            tvReason.visibility = View.GONE
            tvStatus.text = "入网状态：审核中"
        }else if (t.checkStatus == "5"){
            llStatus.visibility = View.VISIBLE
            tvReason.visibility = View.VISIBLE
            tvStatus.text = "入网状态：驳回"
            tvReason.text = "(" + t.remark + ")"
        }
        else{
            llStatus.visibility = View.GONE
        }

        (item.findViewById(R.id.tvTerTotalCount)as TextView).text = "商户数:" + t.merchantCount
        (item.findViewById(R.id.tvTeamCount)as TextView).text = "团队数:" + t.agentCount

        // Only client user type "2" sees this month's and last month's transaction amounts. All
        // other types have both views hidden.
        if (AppConfig.getClientUserType()=="2"){
            (item.findViewById(R.id.tvmonthAmount)as TextView).visibility = View.VISIBLE
            (item.findViewById(R.id.tvLastmonthAmount)as TextView).visibility = View.VISIBLE

            (item.findViewById(R.id.tvmonthAmount)as TextView).text = "本月:" + t.thisMonthTransAmt
            (item.findViewById(R.id.tvLastmonthAmount)as TextView).text = "上月:" + t.lastMonthTransAmt
        }
        else  {
            (item.findViewById(R.id.tvmonthAmount)as TextView).visibility = View.GONE
            (item.findViewById(R.id.tvLastmonthAmount)as TextView).visibility = View.GONE
        }
    }
}

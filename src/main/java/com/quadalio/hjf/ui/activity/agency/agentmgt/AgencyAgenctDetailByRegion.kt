/*
 * Fetches one agent's or one region's detail once and shows it in four tabs. onCreate inflates the
 * layout and calls loadDetail, which picks the branchDetail or agentDetail request from the
 * isBranch extra and sends agentNo as orgCode. Both requests report to the shared detailObserver.
 * On success it builds the tabs and shows the base-info fragment, and each later tab selection
 * swaps the fragment in the container, handing the same fetched detail to the first three tabs.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgentAndRegionDetail
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.google.android.material.tabs.TabLayout

class AgencyAgenctDetailByRegion:BaseActivity() {

    val isFeizhishu by lazy {
        intent.getBooleanExtra("feizhishu",false)
    }
    val isDirect by lazy {
        intent.getBooleanExtra("isDirect",false)
    }
    val isBranch by lazy {
        intent.getBooleanExtra("isBranch",false)
    }
    val agentNo by lazy {
        // The extra must be present: a null value makes the cast throw on first read, which
        // happens inside loadDetail.
        intent.getStringExtra("agentNo") as String
    }

    val orgType by lazy {
        intent.getStringExtra("orgType") as String
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_agent_detail_byregion)
        loadDetail()

    }

    // 初始化 TabLayout 并默认显示基础信息（0=基础信息, 1=结算费率, 2=活动返现, 3=交易汇总）
    private fun setupTabs(b: AgentAndRegionDetail) {
        val tablayout = findViewById<TabLayout>(R.id.tablayout)
        tablayout.addTab(tablayout.newTab().setText("基础信息"), true)
        tablayout.addTab(tablayout.newTab().setText("结算费率"))
        tablayout.addTab(tablayout.newTab().setText("活动返现"))
        tablayout.addTab(tablayout.newTab().setText("交易汇总"))

        // The first tab is selected before the listener is attached, so the listener never fires
        // for it; this call shows its fragment explicitly.
        replaceFragment(AgentDetailByRegionBaseInfoFragment(b))
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> replaceFragment(AgentDetailByRegionBaseInfoFragment(b))
                    1 -> replaceFragment(AgentDetailByRegionRateinfoFragment(b))
                    2 -> replaceFragment(AgentDetailByRegionActiveInfoFragment(b))
                    // The transaction-summary fragment is built without the fetched detail, unlike
                    // the other three tabs.
                    3 -> replaceFragment(AgentDetailByRegionTransTotalFragment())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Created with the activity as its owner and shared by both detail requests, so the tabs are
     * built the same way whichever request ran.
     */
    private val detailObserver = object : CommDataObserver<AgentAndRegionDetail>(this) {
        override fun onSuccess(regionDetail: AgentAndRegionDetail) {
            (this@AgencyAgenctDetailByRegion).setupTabs(regionDetail)
        }
    }

    private fun loadDetail() {
        val requestValue = HashMap<String, String>()
        requestValue["orgCode"]=agentNo
        if(isBranch){//查区域详情
            addDisposable(
                NetWorks.branchDetail(requestValue,detailObserver)
            )
        }else{//查代理详情
            addDisposable(
                NetWorks.agentDetail(requestValue,detailObserver)
            )
        }
    }

    /**
     * replace drops whatever fragment the container held, and commit schedules the swap rather
     * than running it at once.
     */
    private fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(com.code.haijiefu.R.id.fragmentContainer, fragment)
        transaction.commit()
    }
}

/*
 * Hosts the agency policy screen, with two fragments in a ViewPager: trade-settlement policy and
 * activity cashback. Tabs are bound to the pager. The fragment list and the title list are matched
 * by index, so a new page must be added to both at the same position.
 */
package com.quadalio.hjf.ui.activity.agency.mine

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.quadalio.hjf.R.id
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.ui.activity.agency.agentmgt.FragmentAdapter
import com.code.haijiefu.R
import com.google.android.material.tabs.TabLayout

/**
 * 代理商 - 我的政策
 */
class AgencyMinePolicyAct : BaseActivity() {

    /**
     * Assigned only in initViewPager; reading it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragmentList: MutableList<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_mine_policy)
        initViewPager()
    }

    fun initViewPager() {
        fragmentList = mutableListOf()
        fragmentList.add(MinePolicyRateInfoFragment())
        fragmentList.add(MinePolicyActiveInfoFragment())

        val titles = mutableListOf<String>()
        titles.add("交易结算政策")
        titles.add("活动返现信息")

        val adapter = FragmentAdapter(supportFragmentManager, fragmentList, titles)
        findViewById<ViewPager>(id.viewPager).adapter = adapter
        // Runs after the adapter is set, so the tabs are built from its page titles.
        findViewById<TabLayout>(id.tablayout).setupWithViewPager(findViewById<ViewPager>(id.viewPager))
    }
}

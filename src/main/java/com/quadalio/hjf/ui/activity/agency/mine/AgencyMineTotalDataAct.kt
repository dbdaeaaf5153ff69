/*
 * Shows data summaries as two tabbed pages, daily first and then monthly, reusing the policy
 * screen's layout under a new top-bar title. As in AgencyMinePolicyAct, fragments and tab titles
 * are paired by list index. The TabLayout is bound only after the pager has its adapter.
 */
package com.quadalio.hjf.ui.activity.agency.mine

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.quadalio.hjf.R.id
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.ui.activity.agency.agentmgt.FragmentAdapter
import com.quadalio.hjf.ui.view.TopView
import com.code.haijiefu.R
import com.google.android.material.tabs.TabLayout

/**
 * 数据汇总
 * 包括 -- 日汇总 月汇总
 */
class AgencyMineTotalDataAct : BaseActivity() {

    lateinit var fragmentList: MutableList<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_mine_policy)
        // Sets the title on the layout shared with AgencyMinePolicyAct, since that layout serves
        // both screens.
        findViewById<TopView>(id.top_view).setTitleText("数据汇总")
        initViewPager()
    }

    fun initViewPager() {
        fragmentList = mutableListOf()
        fragmentList.add(MineTodayDataFragment())
        fragmentList.add(MineMonthDataFragment())

        val titles = mutableListOf<String>()
        titles.add("日汇总")
        titles.add( "月汇总")

        val adapter = FragmentAdapter(supportFragmentManager, fragmentList, titles)
        findViewById<ViewPager>(id.viewPager).adapter = adapter
        findViewById<TabLayout>(id.tablayout).setupWithViewPager(findViewById<ViewPager>(id.viewPager))
    }
}

/*
 * Hosts the policy management tabs in a ViewPager. The agency policy and cashback template pages
 * are always shown, and a merchant policy page is added only for certain user type and level
 * combinations.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.ui.activity.agency.agentmgt.FragmentAdapter
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_tablayout_viewpager.*

class AgencyFeePolicyMGTAct : BaseActivity() {

    private fun initSearch() {

        top_view.setOnTopSearchListener { }
    }

    private fun initTabs() {
        // 初始化 ViewPager 使用的 Fragment 集合
        val list: MutableList<Fragment> = ArrayList()
        // 初始化 ViewPager 使用的标题集合
        val titles: MutableList<String> = ArrayList()

        list.add(AgencyAgentPolicyFragment())
        list.add(AgencyActiveTemplateFragment())

        titles.add("机构政策")
        titles.add("活动返现模板")


        // && binds tighter than ||, so the third tab appears for type 5 at any level or for type 3
        // only at level 1; type 3 at level 2 gets just two tabs.
        if("5" == AppConfig.getClientUserType() ||
            "3" == AppConfig.getClientUserType() && AppConfig.getClientUserLevel() == 1){
            list.add(AgencyMerchantPolicyFragment())
            titles.add("商户政策")
        }

        // Fragments and titles are paired by index, so both lists must grow together.
        val adapter = FragmentAdapter(
            supportFragmentManager,
            list,
            titles
        )

        viewPager.adapter = adapter
        tablayout.setupWithViewPager(viewPager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tablayout_viewpager)

        top_view.setTitleText("政策管理")

        initSearch()
        initTabs()
    }

}

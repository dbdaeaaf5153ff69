/*
 * Shows one merchant across four tabbed pages on a ViewPager and keeps the merchant number from
 * the launching intent. Pages can read that number from this activity through getMerchantNo.
 */
package com.quadalio.hjf.ui.activity.agency.merchantmgt

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.ui.activity.agency.agentmgt.FragmentAdapter
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_tablayout_viewpager.*

/**
 * 商户信息: hosts the base / trans / report / terminal info fragments for the "merchantNo" extra
 */
class AgencyMerchantDetailAct : BaseActivity() {

    private var merchantNo = ""

    fun getMerchantNo(): String = merchantNo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tablayout_viewpager)
        // A missing extra becomes an empty string, so getMerchantNo never returns null.
        merchantNo = intent.getStringExtra("merchantNo") ?: ""

        top_view.setTitleText("商户信息")

        // The fragment list and the title list must be filled in the same order, because the page
        // at index i is labeled by titles[i].
        val list: MutableList<Fragment> = ArrayList()
        val titles: MutableList<String> = ArrayList()
        list.add(MerchantDetailsByBaseInfoFragment())
        list.add(MerchantDetailsByTransInfoFragment())
        list.add(MerchantDetailsByReportInfoFragment())
        list.add(MerchantDetailsByTerminalInfoFragment())
        titles.add("基础信息")
        titles.add("交易信息")
        titles.add("报单信息")
        titles.add("终端信息")

        viewPager.adapter = FragmentAdapter(supportFragmentManager, list, titles)
        // setupWithViewPager makes one tab per page from getPageTitle and keeps tab taps and page
        // swipes in step.
        tablayout.setupWithViewPager(viewPager)
    }
}

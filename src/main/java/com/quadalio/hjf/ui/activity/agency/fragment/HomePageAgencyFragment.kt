/*
 * Shows the service-provider home page: the account name, two balances, a swipeable pair of
 * statistics pages and a grid of menu entries chosen by client user type. initView builds the
 * pager, the refresh header, the two withdraw buttons and the menu once. After that, refreshData
 * fires four requests: two of its own and one in each child page. It runs on every resume, every
 * time the fragment is unhidden and on each pull-down. The agency-info answer stores settleMode,
 * which WithdrawClickListener later passes on, and decides whether llGroup1 shows, while only the
 * balance request ends the pull-down animation.
 */
package com.quadalio.hjf.ui.activity.agency.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.AgencyBalanceBean
import com.quadalio.hjf.common.bean.AgencyInfo
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.agency.agentmgt.AgencyAgentMGTByBossAct
import com.quadalio.hjf.ui.activity.agency.agentmgt.AgencyAgentMGTByRegionAct
import com.quadalio.hjf.ui.activity.agency.award.AgencyAwardMGTAct
import com.quadalio.hjf.ui.activity.agency.expandcode.ExpendCodeMgtAct
import com.quadalio.hjf.ui.activity.agency.merchantmgt.AgencyMerchantMGTAct
import com.quadalio.hjf.ui.activity.agency.merchantreport.AgencyMerchantReportMGTAct
import com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTAct
import com.quadalio.hjf.ui.activity.agency.profitmgt.AgencyProfitRecordMGTAct
import com.quadalio.hjf.ui.activity.agency.terminalmgt.AgencyTerminalMGT
import com.quadalio.hjf.ui.activity.agency.terminalmgt.AgencyTerminalTransferAct
import com.quadalio.hjf.ui.activity.agency.trans.AgencyTransRecordTotalMGTAct
import com.quadalio.hjf.ui.adapter.ChipAdapter
import com.quadalio.hjf.ui.adapter.HomeFragmentAdapter
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_home_agency.*

/**
 * 首页 - 服务商
 */
class HomePageAgencyFragment : BaseFragment(), OnRefreshListener {

    // Both pages are created in initPager, so refreshData, which calls into them, must not run
    // before initView has.
    lateinit var transFragment: ItemHomeTransFragment
    lateinit var profitFragment: ItemHomeProfitFragment
    // Read once when this fragment object is constructed, so it keeps the account logged in at
    // that moment for the life of this instance.
    private val accountName = getLastLoginUserInfo().userAccount
    private var pagerAdapter: HomeFragmentAdapter? = null
    // Placeholders until setupMenu replaces both arrays; menuTitles[i] and menuIcons[i] describe
    // the same grid cell, so the two arrays must keep the same length and order.
    private var menuTitles = arrayOf("")
    private var menuIcons = IntArray(0)
    // Settlement channel from the last agency-info answer; it stays empty until that answer
    // arrives, and WithdrawClickListener sends whatever value it holds at click time.
    var settleMode = ""
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_agency
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initView() {
        // 账号
        App.getPrefs().putString(" login_account", accountName)
        tvName.text = StringUtils.formatAccount(accountName)
        initPager()

        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        smartRefresh.setOnRefreshListener(this)

        // Both buttons share an 800 ms throttle, and each listener stores the time of its last
        // accepted click on the button itself.
        btnWithdraw.setOnClickListener(
            WithdrawClickListener(
                btnWithdraw,
                800,
                this
            )
        )//单次点击
        tvViewrecords.setOnClickListener(
            WithdrawRecordClickListener(
                tvViewrecords,
                800,
                this
            )
        )//单次点击

        setupMenu()

    }

    private fun initPager() {
        val fragments: MutableList<Fragment> = ArrayList()
        transFragment = ItemHomeTransFragment()
        profitFragment = ItemHomeProfitFragment()
        fragments.add(transFragment)
        fragments.add(profitFragment)

        // Two indicator dots, hard-coded to match the two pages added above; the 20 by 20 size and
        // 8 margins are raw pixels, not dp.
        val dots = arrayOfNulls<ImageView>(2)
        for (i in 0 until 2) {
            dots[i] = ImageView(activity)
            dots[i]?.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.selector_dot_false))
            val params =
                LinearLayout.LayoutParams(
                    20,
                    20
                )
            //设置dot间的间距
            params.setMargins(8, 0, 8, 0)
            //将LinearLayout的LayoutParams赋值给View
            dots_layout.addView(dots[i], params)
        } //初始化时，用户是第一个小点被点中
        dots[0]?.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.selector_dot_true))

        home_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Resets both dots to the unselected drawable, then marks the page now shown; swiping
            // to page 1 turns dot 0 off and dot 1 on.
            override fun onPageSelected(position: Int) {
                for (i in 0 until 2) {
                    dots[i]?.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.selector_dot_false))
                }
                dots[position]?.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.selector_dot_true))
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Uses the child fragment manager so the two pages belong to this fragment rather than to
        // the activity.
        pagerAdapter = HomeFragmentAdapter(childFragmentManager, fragments)

        home_vp.adapter = pagerAdapter

        // One tab per page of the adapter, so this must follow setting home_vp.adapter; the
        // adapter has no page titles, so each tab is named after its page.
        tab_layout.setupWithViewPager(home_vp)
        tab_layout.getTabAt(0)?.text = "交易统计"
        tab_layout.getTabAt(1)?.text = "收益统计"

    }

    @SuppressLint("SetTextI18n")
    private fun loadBalance() {
        // Fetches the two balances; the success path only fills the texts, while both the error
        // and the completion callbacks end the pull-down, so the spinner stops whichever way the
        // request ends.
        addDisposable(NetWorks.orgUserprofitRewardBalance(
            null,
            object : CommDataObserver<AgencyBalanceBean>(
                activity,
                false
            ) {
                override fun onSuccess(data: AgencyBalanceBean) {
                    setAccountUuid(accountUuid = data.accountUuid)

                    tvBenefitAmount.text = data.profitBalance
                    tvMarketAmount.text = data.rewardBalance
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    setRefreshing(show = false)
                }

                override fun onComplete() {
                    super.onComplete()
                    setRefreshing(show = false)
                }
            }
        ))
    }

    // Ends the current pull-down refresh of smartRefresh, handing the flag on to finishRefresh.
    fun setRefreshing(show:Boolean) {
        smartRefresh.finishRefresh(show)
    }

    fun setAccountUuid(accountUuid: String) {
    }

    // Fetches the agency profile, publishes its userNo through AppConfig and keeps its settlement
    // channel in settleMode.
    private fun loadAgencyInfo() {
        addDisposable(NetWorks.getOrgUserInfo(
            null,
            object : CommDataObserver<AgencyInfo>(
                activity,
                false
            ) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(data: AgencyInfo) {
                    AppConfig.userNo = data.userNo

                    settleMode = data.settleChannel
                    // Only client user type 5 depends on the channel: 1 or 2 shows llGroup1, 3
                    // hides it, and any other value leaves the group as it was; every other type
                    // always shows it.
                    if(AppConfig.getClientUserType() == "5"){
                        when(settleMode){
                            "1", "2" ->{
                                llGroup1.visibility = View.VISIBLE
                            }
                            "3" -> {
                                llGroup1.visibility = View.GONE
                            }
                        }
                    }else{
                        llGroup1.visibility = View.VISIBLE
                    }
                }
            }
        ))
    }

    // Each of these three hooks runs the full refreshData, so a pull-down, a resume or an unhide
    // each sends all four requests again.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            refreshData()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun setupMenu() {
        // Picks the menu per client user type: type 1 gets six entries, type 2 eight ending in
        // 终端下发 and 奖励配置, and any other type eight including 团队拓展 and 终端管理.
        if(AppConfig.getClientUserType() == "1"){
            menuTitles = arrayOf( "团队管理","商户管理", "交易汇总","政策管理","商户报备", "收益管理")
            menuIcons = intArrayOf(
                R.mipmap.icon_home_agent_manage,
                R.mipmap.icon_home_merchant_manage,
                R.mipmap.icon_home_transtotal,
                R.mipmap.icon_home_fee_policy,
                R.mipmap.icon_home_agency_merchant_report,
                R.mipmap.icon_home_profit
            )
        }else if(AppConfig.getClientUserType() == "2"){
            menuTitles = arrayOf( "团队管理","商户管理", "交易汇总","政策管理","商户报备", "收益管理","终端下发", "奖励配置")
            menuIcons = intArrayOf(
                R.mipmap.icon_home_agent_manage,
                R.mipmap.icon_home_merchant_manage,
                R.mipmap.icon_home_transtotal,
                R.mipmap.icon_home_fee_policy,
                R.mipmap.icon_home_agency_merchant_report,
                R.mipmap.icon_home_profit,
                R.mipmap.icon_home_agency_terminal,
                R.mipmap.icon_home_setaward
            )
        }else{
            menuTitles = arrayOf( "团队管理","商户管理", "交易汇总","政策管理","团队拓展","商户报备", "收益管理","终端管理")
            menuIcons = intArrayOf(
                R.mipmap.icon_home_agent_manage,
                R.mipmap.icon_home_merchant_manage,
                R.mipmap.icon_home_transtotal,
                R.mipmap.icon_home_fee_policy,
                R.mipmap.icon_home_codeplate,
                R.mipmap.icon_home_agency_merchant_report,
                R.mipmap.icon_home_profit,
                R.mipmap.icon_home_agency_terminal
            )
        }


        tabGridview.adapter = ChipAdapter(activity, menuTitles, menuIcons)
        // Dispatches on the title text, not the position, so each title above must match a branch
        // below character for character, and a title with no branch does nothing; for type 1,
        // position 3 reads 政策管理 and opens AgencyFeePolicyMGTAct.
        tabGridview.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            when (menuTitles[position]) {
                "团队管理" -> {
                    // Only type 1 goes to the boss view; type 2 and all other types get the region
                    // view.
                    if(AppConfig.getClientUserType() == "1"){
                        gotoActivity(AgencyAgentMGTByBossAct::class.java)
                    }else{
                        gotoActivity(AgencyAgentMGTByRegionAct::class.java)
                    }

                }
                "商户管理" -> {
                    gotoActivity(AgencyMerchantMGTAct::class.java)
                }
                "交易汇总" -> {
                    gotoActivity(AgencyTransRecordTotalMGTAct::class.java)
                }
                "收益管理" -> {
                    gotoActivity(AgencyProfitRecordMGTAct::class.java)
                }
                "商户报备" -> {
                    gotoActivity(AgencyMerchantReportMGTAct::class.java)
                }
                "终端管理" -> {
                    gotoActivity(AgencyTerminalMGT::class.java)

                }
                "政策管理" -> {
                    gotoActivity(AgencyFeePolicyMGTAct::class.java)
                }
                "终端下发" -> {
                    // Both 终端下发 and 奖励配置 pass isNormal as the string "1" in the extras.
                    gotoActivityWithBundle(AgencyTerminalTransferAct::class.java, Bundle().apply {
                        putString("isNormal", "1")
                    })
                }
                "团队拓展" -> {
                    gotoActivity(ExpendCodeMgtAct::class.java)
                }
                "奖励配置" -> {
                    gotoActivityWithBundle(AgencyAwardMGTAct::class.java, Bundle().apply {
                        putString("isNormal", "1")
                    })
                }
            }
        }
    }

    // Sends two requests for this fragment and asks each child page to load its own statistics;
    // the four run independently and may answer in any order.
    private fun refreshData() {
        // 重新加载数据
        loadBalance()

        loadAgencyInfo()

        // The child pages may not have views yet when this runs; each holds an early answer until
        // its own initView.
        transFragment.loadTransStats()

        profitFragment.loadProfitStats()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

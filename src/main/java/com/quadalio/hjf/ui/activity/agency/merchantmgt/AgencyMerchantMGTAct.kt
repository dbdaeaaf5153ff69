/*
 * Hosts the agency merchant management screen: a header of merchant counts, a search bar, a sort
 * popup and one or two merchant list pages in a ViewPager. onCreate sets the layout, wires the
 * TopView callbacks, then builds the pages according to AppConfig.getClientUserType(). Search
 * words and the current sort code are not applied here; they are forwarded to iScreenListener or
 * iScreen2Listener according to the selected tab, and each search also reloads the counts through
 * processCount. Sort state lives in joinTimeLabel and filterCode, which every popup option reads
 * and rewrites before calling applyFilter.
 */
package com.quadalio.hjf.ui.activity.agency.merchantmgt

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.MerchantAccount
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.agency.agentmgt.AgentSearchCallback
import com.quadalio.hjf.ui.activity.agency.agentmgt.FragmentAdapter
import com.quadalio.hjf.ui.activity.agency.agentmgt.MBossRegionMerchantFragment
import com.quadalio.hjf.ui.activity.agency.agentmgt.MDirectlyMerchantFragment
import com.quadalio.hjf.ui.activity.agency.agentmgt.MTeamMerchantFragment
import com.quadalio.hjf.ui.activity.agency.agentmgt.AgentSearchListener
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.google.android.material.tabs.TabLayout

/**
 * 代理商商户管理主界面
 * 包含商户统计信息、搜索和筛选功能以及商户列表
 */
class AgencyMerchantMGTAct : BaseActivity() {

    /**
     * Holds the pages handed to FragmentAdapter; filled once in init, with one entry for user
     * types 1 and 2 and two entries otherwise.
     */
    lateinit var fragmentList: MutableList<Fragment>

    /**
     * Receives search words and sort codes while tab position 0 is selected; as a lateinit it must
     * be assigned from outside before the first search or sort, or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iScreenListener: AgentSearchCallback

    /**
     * Counterpart for tab position 1, the team merchant page; the same assignment precondition as
     * iScreenListener applies.
     */
    lateinit var iScreen2Listener: AgentSearchListener


    /**
     * 初始化Fragment列表
     */
    private fun init() {
        fragmentList = ArrayList()
        val titles: MutableList<String?> = ArrayList<String?>()

        val topview: TopView = findViewById(R.id.top_view)
        // The search hint depends on the client user type; types 3 and 5 share a hint, and any
        // other value falls to the generic hint.
        val agentMHint: String? = when (AppConfig.getClientUserType()) {
            "1" -> "输入运营中心编号查询"
            "2" -> "输入代理商编号查询"
            "3","5" -> "输入团队编号查询"
            else -> "请输入内容"
        }
        topview.setSearchHint(agentMHint)

        // Types other than 1 and 2 get two pages with the tab strip visible; the order of adding
        // fixes tab positions 0 and 1, which applyFilter and the search callback use to pick a
        // listener.
        if (AppConfig.getClientUserType() != "1" && AppConfig.getClientUserType() != "2") {
            findViewById<TabLayout>(R.id.tablayout).setVisibility(View.VISIBLE)
            val directlyUserFragment: MDirectlyMerchantFragment = MDirectlyMerchantFragment()
            val teamUserFragment: MTeamMerchantFragment = MTeamMerchantFragment()

            fragmentList.add(directlyUserFragment)
            fragmentList.add(teamUserFragment)

            titles.add("自营商户")
            titles.add("团队商户")
        } else {
            // Types 1 and 2 see a single page with the tabs hidden; the tabs are still attached
            // below, so that page is tab position 0 and its events go through iScreenListener.
            findViewById<TabLayout>(R.id.tablayout).setVisibility(View.GONE)
            fragmentList.add(MBossRegionMerchantFragment())
            titles.add("自营商户")
        }

        val fragmentPagerAdapter: FragmentAdapter =
            FragmentAdapter(getSupportFragmentManager(), fragmentList, titles)

        findViewById<ViewPager>(R.id.viewPager).setAdapter(fragmentPagerAdapter)

        // Attaching the TabLayout even when it is hidden keeps selectedTabPosition in step with
        // the pager, which is how both routing paths choose a listener.
        findViewById<TabLayout>(R.id.tablayout).setupWithViewPager(findViewById<ViewPager?>(R.id.viewPager))
    }

    /**
     * Inflated once on first use with no parent, so the popup's own MATCH_PARENT by WRAP_CONTENT
     * size decides its layout.
     */
    private val dropScreenView: View by lazy {
        LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_agent_screen_bymerchant, null)
    }

    /**
     * Built lazily on first access, normally the first tap on the TopView submit button; the
     * option listeners inside processPopUpWindow also read this property, which by click time
     * holds the finished window.
     */
    private val popupWindow: PopupWindow by lazy { processPopUpWindow() }


    /**
     * 构建筛选弹窗
     */
    private fun processPopUpWindow(): PopupWindow{

        val view: View = dropScreenView
        val fill: View = view.findViewById<View>(R.id.fill)
        // Tapping the fill area closes the popup without changing the sort.
        fill.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var currentClickTime = System.currentTimeMillis()
                if ((currentClickTime - getViewTagLong(fill)) > 800L || fill is Checkable) {
                    setViewTagLong(fill, currentClickTime)
                    popupWindow.dismiss()
                }
            }
        })


        val today: CheckBox = view.findViewById(R.id.today)
        today.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var currentClickTime = System.currentTimeMillis()
                if ((currentClickTime - getViewTagLong(today)) > 800L || today is Checkable) {
                    setViewTagLong(today, currentClickTime)

                    // Sort codes have two digits: the first names the option (1 today, 2
                    // currentMonth, 3 lastMonth, 4 totalTrans, 5 time) and the second is 0 or 1. A
                    // newly chosen option starts at 1; tapping the same option again, detected by
                    // comparing its text with joinTimeLabel, flips between 0 and 1. Example: a
                    // first tap on today gives 11, the next tap 10, the next 11 again.
                    filterCode = if (today.text.toString() != joinTimeLabel) {
                        "11"
                    } else {
                        if (filterCode == "10") {
                            "11"
                        } else {
                            "10"
                        }
                    }
                    // Remembering the label text is what lets the next tap tell a repeat from a
                    // switch; two options with the same text would be treated as one.
                    joinTimeLabel = today.text.toString()
                    // The new code is sent to the page of the current tab before the popup's icons
                    // are updated.
                    applyFilter()

                    // Only the chosen option's arrow stays visible; the others are INVISIBLE
                    // rather than GONE, so the rows keep their space.
                    view.findViewById<ImageView>(R.id.imageIcontoday).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.imageIconcurrentMonth).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.imageIconlastMonth).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.imageIcontotalTrans).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.imageIcontime).visibility = View.INVISIBLE

                    // A code ending in 0 shows the up arrow and one ending in 1 the down arrow, so
                    // the icon mirrors filterCode.
                    if (filterCode == "10") {
                        view.findViewById<ImageView>(R.id.imageIcontoday)
                            .setImageResource(com.code.haijiefu.R.mipmap.icon_screen_up)
                    }else{
                        view.findViewById<ImageView>(R.id.imageIcontoday)
                            .setImageResource(com.code.haijiefu.R.mipmap.icon_screen_down)
                    }

                    popupWindow.dismiss()
                }
            }
        })

        val currentMonth: CheckBox = view.findViewById(R.id.currentMonth)
        currentMonth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var currentClickTime = System.currentTimeMillis()
                if ((currentClickTime - getViewTagLong(currentMonth)) > 800L || currentMonth is Checkable) {
                    setViewTagLong(currentMonth, currentClickTime)

                    // Same scheme with first digit 2: switching here gives 21, and repeated taps
                    // toggle between 20 and 21.
                    filterCode = if (currentMonth.text.toString() != joinTimeLabel) {
                        "21"
                    } else {
                        if (filterCode == "20") {
                            "21"
                        } else {
                            "20"
                        }
                    }
                    joinTimeLabel = currentMonth.text.toString()
                    applyFilter()

                    view.findViewById<ImageView>(R.id.imageIcontoday).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.imageIconcurrentMonth).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.imageIconlastMonth).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.imageIcontotalTrans).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.imageIcontime).visibility = View.INVISIBLE

                    if (filterCode == "20") {
                        view.findViewById<ImageView>(R.id.imageIconcurrentMonth)
                            .setImageResource(com.code.haijiefu.R.mipmap.icon_screen_up)
                    }else{
                        view.findViewById<ImageView>(R.id.imageIconcurrentMonth)
                            .setImageResource(com.code.haijiefu.R.mipmap.icon_screen_down)
                    }

                    popupWindow.dismiss()
                }
            }
        })
        val lastMonth: CheckBox = view.findViewById(R.id.lastMonth)
        lastMonth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var currentClickTime = System.currentTimeMillis()
                if ((currentClickTime - getViewTagLong(lastMonth)) > 800L || lastMonth is Checkable) {
                    setViewTagLong(lastMonth, currentClickTime)

                    // First digit 3; for example, coming from 21 gives 31, then a repeat tap gives
                    // 30.
                    filterCode = if (lastMonth.text.toString() != joinTimeLabel) {
                        "31"
                    } else {
                        if (filterCode == "30") {
                            "31"
                        } else {
                            "30"
                        }
                    }
                    joinTimeLabel = lastMonth.text.toString()
                    applyFilter()

                    view.findViewById<ImageView>(R.id.imageIcontoday).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.imageIconcurrentMonth).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.imageIconlastMonth).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.imageIcontotalTrans).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.imageIcontime).visibility = View.INVISIBLE

                    if (filterCode == "30") {
                        view.findViewById<ImageView>(R.id.imageIconlastMonth)
                            .setImageResource(com.code.haijiefu.R.mipmap.icon_screen_up)
                    }else{
                        view.findViewById<ImageView>(R.id.imageIconlastMonth)
                            .setImageResource(com.code.haijiefu.R.mipmap.icon_screen_down)
                    }

                    popupWindow.dismiss()
                }
            }
        })
        val totalTrans: CheckBox = view.findViewById(R.id.totalTrans)
        totalTrans.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var currentClickTime = System.currentTimeMillis()
                if ((currentClickTime - getViewTagLong(totalTrans)) > 800L || totalTrans is Checkable) {
                    setViewTagLong(totalTrans, currentClickTime)

                    // First digit 4, following the same switch-then-toggle rule.
                    filterCode = if (totalTrans.text.toString() != joinTimeLabel) {
                        "41"
                    }else{
                        if (filterCode == "40") {
                            "41"
                        } else {
                            "40"
                        }
                    }
                    joinTimeLabel = totalTrans.text.toString()
                    applyFilter()

                    view.findViewById<ImageView>(R.id.imageIcontoday).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.imageIconcurrentMonth).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.imageIconlastMonth).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.imageIcontotalTrans).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.imageIcontime).visibility = View.INVISIBLE

                    if (filterCode == "40") {
                        view.findViewById<ImageView>(R.id.imageIcontotalTrans)
                            .setImageResource(com.code.haijiefu.R.mipmap.icon_screen_up)
                    }else{
                        view.findViewById<ImageView>(R.id.imageIcontotalTrans)
                            .setImageResource(com.code.haijiefu.R.mipmap.icon_screen_down)
                    }


                    popupWindow.dismiss()
                }
            }
        })

        val time: CheckBox = view.findViewById(R.id.time)
        time.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var currentClickTime = System.currentTimeMillis()
                if ((currentClickTime - getViewTagLong(time)) > 800L || time is Checkable) {
                    setViewTagLong(time, currentClickTime)

                    // First digit 5. filterCode starts at 51, so if this option's text equals the
                    // initial joinTimeLabel, the first tap toggles straight to 50.
                    filterCode = if (time.text.toString() != joinTimeLabel) {
                        "51"
                    }else{
                        if (filterCode == "50") {
                            "51"
                        } else {
                            "50"
                        }
                    }
                    joinTimeLabel = time.text.toString()
                    applyFilter()

                    view.findViewById<ImageView>(R.id.imageIcontoday).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.imageIconcurrentMonth).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.imageIconlastMonth).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.imageIcontotalTrans).visibility = View.INVISIBLE
                    view.findViewById<ImageView>(R.id.imageIcontime).visibility = View.VISIBLE

                    if (filterCode == "50") {
                        view.findViewById<ImageView>(R.id.imageIcontime)
                            .setImageResource(com.code.haijiefu.R.mipmap.icon_screen_up)
                    }else{
                        view.findViewById<ImageView>(R.id.imageIcontime)
                            .setImageResource(com.code.haijiefu.R.mipmap.icon_screen_down)
                    }


                    popupWindow.dismiss()
                }
            }
        })




        // Focusable together with setOutsideTouchable, so the window takes input and closes on an
        // outside touch; it is returned to the lazy property and reused for every later show.
        val popupWindow = PopupWindow(dropScreenView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setFocusable(true)
        popupWindow.setTouchable(true)
        popupWindow.setBackgroundDrawable(ColorDrawable(9e7.toInt()))
        popupWindow.setOutsideTouchable(true)
        popupWindow.setAnimationStyle(com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog)
        return popupWindow
    }







    /**
     * Text of the most recently chosen sort option; every option listener compares its own text
     * against it to detect repeat taps.
     */
    var joinTimeLabel: String = "加入时间"
    /**
     * Current two-digit sort code passed to the pages; the starting value is the time option in
     * its 1 state.
     */
    var filterCode: String = "51"


    /**
     * 绑定TopView的各种监听器
     */
    private fun initTopView() {
        // 绑定筛选弹窗显示监听器
        val tv: TopView = findViewById<TopView>(R.id.top_view)
        // The submit button opens the sort popup below the TopView; the first tap also builds it
        // through the lazy property.
        tv.setOkSubmitOnclick {
            popupWindow.showAsDropDown(findViewById<TopView>(R.id.top_view))
        }
        // Each search word goes only to the page of the selected tab; the other page keeps its
        // previous filter.
        tv.setOnTopSearchListener { searchWord ->
            //搜索框内容变化
            when (findViewById<TabLayout>(R.id.tablayout).selectedTabPosition) {
                0 -> {
                    //当前选中的是自营商户
                    iScreenListener.onOrgNameChanged(searchWord)
                }

                1 -> {
                    //当前选中的是团队商户
                    iScreen2Listener.onOrgNameChanged(searchWord)
                }
            }
            //查询最新的商户统计信息
            processCount()
        }

    }

    /**
     * 查询商户统计信息
     */
    private fun processCount() {
        // The current search text is sent as userNo as it stands, so the counts follow whatever
        // the search box holds.
        val params = mapOf("userNo" to findViewById<TopView>(R.id.top_view).getSearchText())

        // The request is registered through addDisposable from BaseActivity; only onSuccess is
        // overridden here, so failures take CommDataObserver's own path.
        addDisposable(NetWorks.merchantCount(params, object : CommDataObserver<MerchantAccount>(this@AgencyMerchantMGTAct) {
            /**
             * 请求成功时的返回信息
             * @param account 请求返回的实体对象
             */
            override fun onSuccess(account: MerchantAccount) {
                // 更新所有统计数字的UI显示
                findViewById<TextView>(R.id.tvMerchantTotal).setText(account.totalCount)
                // The remaining fields fill the today, this month and last month counters;
                // tvDirectMerchantTotal shows this month's additions and tvunDirectMerchantTotal
                // last month's, whatever their ids suggest.
                findViewById<TextView>(R.id.tvMerchantToday).setText(account.todayMerchAddCount)
                findViewById<TextView>(R.id.tvDirectMerchantTotal).setText(account.thisMonthMerchAddCount)
                findViewById<TextView>(R.id.tvunDirectMerchantTotal).setText(account.lastMonthMerchAddCount)

            }
        }))
    }

    /**
     * Routes filterCode to the listener of the selected tab; positions other than 0 and 1, such as
     * -1 when there are no tabs, are ignored.
     */
    fun applyFilter(){
        val selectedTabPosition = findViewById<TabLayout>(R.id.tablayout).selectedTabPosition
        when (selectedTabPosition) {
            0 -> {
                //当前选中的是自营商户
                iScreenListener.onOrderByChanged(filterCode)
            }

            1 -> {
                //当前选中的是团队商户
                iScreen2Listener.onOrderByChanged(filterCode)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because initTopView and init both look up views by id.
        setContentView(com.code.haijiefu.R.layout.activity_agency_merchant_manage)

        // initTopView only registers callbacks, so it can run before init creates the pages; the
        // listeners and tab position are read only when a callback fires.
        initTopView()


        init()

    }


    /**
     * Activity恢复时刷新商户统计信息
     */
    override fun onResume() {
        super.onResume()
        // Counts reload on every return to the screen, using the search text still held in the
        // TopView.
        processCount()
    }
}

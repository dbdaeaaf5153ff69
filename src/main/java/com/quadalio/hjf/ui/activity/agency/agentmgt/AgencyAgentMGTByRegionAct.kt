/*
 * Shows an agent-management screen with two fragment tabs, loads agent totals from the network,
 * and offers a sort popup under the top bar. Searches from the top bar and sort choices from the
 * popup go to the listener of the selected tab: iScreenListener for tab 0, iScreen2Listener for
 * tab 1. The sort state lives in screenCode and joinTimeLabel, which every popup click reads and
 * rewrites before applyScreenFilter forwards the code. The popup view and window are built lazily
 * on first show, and both listeners must be assigned before the user searches or sorts.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgentCount
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_agency_agent_manage_by_region.*
import kotlinx.android.synthetic.main.drop_agent_screen.view.*

class AgencyAgentMGTByRegionAct : BaseActivity() {

    // Inflated once without a parent; the same instance gets the click listeners in
    // createPopupView and becomes the window content in createPopupWindow.
    private val dropScreenView: View by lazy {
        LayoutInflater.from(this).inflate(R.layout.drop_agent_screen, null)
    }

    // First access runs createPopupView and then createPopupWindow, so listeners are attached
    // before the window exists.
    private val popupWindow: PopupWindow by lazy {
        createPopupWindowOf(this)
    }

    lateinit var fragmentList: MutableList<Fragment>

    // Text of the last chosen option; a click on a checkbox whose text equals this value counts as
    // a repeat click that toggles direction.
    var joinTimeLabel = "    加入时间"
    var screenCode = "51"

    // Used for tab 0 and iScreen2Listener for tab 1; both are lateinit, so they must be assigned
    // before any search or filter reaches them.
    lateinit var iScreenListener: AgentSearchCallback
    lateinit var iScreen2Listener: AgentSearchListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_agent_manage_by_region)
        setupTopView()
        setupViewPager()
        loadAgentCounts()
    }

    /** Creates the filter popup window */
    private fun AgencyAgentMGTByRegionAct.createPopupWindowOf(act: AgencyAgentMGTByRegionAct): PopupWindow {
        act.createPopupView()
        return act.createPopupWindow()
    }

    /** Shows the filter popup */
    private fun AgencyAgentMGTByRegionAct.showScreenPopup(act: AgencyAgentMGTByRegionAct, v: View) {
        act.popupWindow.showAsDropDown(act.top_view)
    }

    /** Applies a submitted search to the current tab */
    private fun AgencyAgentMGTByRegionAct.applyFilterFromSearch(act: AgencyAgentMGTByRegionAct, orgName: String) {
        // Any other tab position drops the search.
        when (act.tablayout.selectedTabPosition) {
            0 -> act.iScreenListener.onOrgNameChanged(orgName)
            1 -> act.iScreen2Listener.onOrgNameChanged(orgName)
        }
    }

    private fun setupTopView() {
        val act = this@AgencyAgentMGTByRegionAct
        act.top_view.apply {
            setOkSubmitOnclick { act.showScreenPopup(act, it) }
            setOnTopSearchListener { act.applyFilterFromSearch(act, it) }
        }
    }

    private fun setupViewPager() {
        // List order must match titles and the tab positions 0 and 1 used by the listener
        // dispatch.
        fragmentList = mutableListOf<Fragment>().apply {
            add(DirectlyAgentFragment())
            add(UnDirectlyAgentFragment())
        }
        val titles = mutableListOf<String>().apply {
            add("直属代理")
            add("非直属代理")
        }
        val adapter = FragmentAdapter(supportFragmentManager, fragmentList, titles)
        viewPager.adapter = adapter
        tablayout.setupWithViewPager(viewPager)
    }

    private fun loadAgentCounts() {
        // Sent with an empty parameter map; the returned disposable is handed to addDisposable so
        // the base activity can track the request.
        NetWorks.orgUsersummary(HashMap(), object : CommDataObserver<AgentCount>(this) {
            override fun onSuccess(agentCount: AgentCount) {
                tvAgentTotal.text = agentCount.agentCount
                tvDirectAgentTotal.text = agentCount.directAgentCount
                tvunDirectAgentTotal.text = agentCount.subAgentCount
            }
        }).let { disposable -> addDisposable(disposable) }
    }

    /** Builds the screen filter popup view with click listeners for each filter option. */
    private fun AgencyAgentMGTByRegionAct.createPopupView(): View {
        val filterView = dropScreenView

        fun View.onThrottledClick(block: () -> Unit) {
            val target = this
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // 快速点击的时候，只有CheckBox在切换，其它时候View被快速点击无效。
                if (currentTimeMillis - getViewTagLong(target) > 800L || target is Checkable) {
                    setViewTagLong(target, currentTimeMillis)
                    block()
                }
            }
        }

        // Clicking the same option again toggles between its ascending and descending code.
        fun CheckBox.applyScreenFilterOf(upCode: String, downCode: String, icon: View.() -> ImageView) {
            val cb = this
            onThrottledClick {
                // Starting from screenCode "51", a first click on currentMonth gives "11" and
                // stores its text; a second click gives "10" because the label matches and the
                // code is not yet "10"; a third gives "11" again.
                screenCode = if (joinTimeLabel == cb.text.toString() && screenCode != upCode) upCode else downCode
                joinTimeLabel = cb.text.toString()
                applyScreenFilter()

                // All five icons are hidden first so that only the chosen option shows an arrow.
                filterView.imageIconcurrentMonth.visibility = View.INVISIBLE
                filterView.imageIconlastMonth.visibility = View.INVISIBLE
                filterView.imageIconmerchantCount.visibility = View.INVISIBLE
                filterView.imageIconactiveCount.visibility = View.INVISIBLE
                filterView.imageIcontime.visibility = View.INVISIBLE
                filterView.icon().visibility = View.VISIBLE
                // The arrow follows the code just chosen: the up icon for upCode, the down icon
                // for downCode.
                if (screenCode == upCode) {
                    filterView.icon().setImageResource(R.mipmap.icon_screen_up)
                } else {
                    filterView.icon().setImageResource(R.mipmap.icon_screen_down)
                }

                popupWindow.dismiss()
            }
        }

        // Tapping this area closes the popup and leaves the sort unchanged.
        filterView.fill.onThrottledClick { popupWindow.dismiss() }
        filterView.currentMonth.applyScreenFilterOf("10", "11") { imageIconcurrentMonth }
        filterView.lastMonth.applyScreenFilterOf("20", "21") { imageIconlastMonth }
        filterView.merchantCount.applyScreenFilterOf("30", "31") { imageIconmerchantCount }
        filterView.activeCount.applyScreenFilterOf("40", "41") { imageIconactiveCount }
        filterView.time.applyScreenFilterOf("50", "51") { imageIcontime }

        return filterView
    }

    private fun AgencyAgentMGTByRegionAct.createPopupWindow(): PopupWindow {
        // Focusable with outside touch enabled, so a touch outside the content dismisses the
        // window.
        return PopupWindow(dropScreenView, -1, FrameLayout.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = R.style.Animation_Design_BottomSheetDialog
        }
    }

    // Sends the current screenCode to the selected tab's listener; other positions do nothing.
    fun applyScreenFilter() = when (tablayout.selectedTabPosition) {
        0 -> iScreenListener.onOrderByChanged(screenCode)
        1 -> iScreen2Listener.onOrderByChanged(screenCode)
        else -> {
        }
    }
}

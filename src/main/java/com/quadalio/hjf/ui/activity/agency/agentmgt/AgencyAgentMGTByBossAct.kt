/*
 * Runs the boss-side agency management screen, with two fragments in a tabbed ViewPager, a top
 * bar, a drop-down sort popup and a row of summary counts loaded from the network. The sort
 * popup's CheckBoxes share two fields, currentPolicy and currentSortCode. Each click toggles or
 * resets the code, redraws the arrow icons and calls applyOrderBy. Both sort changes and search
 * text go only to the listener for the tab selected at that moment: iScreenListener for tab 0,
 * iScreen2Listener for tab 1. Both listeners are lateinit and must be assigned before the user
 * sorts or searches.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import com.code.haijiefu.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgentCount
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import kotlinx.android.synthetic.main.activity_agency_agent_manage_by_boss.*

/**
 *
 * 代理商信息管理 老板端
 *
 */
class AgencyAgentMGTByBossAct : BaseActivity() {


    // Inflated once, lazily, with no parent. The popup and every click handler work on this same
    // instance, so icon states set in one showing are still there the next time the popup opens.
    private val dropScreenView by lazy {
        LayoutInflater.from(this).inflate(R.layout.drop_agent_screen, null)
    }

    // Built on first access, which comes from the top bar's submit click. The handlers inside
    // createPopupWindow call dismiss on this property, not on the local variable declared there.
    // They only run after the lazy value exists.
    private val popupWindow by lazy {
        createPopupWindow()
    }

    // Receives search text and sort codes while tab 0 is selected. Reading it before assignment
    // throws UninitializedPropertyAccessException.
    lateinit var iScreenListener: AgentSearchCallback
    // Receives search text and sort codes while tab 1 is selected. It has the same lateinit rule
    // as iScreenListener.
    lateinit var iScreen2Listener: AgentSearchListener
    // Filled in setupViewPager. Index 0 is BossRegionFragment and index 1 is BossAgentFragment,
    // matching the tab positions used for dispatch.
    lateinit var fragmentList: MutableList<Fragment>

    // setContentView must come first, because setupTopView and setupViewPager reach views through
    // synthetic properties that only resolve after the layout is set.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_agent_manage_by_boss)
        setupTopView()
        setupViewPager()
        loadOrgSummary()

    }

    // Holds the text of the last sort CheckBox clicked and is compared by exact string equality,
    // so the leading spaces count. A click on a box whose text equals this value toggles direction
    // instead of resetting it.
    var currentPolicy = "    加入时间"

    // The first digit selects the sort column: 1 current month, 2 last month, 3 merchant count, 4
    // active count, 5 time. The second digit is the direction. 0 shows the up icon and 1 the down
    // icon. The starting value "51" means time, down.
    var currentSortCode = "51"

    private fun createPopupWindow(): PopupWindow {
        dropScreenView.run {

            // A tap on the fill area only closes the popup, after the same click-interval check
            // the sort boxes use.
            findViewById<View>(R.id.fill).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentClickTime = System.currentTimeMillis()
                    val lastClickTime = getViewTagLong(v)
                    // The flag is true when more than 800 ms have passed since the time stored in
                    // the view's tag. The fill view passes the check only on that interval, unless
                    // it is Checkable. For the CheckBoxes below, v is Checkable is always true, so
                    // every click passes.
                    val isFastDoubleClick = (currentClickTime - lastClickTime) > 800

                    //满足点击事件间隔大于800则视为不是快速点击事件，执行下面方法；否则为快速点击
                    if (isFastDoubleClick || v is Checkable) {
                        setViewTagLong(v, currentClickTime)
                        popupWindow.dismiss()
                    }
                }
            })


            // Forced visible each time the popup is built, whatever the layout declares.
            val llMerchant = findViewById<LinearLayout>(R.id.ll_merchant)
            llMerchant.visibility = View.VISIBLE
            val viewMerchant = findViewById<View>(R.id.view_merchant)
            viewMerchant.visibility = View.VISIBLE

            val currentMonth = findViewById<CheckBox>(R.id.currentMonth)
            currentMonth.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentClickTime = System.currentTimeMillis()
                    val lastClickTime = getViewTagLong(v)
                    val isFastDoubleClick = (currentClickTime - lastClickTime) > 800

                    //满足点击事件间隔大于800则视为不是快速点击事件，执行下面方法；否则为快速点击
                    if (isFastDoubleClick || v is Checkable) {
                        setViewTagLong(v, currentClickTime)

                        val currentMonth = v as CheckBox
                        // If the same box is clicked again, "10" flips to "11" and anything else
                        // becomes "10". Coming from another column always gives "11". Example:
                        // time is active with "51", then current month is clicked, giving "11";
                        // clicking it again gives "10".
                        currentSortCode = if (currentPolicy == currentMonth.text.toString()) {
                            if (currentSortCode == "10") {
                                "11"
                            } else {
                                "10"
                            }
                        } else {
                            "11"
                        }

                        // Must be written after the comparison above, or a repeat click would
                        // never be seen as a change of column.
                        currentPolicy = currentMonth.text.toString()
                        // Sends the new code to the selected tab's listener before the icons are
                        // redrawn.
                        applyOrderBy()

                        // Only this column's arrow stays visible, and the other four are hidden,
                        // so one indicator shows at a time.
                        dropScreenView.run {
                            findViewById<ImageView>(R.id.imageIconcurrentMonth).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.imageIconlastMonth).visibility = View.INVISIBLE
                            findViewById<ImageView>(R.id.imageIconmerchantCount).visibility = View.INVISIBLE
                            findViewById<ImageView>(R.id.imageIconactiveCount).visibility = View.INVISIBLE

                            findViewById<ImageView>(R.id.imageIcontime).visibility = View.INVISIBLE



                            if (currentSortCode == "10") {
                                dropScreenView.findViewById<ImageView>(R.id.imageIconcurrentMonth).setImageResource(R.mipmap.icon_screen_up)
                            } else {
                                dropScreenView.findViewById<ImageView>(R.id.imageIconcurrentMonth).setImageResource(R.mipmap.icon_screen_down)
                            }

                        }


                        // Each successful sort click closes the popup.
                        popupWindow.dismiss()
                    }
                }
            })

            val lastMonth = findViewById<CheckBox>(R.id.lastMonth)
            lastMonth.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentClickTime = System.currentTimeMillis()
                    val lastClickTime = getViewTagLong(v)
                    val isFastDoubleClick = (currentClickTime - lastClickTime) > 800

                    //满足点击事件间隔大于800则视为不是快速点击事件，执行下面方法；否则为快速点击
                    if (isFastDoubleClick || v is Checkable) {
                        setViewTagLong(v, currentClickTime)

                        val lastMonth = v as CheckBox
                        // Same toggle rule with codes 20 and 21. A fresh switch to last month
                        // starts at "21".
                        currentSortCode = if (currentPolicy == lastMonth.text.toString()) {
                            if (currentSortCode == "20") {
                                "21"
                            } else {
                                "20"
                            }
                        } else {
                            "21"
                        }

                        currentPolicy = lastMonth.text.toString()

                        // The order is the same as for current month: state first, then dispatch,
                        // then icons.
                        applyOrderBy()

                        dropScreenView.run {


                            findViewById<ImageView>(R.id.imageIconcurrentMonth).visibility = View.INVISIBLE
                            findViewById<ImageView>(R.id.imageIconlastMonth).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.imageIconmerchantCount).visibility = View.INVISIBLE
                            findViewById<ImageView>(R.id.imageIconactiveCount).visibility = View.INVISIBLE

                            findViewById<ImageView>(R.id.imageIcontime).visibility = View.INVISIBLE


                            // "20" shows the up arrow and "21" the down arrow.
                            if (currentSortCode == "20") {
                                dropScreenView.findViewById<ImageView>(R.id.imageIconlastMonth).setImageResource(R.mipmap.icon_screen_up)
                            } else {
                                dropScreenView.findViewById<ImageView>(R.id.imageIconlastMonth).setImageResource(R.mipmap.icon_screen_down)
                            }
                        }

                        popupWindow.dismiss()
                    }
                }
            })



            val merchantCount = findViewById<CheckBox>(R.id.merchantCount)
            merchantCount.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentClickTime = System.currentTimeMillis()
                    val lastClickTime = getViewTagLong(v)
                    val isFastDoubleClick = (currentClickTime - lastClickTime) > 800

                    //满足点击事件间隔大于800则视为不是快速点击事件，执行下面方法；否则为快速点击
                    if (isFastDoubleClick || v is Checkable) {
                        setViewTagLong(v, currentClickTime)

                        val merchantCount = v as CheckBox
                        // Same toggle rule with codes 30 and 31 for merchant count.
                        currentSortCode = if (currentPolicy == merchantCount.text.toString()) {
                            if (currentSortCode == "30") {
                                "31"
                            } else {
                                "30"
                            }
                        } else {
                            "31"
                        }
                        currentPolicy = merchantCount.text.toString()
                        applyOrderBy()
                        dropScreenView.run {

                            findViewById<ImageView>(R.id.imageIconcurrentMonth).visibility = View.INVISIBLE
                            findViewById<ImageView>(R.id.imageIconlastMonth).visibility = View.INVISIBLE
                            findViewById<ImageView>(R.id.imageIconmerchantCount).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.imageIconactiveCount).visibility = View.INVISIBLE

                            findViewById<ImageView>(R.id.imageIcontime).visibility = View.INVISIBLE


                            // "30" shows the up arrow and "31" the down arrow.
                            if (currentSortCode == "30") {
                                dropScreenView.findViewById<ImageView>(R.id.imageIconmerchantCount).setImageResource(R.mipmap.icon_screen_up)
                            } else {
                                dropScreenView.findViewById<ImageView>(R.id.imageIconmerchantCount).setImageResource(R.mipmap.icon_screen_down)
                            }

                        }

                        popupWindow.dismiss()
                    }
                }
            })

            val activeCount = findViewById<CheckBox>(R.id.activeCount)
            activeCount.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentClickTime = System.currentTimeMillis()
                    val lastClickTime = getViewTagLong(v)
                    val isFastDoubleClick = (currentClickTime - lastClickTime) > 800

                    //满足点击事件间隔大于800则视为不是快速点击事件，执行下面方法；否则为快速点击
                    if (isFastDoubleClick || v is Checkable) {
                        setViewTagLong(v, currentClickTime)

                        val activeCount = v as CheckBox
                        // Same toggle rule with codes 40 and 41 for active count.
                        currentSortCode = if (currentPolicy == activeCount.text.toString()) {
                            if (currentSortCode == "40") {
                                "41"
                            } else {
                                "40"
                            }
                        } else {
                            "41"
                        }
                        currentPolicy = activeCount.text.toString()
                        applyOrderBy()
                        dropScreenView.run {

                            findViewById<ImageView>(R.id.imageIconcurrentMonth).visibility = View.INVISIBLE
                            findViewById<ImageView>(R.id.imageIconlastMonth).visibility = View.INVISIBLE
                            findViewById<ImageView>(R.id.imageIconmerchantCount).visibility = View.INVISIBLE
                            findViewById<ImageView>(R.id.imageIconactiveCount).visibility = View.VISIBLE

                            findViewById<ImageView>(R.id.imageIcontime).visibility = View.INVISIBLE


                            // "40" shows the up arrow and "41" the down arrow.
                            if (currentSortCode == "40") {
                                dropScreenView.findViewById<ImageView>(R.id.imageIconactiveCount).setImageResource(R.mipmap.icon_screen_up)
                            } else {
                                dropScreenView.findViewById<ImageView>(R.id.imageIconactiveCount).setImageResource(R.mipmap.icon_screen_down)
                            }

                        }
                        popupWindow.dismiss()
                    }
                }
            })

            val time = findViewById<CheckBox>(R.id.time)
            time.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentClickTime = System.currentTimeMillis()
                    val lastClickTime = getViewTagLong(v)
                    val isFastDoubleClick = (currentClickTime - lastClickTime) > 800

                    //满足点击事件间隔大于800则视为不是快速点击事件，执行下面方法；否则为快速点击
                    if (isFastDoubleClick || v is Checkable) {
                        setViewTagLong(v, currentClickTime)

                        val time = v as CheckBox
                        // Time uses 50 and 51. If this box's text equals the initial
                        // currentPolicy, the first click here turns "51" into "50" instead of
                        // resetting.
                        currentSortCode = if (time.text.toString() == currentPolicy) {
                            if (currentSortCode == "50") {
                                "51"
                            } else {
                                "50"
                            }
                        } else {
                            "51"
                        }
                        currentPolicy = time.text.toString()
                        applyOrderBy()
                        dropScreenView.run {
                            findViewById<ImageView>(R.id.imageIconcurrentMonth).visibility = View.INVISIBLE
                            findViewById<ImageView>(R.id.imageIconlastMonth).visibility = View.INVISIBLE
                            findViewById<ImageView>(R.id.imageIconmerchantCount).visibility = View.INVISIBLE
                            findViewById<ImageView>(R.id.imageIconactiveCount).visibility = View.INVISIBLE

                            findViewById<ImageView>(R.id.imageIcontime).visibility = View.VISIBLE


                            // "50" shows the up arrow and "51" the down arrow.
                            if (currentSortCode == "50") {
                                dropScreenView.findViewById<ImageView>(R.id.imageIcontime).setImageResource(R.mipmap.icon_screen_up)
                            } else {
                                dropScreenView.findViewById<ImageView>(R.id.imageIcontime).setImageResource(R.mipmap.icon_screen_down)
                            }

                        }
                        popupWindow.dismiss()
                    }
                }
            })

            // Inside run the receiver is dropScreenView, so this is the popup's content view. The
            // popup is full width and as tall as its content, and the final true makes it
            // focusable.
            val popupWindow =
                PopupWindow(
                    this,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )
            popupWindow.isFocusable = true
            popupWindow.isTouchable = true
            // The background drawable is set before outside touches are enabled, so a tap outside
            // the popup closes it.
            popupWindow.setBackgroundDrawable(ColorDrawable(90000000))
            popupWindow.isOutsideTouchable = true
            popupWindow.animationStyle = R.style.Animation_Design_BottomSheetDialog
            return popupWindow

        }
    }

    // The fragment list and the title list are built in the same order, so each tab's title lines
    // up with its fragment by index.
    private fun setupViewPager() {
        val fragmentManager = supportFragmentManager
        fragmentList = mutableListOf()
        fragmentList.add(BossRegionFragment())
        fragmentList.add(BossAgentFragment())

        val titleList = mutableListOf<String>()
        titleList.add("运营中心")
        titleList.add("代理商")

        val fragmentAdapter = FragmentAdapter(fragmentManager, fragmentList, titleList)
        viewPager.adapter = fragmentAdapter
        // The tabs follow the pager, so selectedTabPosition is the index of the visible fragment
        // in fragmentList.
        tablayout.setupWithViewPager(viewPager)
    }

    private fun setupTopView() {
        // The first click here creates the popup through the lazy property and anchors it below
        // the top bar.
        top_view.setOkSubmitOnclick { popupWindow.showAsDropDown(top_view) }
        // Search text goes only to the selected tab's listener. Any other position does nothing.
        top_view.setOnTopSearchListener {
            when (tablayout.selectedTabPosition) {
                0 -> { iScreenListener.onOrgNameChanged(it) }
                1 -> { iScreen2Listener.onOrgNameChanged(it) }
                else -> { }
            }
        }
    }

    // Sends an empty parameter map. On success the three counts are written straight into the
    // summary TextViews.
    private fun loadOrgSummary() {
        val params: HashMap<String, String> = HashMap()
        val disposable = NetWorks.orgUsersummary(
            params,
            object : CommDataObserver<AgentCount>(this) {
                override fun onSuccess(agentCount: AgentCount) {
                    // branchCount fills tvAgentTotal, oneLevelAgentCount fills
                    // tvunDirectAgentTotal, and subAgentCount fills tvselfAgentTotal.
                    tvAgentTotal.text = agentCount.branchCount
                    tvunDirectAgentTotal.text = agentCount.oneLevelAgentCount
                    tvselfAgentTotal.text = agentCount.subAgentCount
                }
            }
        )
        // The subscription is handed to addDisposable.
        addDisposable(disposable)
    }

    // Reads the tab position at call time, so only the visible tab gets the new code. The other
    // tab's listener is not told, even though currentSortCode is shared by both.
    fun applyOrderBy() {
        when (tablayout.selectedTabPosition) {
            0 ->{iScreenListener.onOrderByChanged(currentSortCode)}
            1 ->{iScreen2Listener.onOrderByChanged(currentSortCode)}
            else ->{}
        }
    }

}

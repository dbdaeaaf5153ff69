/*
 * Shows a paged, searchable list of award policy rules under two tabs that share one RecyclerView,
 * with a separate adapter per tab and cashbackType marking which tab is active. resetAndLoad is
 * the common path to page one: onResume, search, pull-to-refresh, tab changes and picks in the
 * policy drop-down all go through it. onLoadMore advances pageNo while totalPages allows.
 * loadAwardList sends pageNo, search text, policyNo and cashbackType, then replaces rows on page
 * one and appends them on later pages. The drop-down popup and its adapter are built lazily on
 * first use, and views are looked up once and cached by id.
 */
package com.quadalio.hjf.ui.activity.agency.award

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AwardListBean
import com.quadalio.hjf.common.bean.JihuoDabiao
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.common.recycler.SimpleCommonRecyclerAdapter
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.JihuoDabiaoAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import java.io.Serializable

/**
 * 设奖政策列表
 */
class AgencyAwardMGTAct : BaseActivity(), OnRefreshLoadMoreListener {
    /**0：激活；1：达标*/
    private var cashbackType = 0

    /**
     * Holds the rows shown while cashbackType is 0; lazy, so it is first created in initViews.
     */
    val jihuoAdapter by lazy {
        SimpleCommonRecyclerAdapter<AwardListBean.InnerAward>(com.code.haijiefu.R.layout.item_agency_award_jihuo, 4)
    }
    /**
     * Holds the rows shown while cashbackType is 1; it only becomes the RecyclerView adapter when
     * the second tab is selected.
     */
    val dabiaoAdapter by lazy {
        SimpleCommonRecyclerAdapter<AwardListBean.InnerAward>(com.code.haijiefu.R.layout.item_agency_award_dabiao, 2)
    }

    //******************************* 分页相关开始 ****************************/
    private var pageNo = 1
    /**
     * Set from each successful response and compared with pageNo in onLoadMore; it stays 0 until
     * the first response, so an early load-more only marks the end of the data.
     */
    private var totalPages = 0
    //******************************* 分页相关结束 ****************************/

    private var policyNo = ""
    /**
     * After a fetch this holds an "all" entry with an empty policyNo, followed by the server's
     * policies. It is the same list given to policyAdapter, so list positions match popup rows.
     */
    private val policyList = mutableListOf<JihuoDabiao>()
    private var policyAdapter: JihuoDabiaoAdapter? = null
    /**
     * Passed to the adapter when the popup is built and on each policy refresh; item clicks update
     * the adapter's selection directly, not this field.
     */
    private var selectedIndex = 0
    private val dropAgencyView by lazy {
        LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
    }
    /**
     * Built on first access, which happens at the first resetAndLoad through dismissDropPopup.
     * Until then policyAdapter is null.
     */
    private val dropPopup: PopupWindow by lazy {
        this.createPopupWindow(dropAgencyView).apply {
            policyAdapter = JihuoDabiaoAdapter(
                this@AgencyAwardMGTAct,
                selectedIndex
            )
            // The position indexes policyList, so row 0 selects the empty policyNo and loads rows
            // for every policy.
            dropAgencyView.findViewById<ListView>(R.id.son_list)
                .setOnItemClickListener { parent, view, position, id ->
                    findViewCached<TextView>(R.id.tv_active_policy)?.run {
                        boldText()
                    }
                    policyAdapter?.setSelectedIndex(position)
                    findViewCached<TextView>(R.id.tv_active_policy)?.text = policyList[position].policyName
                    policyNo = policyList[position].policyNo
                    // resetAndLoad also closes this popup through dismissDropPopup.
                    resetAndLoad()
                }
            dropAgencyView.findViewById<ListView>(R.id.son_list).adapter = policyAdapter
            // Fills the new adapter with whatever policyList holds now, because a fetch that
            // finished earlier skipped setItems while policyAdapter was still null.
            policyAdapter?.setItems(policyList, selectedIndex)

            val dismissView = dropAgencyView.findViewById<View>(R.id.vtype_dismiss)
            dismissView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Same 800 ms click debounce as the buttons in initViews.
                if (currentTimeMillis - dismissView.getViewTagLong() > 800 || it is Checkable) {
                    dismissView.setViewTagLong(currentTimeMillis)
                    // Referring to dropPopup inside its own initializer works because the listener
                    // only runs after the lazy value has been stored.
                    dropPopup.dismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, since findViewCached returns null before it.
        setContentView(com.code.haijiefu.R.layout.activity_agency_setaward_mgt)
        initViews()
        // Fetches policy names for the initial cashbackType of 0.
        fetchPolicyNames()
    }

    override fun onResume() {
        super.onResume()
        // Reloads page one each time the activity comes back, including after the edit screens
        // started from here.
        resetAndLoad()
    }

    /**
     * Clears both adapters, not just the visible one, so that switching tabs never shows rows left
     * over from the other type.
     */
    private fun resetAndLoad() {
        pageNo = 1
        jihuoAdapter.clearItems()
        dabiaoAdapter.clearItems()
        // Lifts the no-more-data state that onLoadMore sets on the last page, so load-more works
        // again.
        findViewCached<SmartRefreshLayout>(R.id.smartRefresh)?.setNoMoreData(false)
        dismissDropPopup()
        loadAwardList()
    }

    private fun dismissDropPopup() {
        dropPopup.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    private fun initViews() {
        // A click is accepted only if more than 800 ms have passed since the last accepted one,
        // whose time is kept in the view tag. For example, with an accepted click at 1000, a click
        // at 1500 is ignored and one at 1900 goes through. Checkable views skip the check.
        findViewCached<TextView>(R.id.tv_active_policy)?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getViewTagLong() > 800 || it is Checkable) {
                it.setViewTagLong(currentTimeMillis)
                dropPopup.showAsDropDown(it, 0, 0, Gravity.BOTTOM)
            }
        }
        findViewCached<Button>(R.id.btnLeft)?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getViewTagLong() > 800 || it is Checkable) {
                it.setViewTagLong(currentTimeMillis)
                // Both buttons open the same screen with the current cashbackType as queryType;
                // they differ only in the isOpen flag.
                startActivity(
                    Intent(this, AgencyOpenEditAwardAct::class.java)
                        .putExtra("queryType", cashbackType)
                        .putExtra("isOpen", false)
                )
            }
        }
        findViewCached<Button>(R.id.btnRight)?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getViewTagLong() > 800 || it is Checkable) {
                it.setViewTagLong(currentTimeMillis)
                startActivity(
                    Intent(this, AgencyOpenEditAwardAct::class.java)
                        .putExtra("queryType", cashbackType)
                        .putExtra("isOpen", true)
                )
            }
        }
        // loadAwardList reads the search text when it builds the request, so a reload is enough to
        // apply a new search.
        findViewCached<TopView>(R.id.top_view)?.setOnTopSearchListener {
            resetAndLoad()
        }
        findViewCached<TabLayout>(R.id.tablayout)?.run {
            // The first tab is selected before the listener is added, so onTabSelected does not
            // fire for it. The starting state comes from the field defaults and the adapter set
            // further down.
            addTab(newTab().setText("激活奖励政策"), true)
            addTab(newTab().setText("达标奖励政策"))
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    when (tab.position) {
                        0 -> {
                            cashbackType = 0
                            findViewCached<RecyclerView>(R.id.recyclerView)?.adapter = jihuoAdapter
                            findViewCached<TopView>(R.id.top_view)?.setSearchHint("输入下级编号搜索")

                        }
                        1 -> {
                            cashbackType = 1
                            findViewCached<RecyclerView>(R.id.recyclerView)?.adapter = dabiaoAdapter
                            findViewCached<TopView>(R.id.top_view)?.setSearchHint("输入机构编号搜索")
                        }
                    }
                    // Resets the policy filter for the new type; both the policy fetch and the
                    // list load are asynchronous, and their responses may arrive in either order.
                    policyNo = ""
                    fetchPolicyNames()
                    resetAndLoad()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
        findViewCached<RecyclerView>(R.id.recyclerView)?.apply {
            RecyclerViewHelper.setupVerticalLayout(this)
        }
        findViewCached<SmartRefreshLayout>(R.id.smartRefresh)?.run {
            RecyclerViewHelper.setupMaterialHeader(this)
            setOnRefreshLoadMoreListener(this@AgencyAwardMGTAct)
        }
        findViewCached<RecyclerView>(R.id.recyclerView)?.run {
            RecyclerViewHelper.addDefaultDecoration(this)
            adapter = jihuoAdapter
        }
        // The cast needs InnerAward to be Serializable, or it throws at click time.
        jihuoAdapter.setOnItemClickListener { v, pos ->
            startActivity(
                Intent(this, AgencySingleEditAwardAct::class.java)
                    .putExtra("editAward", jihuoAdapter.getItem(pos) as Serializable)
            )
        }
        dabiaoAdapter.setOnItemClickListener { v, pos ->
            startActivity(
                Intent(this, AgencySingleEditAwardAct::class.java)
                    .putExtra("editAward", dabiaoAdapter.getItem(pos) as Serializable)
            )
        }
    }

    /**
     * The page size is fixed at 20, and totalPages from the response decides when paging stops.
     */
    private fun loadAwardList() {
        val queryMap = HashMap<String, String>()
        queryMap["pageNo"] = "$pageNo"
        queryMap["pageSize"] = "20"
        // The !! throws if top_view is missing from the layout.
        val orgNo: String = findViewCached<TopView>(R.id.top_view)!!.searchText
        queryMap["orgNo"] = orgNo
        // An empty policyNo is sent when "all" is selected or after a tab change.
        queryMap["policyNo"] = "$policyNo"
        queryMap["cashbackType"] = "$cashbackType"
        addDisposable(
            NetWorks.cashbackRulePolicypage(queryMap, object :
                CommDataObserver<AwardListBean>(this@AgencyAwardMGTAct) {
                override fun onSuccess(totalBean: AwardListBean) {
                    // totalPages is updated even when rows is empty.
                    totalPages = totalBean.totalPage
                    if (totalBean.rows.isNotEmpty()) {
                        totalBean.rows.let { list ->
                            findViewCached<FrameEmptyLayout>(R.id.frameEmptyLaout)?.showContent()
                            // Page 1 replaces the adapter contents and later pages append; for
                            // example, after load-more sets pageNo to 2, those 20 rows are added
                            // below the first 20.
                            if (pageNo > 1) {
                                if (cashbackType == 0) {
                                    jihuoAdapter.addItems(list)
                                } else {
                                    dabiaoAdapter.addItems(list)
                                }
                            } else {
                                if (cashbackType == 0) {
                                    jihuoAdapter.setItems(list)
                                } else {
                                    dabiaoAdapter.setItems(list)
                                }
                            }
                        }
                    } else {
                        findViewCached<FrameEmptyLayout>(R.id.frameEmptyLaout)?.showEmpty()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // Stops whichever indicator is running, whether it is refresh or load-more.
                    finishRefreshing()
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Steps back a failed later page so the next load-more asks for the same page
                    // again; page 1 stays at 1.
                    if (pageNo > 1) {
                        pageNo -= 1
                    }
                    finishRefreshing()
                }
            })
        )
    }

    /**
     * Uses the signed-in AppConfig.userNo as orgNo, not the search text.
     */
    private fun fetchPolicyNames() {
        addDisposable(
            NetWorks.policyNameList(mapOf(
                "cashbackType" to "$cashbackType",
                "orgNo" to AppConfig.userNo,
            ), object : CommDataObserver<JihuoDabiao>(this@AgencyAwardMGTAct) {
                // Rebuilds the list with the "all" entry first; for example, two policies from the
                // server give three rows, and row 0 sends no policy filter.
                override fun onSuccess(policyList: List<JihuoDabiao>) {
                    this@AgencyAwardMGTAct.policyList.clear()
                    val allPolicy = JihuoDabiao()
                    allPolicy.policyNo = ""
                    allPolicy.policyName = "全部"
                    this@AgencyAwardMGTAct.policyList.add(allPolicy)
                    for (policy in policyList) {
                        this@AgencyAwardMGTAct.policyList.add(policy)
                    }
                    // This is skipped while the popup has not been built yet.
                    policyAdapter?.setItems(this@AgencyAwardMGTAct.policyList, selectedIndex)
                }
            })
        )
    }

    private fun TextView.boldText() {
        // 中等字体（加粗）
        setTextBoldFlag(this, true)
    }
    /**
     * Uses the paint's fake bold flag and redraws with postInvalidate; any exception is swallowed,
     * leaving the text as it was.
     */
    private fun setTextBoldFlag(textView: TextView?, bold: Boolean) {
        if (textView != null) {
            try {
                textView.paint?.setFakeBoldText(bold)
                textView.postInvalidate()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * 完成后复原
     */
    private fun finishRefreshing() {
        // Both indicators are finished because the same load path serves refresh and load-more.
        findViewCached<SmartRefreshLayout>(R.id.smartRefresh)?.finishRefresh(false)
        findViewCached<SmartRefreshLayout>(R.id.smartRefresh)?.finishLoadMore(false)
    }

    //以下为加载更多相关回调
    override fun onRefresh(refreshLayout: RefreshLayout) {
        resetAndLoad()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, with totalPages 3, pageNo 2 moves to 3 and loads it; at pageNo 3 the footer
        // finishes and no more data is marked.
        if (totalPages > pageNo) {
            pageNo += 1
            loadAwardList()
        } else {
            findViewCached<SmartRefreshLayout>(R.id.smartRefresh)?.finishLoadMore()
            findViewCached<SmartRefreshLayout>(R.id.smartRefresh)?.setNoMoreData(true)
        }
    }

    /**
     * Holds each found view for the life of the activity.
     */
    private val viewCache = mutableMapOf<Int, View>() // 视图缓存

    // 先查缓存，未命中时查找视图并缓存
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T? {
        var view = viewCache[id]
        // A miss is not cached, so the lookup is tried again on the next call.
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast is unchecked, so asking for the wrong type fails later with a
        // ClassCastException where the view is used as T.
        return view as T?
    }

    /**
     * Creates a full-width, content-height popup; it takes focus, and touches outside it are
     * passed to the popup.
     */
    fun createPopupWindow(view: View): PopupWindow {
        val popupWindow = PopupWindow(
            view,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            true
        )
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(90000000))
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        return popupWindow
    }
}

/*
 * Shows a paged merchant list from the network inside a pull-to-refresh recycler, filtered by the
 * search box, an auth-status dropdown and sort/org values pushed in by the host activity. Every
 * filter change, pull-to-refresh and the initial setup go through resetAndReload, which closes the
 * popup, returns to page 1, clears the adapter and requests again. Load-more instead advances
 * pageNo and appends. The filter fields, pageNo and totalPage are shared state that loadMerchants
 * reads when it builds each request.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.AgencyMerchantMGTBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.agency.merchantmgt.AgencyMerchantMGTAct
import com.quadalio.hjf.ui.adapter.AgencyMerchantBossRegioMGTAdapter
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_merchant_manage_bossregin.*

class MBossRegionMerchantFragment : BaseFragment(), OnRefreshLoadMoreListener, AgentSearchCallback {

    // Page count from the last successful response; it stays 0 until then. onLoadMore compares it
    // with pageNo to decide whether another page exists.
    private var totalPage: Int = 0
    // 1-based page index sent to the server; onError rolls it back when a later page fails.
    private var pageNo = 1
    // Set by onOrgNameChanged and sent as userNo.
    private var userNo = ""
    // Sort key sent with every request; replaced through onOrderByChanged.
    private var orderBy = "51"
    private var policyNo = ""
    private lateinit var orderAuthStateSonAdapter: StringChoiceAdapter
    // Server code for the chosen auth filter; empty means no filter, as set by the first option.
    private var authStatus = ""

    private val dropAuthStateView: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.drop_type_view, null)
    }
    // Built on first access. resetAndReload reads isShowing, so the first load in initView
    // constructs it, which also assigns the lateinit orderAuthStateSonAdapter.
    private val popupWindow by lazy {
        initPopupWindow()
    }

    // The selection is mapped by name, not by position, so list order differs from code order:
    // position 2 maps to "4" and position 4 maps to "3".
    private val authStatusNames = arrayOf("全部", "待认证", "入网成功", "审核中", "认证通过", "驳回")
    // Read only when the popup is built; later choices are tracked through the adapter's
    // setSelectedIndex.
    private var selectedAuthIndex = 0
    private lateinit var merchantMGTAdapter: AgencyMerchantBossRegioMGTAdapter

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun getLayoutId(): Int = R.layout.fragment_merchant_manage_bossregin

    // Casting assumes AgencyMerchantMGTAct is the host and registers this fragment to receive its
    // sort and org changes.
    override fun initView() {
        (activity as AgencyMerchantMGTAct).iScreenListener = this
        merchantMGTAdapter = AgencyMerchantBossRegioMGTAdapter(activity!!)
        et_search.setOnEditorActionListener { v, actionId, event -> this.onSearchEditorAction(v, actionId, event) }

        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        smartRefresh.setOnRefreshLoadMoreListener(this)

        recyclerView.adapter = merchantMGTAdapter

        val authStatusView = tv_authstatus
        authStatusView.setOnClickListener {
            // 800ms 内的重复点击不响应，Checkable 控件除外
            val currentTimeMillis = System.currentTimeMillis()
            // Worked example: taps at 1000 ms and 1500 ms differ by 500, which is not over 800, so
            // the second tap is ignored.
            if (currentTimeMillis - getViewTagLong(authStatusView) > 800L || authStatusView is Checkable) {
                setViewTagLong(authStatusView, currentTimeMillis)
                popupWindow.showAsDropDown(authStatusView, 0, 0, Gravity.BOTTOM)
            }
        }
        // Initial load, which also forces the lazy popup to be created.
        resetAndReload()
    }


    private fun initPopupWindow(): PopupWindow {
        orderAuthStateSonAdapter = StringChoiceAdapter(activity, selectedAuthIndex)
        dropAuthStateView.findViewById<ListView>(R.id.son_list)
            .onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            onAuthStateSelected(parent, view, position, id)
        }
        dropAuthStateView.findViewById<ListView>(R.id.son_list).adapter = orderAuthStateSonAdapter
        // Fills the list with the status names and marks the initial selection.
        orderAuthStateSonAdapter.setItems(authStatusNames, selectedAuthIndex)

        val tv_dimiss = dropAuthStateView.findViewById<View>(R.id.vtype_dismiss)
        tv_dimiss.setOnClickListener {
            // 800ms 内的重复点击不响应，Checkable 控件除外
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(tv_dimiss) > 800L || tv_dimiss is Checkable) {
                setViewTagLong(tv_dimiss, currentTimeMillis)
                popupWindow.dismiss()
            }
        }
        return newDropdownWindow(dropAuthStateView)
    }

    // Labels the button with the chosen name, except the first option, which clears the filter and
    // restores the default label; the reload then dismisses the popup.
    private fun onAuthStateSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        orderAuthStateSonAdapter.setSelectedIndex(position)
        tv_authstatus.text = authStatusNames[position]
        when (authStatusNames[position]) {
            "全部" -> {
                authStatus = ""
                tv_authstatus.text = "入网状态"
            }
            "待认证" -> {
                authStatus = "0"
            }
            "审核中" -> {
                authStatus = "1"
            }
            "认证通过" -> {
                authStatus = "3"
            }
            "入网成功" -> {
                authStatus = "4"
            }
            "驳回" -> {
                authStatus = "2"
            }
        }

        resetAndReload()
    }

    private fun newDropdownWindow(view: View): PopupWindow {
        // 用于PopupWindow的View
        // 创建PopupWindow对象，指定宽度和高度
        val window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // 设置可以获取焦点
        window.isFocusable = true
        // 设置弹出框可以触摸
        window.isTouchable = true
        window.setBackgroundDrawable(ColorDrawable(90000000))
        // Together with focusable, taps outside the window dismiss it.
        window.isOutsideTouchable = true
        window.setAnimationStyle(R.style.Animation_Design_BottomSheetDialog)
        return window
    }

    //是否属于按回车
    private fun onSearchEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the IME search action reloads; returning false reports the event as not consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            resetAndReload()
        }
        return false
    }

    // Clearing items and resetting pageNo before the request makes onSuccess take the setItems
    // branch. setNoMoreData(false) re-enables load-more after an earlier end of data.
    private fun resetAndReload() {
        if (popupWindow.isShowing)
            popupWindow.dismiss()
        pageNo = 1
        merchantMGTAdapter.clearItems()
        smartRefresh.setNoMoreData(false)
        loadMerchants()
    }

    private fun loadMerchants() {
        val params = HashMap<String, Any>()
        // Every value is sent as a string, with a fixed page size of 20.
        params["pageNo"] = pageNo.toString()
        params["pageSize"] = "20"
        params["userNo"] = userNo
        // The search text is read at request time, so load-more pages use whatever the box
        // currently holds.
        params["nameOrMobile"] = et_search.text.toString()
        params["selType"] = "1"
        params["authStatus"] = authStatus
        params["policyNo"] = policyNo
        params["orderBy"] = orderBy
        addDisposable(NetWorks.pageMerchant(params, object : CommDataObserver<AgencyMerchantMGTBean>(activity) {
            override fun onSuccess(agentMGTBean: AgencyMerchantMGTBean) {
                totalPage = agentMGTBean.totalPage
                if (agentMGTBean.rows.isNotEmpty()) {
                    frameEmptyLaout.showContent()
                    // Page 1 replaces the list and later pages append.
                    if (this@MBossRegionMerchantFragment.pageNo > 1) {
                        merchantMGTAdapter.addItems(agentMGTBean.rows)
                    } else {
                        merchantMGTAdapter.setItems(agentMGTBean.rows)
                    }
                } else {
                    frameEmptyLaout.showEmpty()
                }
            }

            override fun onComplete() {
                super.onComplete()
                finishRefreshLoad()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Worked example: if loading page 3 fails, pageNo returns to 2, so the next
                // load-more requests page 3 again.
                if (this@MBossRegionMerchantFragment.pageNo > 1) {
                    this@MBossRegionMerchantFragment.pageNo--
                }
                // The error view is used only when nothing is displayed; otherwise the existing
                // rows stay visible.
                if (merchantMGTAdapter.items.size <= 0) {
                    frameEmptyLaout.showError()
                }
                finishRefreshLoad()
            }
        }))
    }

    // Called from both onComplete and onError, so the header and footer spinners stop whatever the
    // outcome.
    private fun finishRefreshLoad() {
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)
    }

    // Any new sort key discards the loaded pages and starts again from page 1.
    override fun onOrderByChanged(orderByValue: String) {
        this.orderBy = orderByValue
        resetAndReload()
    }

    override fun onOrgNameChanged(orgName: String) {
        this.userNo = orgName
        resetAndReload()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
       resetAndReload()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Worked example: with totalPage 3 and pageNo 3 there is no next page, so the footer is
        // marked as no-more-data until resetAndReload clears it.
        if (totalPage > pageNo) {
            pageNo++
            loadMerchants()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }

}

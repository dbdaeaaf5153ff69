/*
 * Shows a paged list of merchants that can be filtered by search text, an auth-status drop-down, a
 * policy drop-down, and an org value and sort order pushed in by the host activity. Every filter
 * change goes through refreshList, which closes both drop-downs, resets to page one, clears the
 * adapter and calls loadMerchants. Load-more calls loadMerchants with a higher pageNo and appends
 * the rows. The two drop-downs are lazily built PopupWindows over the same layout, and all view
 * lookups go through findChildView's cache, which must be cleared when the view is destroyed.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.AgencyMerchantMGTBean
import com.quadalio.hjf.common.bean.PolicyModel
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.agency.merchantmgt.AgencyMerchantMGTAct
import com.quadalio.hjf.ui.adapter.AgencyMerchantDirectMGTAdapter
import com.quadalio.hjf.ui.adapter.PolicyAdapter
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MDirectlyMerchantFragment : BaseFragment(), OnRefreshLoadMoreListener, AgentSearchCallback {

    /**
     * Maps view ids to views already found by findChildView; only non-null lookups are stored
     * here.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * pageNo is the last page requested, and totalPage comes from the latest successful response;
     * onLoadMore compares the two to decide whether another page exists.
     */
    private var pageNo = 1
    private var totalPage = 0
    private var userNo = ""
    /**
     * Initial selection passed to both drop-down adapters, so each one opens with its first entry
     * highlighted.
     */
    private var selectedIndex = 0
    private lateinit var authStateSonAdapter: StringChoiceAdapter
    private lateinit var merchantAdapter: AgencyMerchantDirectMGTAdapter
    /**
     * Order matches the rows of the auth-status drop-down; the click handler reads this array by
     * the clicked row index.
     */
    private val authStatusOptions = arrayOf("全部", "待认证", "入网成功", "审核中", "认证通过", "驳回")
    private var authStatus = ""
    private val dropAuthStateView: View by lazy {
        val value = LayoutInflater.from(activity)
            .inflate(com.code.haijiefu.R.layout.drop_type_view, null)
        return@lazy value
    }
    private val authPopup: PopupWindow by lazy {
        createAuthPopup()
    }
    /**
     * Runs on first access to authPopup, including the isShowing check in refreshList, so it first
     * runs during initView's first refreshList.
     */
    private fun createAuthPopup(): PopupWindow {
        authStateSonAdapter = StringChoiceAdapter(activity, selectedIndex)
        dropAuthStateView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { adapterView, view, index, l ->
            authStateSonAdapter.setSelectedIndex(index)
            (findChildView(R.id.tv_authstatus) as TextView).text = authStatusOptions[index]
            // Maps the clicked label to the authStatus code sent to the server; for example,
            // tapping row 2 ("入网成功") sends authStatus "4".
            when (authStatusOptions[index]) {
                "全部" -> {
                    (findChildView(R.id.tv_authstatus) as TextView).text = "入网状态"
                    // An empty code means no auth filter, and the header label goes back to its
                    // default text instead of showing "全部".
                    authStatus = ""
                }
                "待认证" -> {
                    authStatus = "0"
                }
                "入网成功" -> {
                    authStatus = "4"
                }
                "认证通过" -> {
                    authStatus = "3"
                }
                "审核中" -> {
                    authStatus = "1"
                }
                "驳回" -> {
                    authStatus = "2"
                }
            }
            // refreshList also dismisses this popup, so choosing a row closes it.
            refreshList()
        }
        dropAuthStateView.findViewById<ListView>(R.id.son_list).adapter = authStateSonAdapter
        authStateSonAdapter.setItems(authStatusOptions, selectedIndex)
        dropAuthStateView.findViewById<View>(R.id.vtype_dismiss).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val lastTime = System.currentTimeMillis()
                // Ignores taps within 800 ms of the last accepted one, using a time stored in the
                // view's tag; Checkable views skip this check. A second tap 500 ms after the first
                // does nothing.
                if (lastTime - v.getViewTagLong() > 800L || v is Checkable) {
                    v.setViewTagLong(lastTime)
                    authPopup.dismiss()
                }
            }
        })
        return buildPopup(dropAuthStateView)
    }

    /**
     * Rows shown by the policy drop-down; index 0 is the "全部" entry added in loadPolicies, so row
     * indices match this list.
     */
    private val policyList = ArrayList<PolicyModel>()
    private var policySonAdapter: PolicyAdapter? = null
    private var policyNo = ""
    private val dropPolicyView: View by lazy {
        val value = LayoutInflater.from(activity)
            .inflate(com.code.haijiefu.R.layout.drop_type_view, null)
        return@lazy value
    }
    private val policyPopup: PopupWindow by lazy {
        createPolicyPopup()
    }
    private var orderBy = "51"

    private fun createPolicyPopup(): PopupWindow {
        // The adapter is stored in a nullable field because loadPolicies may finish before or
        // after this popup is built.
        policySonAdapter = PolicyAdapter(activity, selectedIndex)
        dropPolicyView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { adapterView, view, index, l ->
            policySonAdapter?.setSelectedIndex(index)
            (findChildView(R.id.tv_active_policy) as TextView).text =
                policyList[index].policyDesc
            // Row 0 has an empty policyNo, so choosing it removes the policy filter.
            policyNo = policyList[index].policyNo
            refreshList()
        }
        dropPolicyView.findViewById<ListView>(R.id.son_list).adapter = policySonAdapter
        policySonAdapter!!.setItems(policyList, selectedIndex)
        dropPolicyView.findViewById<View>(R.id.vtype_dismiss).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val lastTime = System.currentTimeMillis()
                if (lastTime - v.getViewTagLong() > 800L || v is Checkable) {
                    v.setViewTagLong(lastTime)
                    policyPopup.dismiss()
                }
            }
        })
        return buildPopup(dropPolicyView)
    }

    /**
     * Both drop-downs share this setup: full width, height sized to content, and focusable so taps
     * outside close it.
     */
    private fun buildPopup(contentView: View): PopupWindow {
        val popup = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popup.isFocusable = true
        popup.isTouchable = true
        popup.setBackgroundDrawable(ColorDrawable(90000000))
        popup.isOutsideTouchable = true
        popup.animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        return popup
    }

    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.fragment_merchant_manage_directly
    }

    override fun initView() {
        // Starts the policy fetch first; its result fills policyList whenever it arrives.
        loadPolicies()
        (activity as AgencyMerchantMGTAct).iScreenListener = this
        (findChildView(R.id.et_search) as EditText).setOnEditorActionListener({ _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refreshList()
            }
            // Returning false lets the EditText keep its default handling of the action.
            return@setOnEditorActionListener false
        })
        merchantAdapter = AgencyMerchantDirectMGTAdapter(activity!!)
        RecyclerViewHelper.setupVerticalLayout(findChildView(R.id.recyclerView) as RecyclerView)
        RecyclerViewHelper.setupMaterialHeader(findChildView(R.id.smartRefresh) as SmartRefreshLayout)
        (findChildView(R.id.smartRefresh) as SmartRefreshLayout).setOnRefreshLoadMoreListener(this)
        (findChildView(R.id.recyclerView) as RecyclerView).adapter = merchantAdapter
        (findChildView(R.id.tv_authstatus) as TextView).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                val lastTime = System.currentTimeMillis()
                if (lastTime - v.getViewTagLong() > 800L || v is Checkable) {
                    v.setViewTagLong(lastTime)
                    authPopup.showAsDropDown(v, 0, 0, Gravity.BOTTOM)
                }
            }
        })
        (findChildView(R.id.tv_active_policy) as TextView).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                val lastTime = System.currentTimeMillis()
                if (lastTime - v.getViewTagLong() > 800L || v is Checkable) {
                    v.setViewTagLong(lastTime)
                    policyPopup.showAsDropDown(v, 0, 0, Gravity.BOTTOM)
                }
            }
        })
        // First load of page one; this also triggers lazy creation of both popups through
        // refreshList's isShowing checks.
        refreshList()
    }

    private fun refreshList() {
        // Checking isShowing forces each lazy popup to be built if it has not been built yet.
        if (policyPopup.isShowing) policyPopup.dismiss()
        if (authPopup.isShowing) authPopup.dismiss()
        pageNo = 1
        // Clearing the adapter and the no-more-data flag here means a new filter always starts
        // from an empty list at page 1.
        merchantAdapter.clearItems()
        (findChildView(R.id.smartRefresh) as SmartRefreshLayout).setNoMoreData(false)
        loadMerchants()
    }

    /**
     * Loads the options for the policy drop-down using fixed policyType and channelCode values.
     */
    private fun loadPolicies() {
        val params = mapOf("policyType" to "2", "channelCode" to "1007")
        addDisposable(
            NetWorks.listOfOrg(params,
                object : CommDataObserver<PolicyModel>(activity) {
                override fun onSuccess(list: List<PolicyModel>) {
                    policyList.clear()
                    //全部
                    policyList.add(PolicyModel().apply {
                        // Synthetic first entry with no policy number, so the list can be reset to
                        // unfiltered.
                        policyNo = ""
                        policyDesc = "全部"
                    })
                    for (item in list) {
                        policyList.add(item)
                    }
                    // Does nothing if the popup has not been built yet; createPolicyPopup then
                    // calls setItems with this same list.
                    policySonAdapter?.setItems(policyList, selectedIndex)
                }

            })
        )
    }

    /**
     * Builds the query from the current filter fields, so these must be set before calling; the
     * page size of 20 is fixed.
     */
    private fun loadMerchants() {
        val params = HashMap<String, Any>()
        params["pageNo"] = pageNo.toString()
        params["pageSize"] = "20"
        params["userNo"] = userNo
        // Reads the search box at request time, so load-more pages keep the current text as the
        // filter.
        params["nameOrMobile"] = (findChildView(R.id.et_search) as EditText).text.toString()
        params["selType"] = "1"
        params["authStatus"] = authStatus
        params["policyNo"] = policyNo
        params["orderBy"] = orderBy

        addDisposable(
            NetWorks.pageMerchant(params,
                object : CommDataObserver<AgencyMerchantMGTBean>(activity) {
                override fun onSuccess(agentMGTBean: AgencyMerchantMGTBean) {
                    totalPage = agentMGTBean.totalPage
                    // An empty page shows the empty state and leaves the adapter's existing rows
                    // unchanged.
                    if (agentMGTBean.rows.isNotEmpty()) {
                        (findChildView(R.id.frameEmptyLaout) as FrameEmptyLayout).showContent()
                        // Page 1 replaces the list, and later pages append to it.
                        if (pageNo > 1) {
                            merchantAdapter.addItems(agentMGTBean.rows)
                        } else {
                            merchantAdapter.setItems(agentMGTBean.rows)
                        }
                    } else {
                        (findChildView(R.id.frameEmptyLaout) as FrameEmptyLayout).showEmpty()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again.
                    if (pageNo > 1) {
                        pageNo--
                    }
                    // An error only replaces the content when nothing has loaded yet; rows already
                    // shown stay visible.
                    if (merchantAdapter.getItems().size <= 0) {
                        (findChildView(R.id.frameEmptyLaout) as FrameEmptyLayout).showError()
                    }
                    disableRefreshAndLoadMore()
                }

                override fun onComplete() {
                    super.onComplete()
                    // Stops both the refresh and load-more indicators, since either one may have
                    // started this request.
                    disableRefreshAndLoadMore()
                }
            })
        )
    }

    private fun disableRefreshAndLoadMore() {
        (findChildView(R.id.smartRefresh) as SmartRefreshLayout).finishRefresh()
        (findChildView(R.id.smartRefresh) as SmartRefreshLayout).finishLoadMore()
    }

    /**
     * Stores the value from the host's org selection as userNo and reloads from page one.
     */
    override fun onOrgNameChanged(name: String) {
        userNo = name
        refreshList()
    }

    override fun onOrderByChanged(orderBy: String) {
        this.orderBy = orderBy
        refreshList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Asks for another page only while pages remain; for example, with totalPage 3 and pageNo
        // 3 it marks the end of the data instead.
        if (totalPage > pageNo) {
            pageNo++
            loadMerchants()
        } else {
            (findChildView(R.id.smartRefresh) as SmartRefreshLayout).finishLoadMore()
            (findChildView(R.id.smartRefresh) as SmartRefreshLayout).setNoMoreData(true)
        }
    }


    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns a cached view when one exists; otherwise it searches the current root view and
     * caches the result only if a view was found.
     */
    fun findChildView(viewId: Int): View? {
        var view = viewCache[viewId]

        // A null result is not cached, so a lookup made before the view exists is tried again on
        // the next call.
        if (view == null) {
            view = getView()?.findViewById(viewId)
        } else {
            return view
        }

        if (view != null) viewCache[viewId] = view

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view hierarchy, so they are dropped to make the
        // next view lookups fresh.
        clearViewCache()
    }
}

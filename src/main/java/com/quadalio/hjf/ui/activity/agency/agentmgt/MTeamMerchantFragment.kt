/*
 * Shows a paged merchant list that the user narrows by search text, auth status and policy, plus
 * the sort order and user number the host activity passes in. Every filter change goes through
 * resetAndReload, which closes the popups, clears the adapter and requests page 1 from
 * NetWorks.pageMerchant. Load-more then requests later pages until totalPages is reached. The
 * policy options come from NetWorks.listOfOrg, with an all-policies entry put first. Both dropdown
 * popups are built lazily and exposed as internal properties so the separate click listener
 * classes can show or dismiss them.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import android.widget.TextView
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.AgencyMerchantMGTBean
import com.quadalio.hjf.common.bean.PolicyModel
import com.quadalio.hjf.common.recycler.setupMaterialHeader
import com.quadalio.hjf.common.recycler.setupVerticalLayout
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.agency.merchantmgt.AgencyMerchantMGTAct
import com.quadalio.hjf.ui.adapter.AgencyMerchantTeamMGTAdapter
import com.quadalio.hjf.ui.adapter.PolicyAdapter
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.drop_type_view.view.*
import kotlinx.android.synthetic.main.fragment_merchant_manage_directly.*

class MTeamMerchantFragment : BaseFragment(), OnRefreshLoadMoreListener, AgentSearchListener {
    // Current page, counted from 1; onError steps it back so a failed load-more can retry the same
    // page.
    private var pageNo = 1
    private var orderBy: String = "51"
    // Stays empty when the first auth label is chosen; otherwise holds the code picked in the
    // auth-state popup, and it is always sent with the request.
    private var authStatus: String = ""
    // Taken from the chosen PolicyModel; the first, added entry carries an empty policyNo.
    private var policyNo: String = ""
    private lateinit var merchantMGTAdapter: AgencyMerchantTeamMGTAdapter
    // Page count from the last successful response; onLoadMore stops requesting once pageNo
    // reaches it.
    private var totalPages: Int = 0
    private var userNo: String = ""

    private lateinit var orderAuthStateSonAdapter: StringChoiceAdapter
    private val list_type_auth = arrayOf("全部", "待认证", "入网成功", "审核中", "认证通过", "驳回")
    // Starting selection for both dropdown adapters; nothing in this class changes it, so both
    // start on index 0.
    private var selectedIndex = 0

    private var policyAdapter: PolicyAdapter? = null
    private var policyList: MutableList<PolicyModel> = ArrayList()

    // Dismissing here means a pick in either dropdown also closes it. Clearing the adapter and
    // re-enabling load-more before loadMerchants lets page 1 replace the list through setItems.
    // Reading policyPopup and authStatePopup also forces their lazy creation, so the first call
    // from initView builds both popups.
    private fun resetAndReload() {
        if (policyPopup.isShowing) policyPopup.dismiss()
        if (authStatePopup.isShowing) authStatePopup.dismiss()

        pageNo = 1
        merchantMGTAdapter.clearItems()
        smartRefresh.setNoMoreData(false)
        loadMerchants()
    }


    // Shared setup for both dropdowns: full width, content height, focusable, and closed by a
    // touch outside.
    private fun createDropPopup(view: View?): PopupWindow {
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(90000000))
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = R.style.Animation_Design_BottomSheetDialog
        return popupWindow
    }
    // Inflated without a parent for use as popup content; kept apart from dropPolicyView even
    // though both use the same layout.
    private val dropAuthStateView: View by lazy { LayoutInflater.from(activity).inflate(R.layout.drop_type_view, null) }
    internal val authStatePopup: PopupWindow by lazy { createAuthStatePopup() }

    // Runs once, on first access to authStatePopup, and is the only place orderAuthStateSonAdapter
    // is initialized.
    private fun createAuthStatePopup(): PopupWindow {
        orderAuthStateSonAdapter = StringChoiceAdapter(activity, selectedIndex)
        dropAuthStateView.son_list.setOnItemClickListener { parent, view, position, id ->
            orderAuthStateSonAdapter.setSelectedIndex(position)
            tv_authstatus.setText(list_type_auth[position])
            // Maps the label at the clicked position to a status code: position 1 gives "0", 2
            // gives "4", 3 gives "1", 4 gives "3" and 5 gives "2". Position 0 gives an empty code
            // and resets tv_authstatus to a fixed caption.
            authStatus = when (list_type_auth[position]) {
                "全部" -> {
                    tv_authstatus.setText("入网状态")
                    ""
                }
                "待认证" -> {
                    "0"
                }
                "审核中" -> {
                    "1"
                }
                "驳回" -> {
                    "2"
                }
                "认证通过" -> {
                    "3"
                }
                "入网成功" -> {
                    "4"
                }
                else -> {
                    // Never reached for the six labels above; it keeps the current filter.
                    authStatus
                }
            }
            resetAndReload()
        }
        dropAuthStateView.son_list.adapter = orderAuthStateSonAdapter
        orderAuthStateSonAdapter.setItems(list_type_auth, selectedIndex)

        // Taps on the dismiss view within 800 ms of the last accepted tap are ignored.
        dropAuthStateView.vtype_dismiss.setOnClickListener(AuthStatePopupDismissListener(dropAuthStateView.vtype_dismiss, 800L, this@MTeamMerchantFragment))
        return createDropPopup(dropAuthStateView)
    }

    // Held as a Lazy so the getter below creates the popup on its first read.
    private val policyPopupLazy = lazy { createPolicyPopup() }
    internal val policyPopup: PopupWindow get() = policyPopupLazy.value

    private val dropPolicyView: View by lazy { LayoutInflater.from(activity).inflate(R.layout.drop_type_view, null) }

    // Creates policyAdapter. Policy results that arrive later reach it through
    // policyAdapter?.setItems in loadPolicy; results that arrived earlier are picked up by
    // setItems below.
    private fun createPolicyPopup(): PopupWindow {
        policyAdapter = PolicyAdapter(activity, selectedIndex)
        dropPolicyView.son_list.run {
            setOnItemClickListener { parent, view, position, id ->
                policyAdapter?.setSelectedIndex(position)
                // Assumes the adapter rows line up with policyList, where index 0 is the
                // all-policies entry with an empty policyNo.
                tv_active_policy.text = policyList[position].policyDesc
                policyNo = policyList[position].policyNo
                resetAndReload()

            }
            adapter = policyAdapter
        }
        // The !! holds because policyAdapter was assigned at the top of this method.
        policyAdapter!!.setItems(policyList, selectedIndex)

        dropPolicyView.vtype_dismiss.setOnClickListener(PolicyPopupDismissListener(dropPolicyView.vtype_dismiss, 800L, this@MTeamMerchantFragment))
        return createDropPopup(dropPolicyView)
    }
    override fun initView() {
        loadPolicy()
        (activity as AgencyMerchantMGTAct).iScreen2Listener = this
        // Only the IME search action reloads; returning false leaves the keyboard's default
        // handling in place.
        et_search.setOnEditorActionListener(TextView.OnEditorActionListener(fun(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                resetAndReload()
            }
            return false
        }))
        merchantMGTAdapter = AgencyMerchantTeamMGTAdapter(activity!!)
        recyclerView.setupVerticalLayout()
        smartRefresh.setupMaterialHeader()
        smartRefresh.setOnRefreshLoadMoreListener(this)
        recyclerView.adapter = merchantMGTAdapter
        // Taps on the policy header within 800 ms of the last accepted tap are ignored.
        tv_active_policy.setOnClickListener(PolicyDropdownClickListener(tv_active_policy, 800L, this@MTeamMerchantFragment))

        resetAndReload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Fixed policy type and channel code; the result replaces policyList in place.
    private fun loadPolicy() {
        val params = mapOf("policyType" to "2", "channelCode" to "1007")
        addDisposable(NetWorks.listOfOrg(params, object : CommDataObserver<PolicyModel>(activity) {
            override fun onSuccess(policyList: MutableList<PolicyModel>) {
                // The callback parameter shadows the field, so the field is reached through the
                // qualified this. The added first entry with an empty policyNo lets the user
                // remove the policy filter.
                this@MTeamMerchantFragment.policyList.clear()
                this@MTeamMerchantFragment.policyList.add(PolicyModel().apply {
                    this.policyNo = ""
                    this.policyDesc = "全部"
                })
                policyList.forEach {
                    this@MTeamMerchantFragment.policyList.add(it)
                }
                policyAdapter?.setItems(this@MTeamMerchantFragment.policyList, selectedIndex)

            }

        }
        ))
    }

    // Sends the current filters and page. The search text is read at request time, so typing alone
    // does not filter until a reload.
    private fun loadMerchants() {
        val params = hashMapOf<String, Any>()
        params["pageNo"] = "$pageNo"
        params["pageSize"] = "20"
        params["selType"] = "2"
        params["nameOrMobile"] = et_search.text.toString()
        params["userNo"] = userNo
        params["orderBy"] = orderBy  //商户排列方式
        params["policyNo"] = policyNo  //活动编号
        params["authStatus"] = authStatus  //认证状态

        // Page 1 replaces the rows and later pages append; a response with no rows shows the empty
        // state.
        addDisposable(NetWorks.pageMerchant(params, object : CommDataObserver<AgencyMerchantMGTBean>(activity) {
            override fun onSuccess(agentMGTBean: AgencyMerchantMGTBean) {
                totalPages = agentMGTBean.totalPage
                if (agentMGTBean.rows.isNotEmpty()) {
                    frameEmptyLaout.showContent()

                    if (pageNo > 1) {
                        merchantMGTAdapter.addItems(agentMGTBean.rows)
                    } else {
                        merchantMGTAdapter.setItems(agentMGTBean.rows)
                    }
                } else {
                    frameEmptyLaout.showEmpty()
                }
            }

            // Stops both the refresh and load-more indicators after a successful request.
            override fun onComplete() {
                super.onComplete()
                disableSmartRefresh()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Undoes the increment from onLoadMore so the next pull asks for the same page;
                // rows already loaded stay visible, and the error state shows only when there are
                // none.
                if (pageNo > 1) pageNo--
                if (merchantMGTAdapter.items.size <= 0) {
                    frameEmptyLaout.showError()
                }
                disableSmartRefresh()
            }
        }))
    }

    private fun disableSmartRefresh() {
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)
    }

    override fun onOrderByChanged(str: String) {
        orderBy = str
        resetAndReload()
    }

    override fun onOrgNameChanged(str: String) {
        userNo = str
        resetAndReload()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        resetAndReload()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, totalPages 3 and pageNo 3 set no-more-data instead of requesting page 4;
        // resetAndReload clears that flag again.
        if (totalPages > pageNo!!) {
            pageNo++
            loadMerchants()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_merchant_manage_directly

}

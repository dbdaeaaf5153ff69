/*
 * Shows a paged, pull-to-refresh list of AgentRegionMgtBean rows from NetWorks.orgUserregionPage,
 * filtered by orderBy, orgName and a rate policy chosen from a drop-down popup. reloadList resets
 * to page 1 and clears the adapter, loadPage fetches twenty rows, and load-more runs only while
 * totalPages from the last response exceeds pageNo. initView fetches the policies once into
 * policies, with an extra entry that has an empty id at the front. The PopupWindow is built lazily
 * on the first tap of the policy label, and picking an entry stores its id as policyId, bolds and
 * relabels the label, and reloads. A button opens an add screen, and an OK result from it reloads
 * the list.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.AgentRegionMgtBean
import com.quadalio.hjf.common.bean.PolicyModel
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyRegionMGTAdapter
import com.quadalio.hjf.ui.adapter.PolicyAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class BossRegionFragment : BaseFragment(), OnRefreshLoadMoreListener, AgentSearchCallback {
    /**
     * Created inside createPopupWindow, so it stays null until the popup is first built;
     * loadPolicies checks for that.
     */
    private var policyAdapter: PolicyAdapter? = null
    private var dropType: Int = 0
    private var totalPages = 0

    /**
     * Position 0 holds the entry added by loadPolicies and the server's policies follow, so popup
     * list positions index straight into this list in the click handler.
     */
    private val policies = ArrayList<PolicyModel>()

    private val dropAgencyView: View by lazy {
        LayoutInflater.from(activity).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
    }

    /**
     * Built on first access from the policy label's click handler. The handlers inside
     * createPopupWindow call dismiss on this same property, and by the time they run it is already
     * initialised.
     */
    private val popupWindow by lazy {
        createPopupWindow()
    }

    private val regionAdapter by lazy {
        AgencyRegionMGTAdapter(activity!!)
    }

    private var pageNo = 1
    private var policyId = ""
    private var orgName = ""
    private var orderBy = "51"

    /**
     * Wires the list in dropAgencyView to a new policyAdapter and wraps the view in a focusable,
     * outside-touchable PopupWindow with a background, so a touch outside it also closes it.
     */
    private fun createPopupWindow(): PopupWindow =
        run {
            policyAdapter = PolicyAdapter(activity, dropType)
            dropAgencyView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { adapterView, view, i, l ->
                policyAdapter?.setSelectedIndex(i)
                setTextBold(requireView().findViewById(R.id.tv_active_policy))
                requireView().findViewById<TextView>(R.id.tv_active_policy).text =
                    policies[i].policyDesc
                // The chosen id becomes the ratePolicyId sent with every following page request
                // until another entry is picked.
                policyId = policies[i].id
                reloadList()
                popupWindow.dismiss()
            }
            dropAgencyView.findViewById<ListView>(R.id.son_list).adapter = policyAdapter
            // Fills the adapter with whatever policies already holds; if loadPolicies finishes
            // later, it refreshes this same adapter through policyAdapter.
            policyAdapter!!.setItems(policies, dropType)
            dropAgencyView.findViewById<View>(R.id.vtype_dismiss).setOnClickListener {
                // Ignore repeated clicks within 800 ms
                val currentTimeMillis = System.currentTimeMillis()
                when {
                    // A Checkable view always passes. Any other view passes only if more than 800
                    // ms have gone by since the time stored in its tag: after a click accepted at
                    // 1000, a click at 1500 is dropped and one at 1900 goes through.
                    currentTimeMillis - it.getViewTagLong() > 800 || it is Checkable -> {
                        it.setViewTagLong(currentTimeMillis)
                        popupWindow.dismiss()
                    }
                    else -> {
                    }
                }
            }
            PopupWindow(dropAgencyView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true).also {
                it.animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
                it.isFocusable = true
                it.isTouchable = true
                it.setBackgroundDrawable(ColorDrawable(90000000))
                it.isOutsideTouchable = true
            }
        }

    private fun reloadList() {
        pageNo = 1
        regionAdapter.clearItems()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
        loadPage()
    }

    private fun loadPage() {
        val map = HashMap<String, String>()
        map["pageNo"] = pageNo.toString()
        map["pageSize"] = "20"
        map["orgName"] = orgName
        map["orderBy"] = orderBy
        // Empty until a policy is picked; after that the picked entry's id is sent unchanged,
        // including the empty id of the first entry.
        map["ratePolicyId"] = policyId
        addDisposable(
            NetWorks.orgUserregionPage(map, object : CommDataObserver<AgentRegionMgtBean>(activity) {

                override fun onSuccess(data: AgentRegionMgtBean) {
                    totalPages = data.totalPage
                    if (data.rows.size > 0) {
                        requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                        if (pageNo > 1) {
                            regionAdapter.addItems(data.rows)
                        } else {
                            regionAdapter.setItems(data.rows)
                        }
                    } else {
                        requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    resetRefreshState()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // onLoadMore has already advanced pageNo, so stepping back makes the next
                    // load-more retry the failed page: a failure on page 4 leaves pageNo at 3. The
                    // error view shows only when the list is empty.
                    if (pageNo > 1) {
                        pageNo -= 1
                    }
                    if (regionAdapter.items.size <= 0) {
                        requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showError()
                    }
                    resetRefreshState()
                }
            })
        )
    }

    private fun loadPolicies() {
        addDisposable(
            NetWorks.listOwnerPolicy(mapOf<String, Any>(),
                object : CommDataObserver<PolicyModel>(activity) {

                    // Rebuilds policies from scratch on each response and puts the added entry
                    // first, so it lands at position 0 of the popup list.
                    override fun onSuccess(data: List<PolicyModel>) {
                        policies.clear()
                        policies.add(PolicyModel().also {
                            it.id = ""
                            it.policyDesc = "全部"
                        })
                        data.forEach {
                            policies.add(it)
                        }
                        policyAdapter?.setItems(policies, dropType)
                    }
                })
        )
    }

    private fun setTextBold(tv: TextView) {
        tv.applyFakeBold(true)
    }

    /**
     * Sets or clears fake bold on the view's text paint and asks for a redraw. It does nothing for
     * a null receiver and swallows any Throwable raised along the way.
     */
    private fun TextView?.applyFakeBold(isBold: Boolean) {
        try {
            if (this != null) {
                val paint = this.paint
                if (paint != null)
                    paint.isFakeBoldText = isBold
                postInvalidate()
            }
        } catch (e: Throwable) {
        }
    }

    private fun resetRefreshState() {
        // Ends the refresh and the load-more indicators together after both success and error,
        // since either gesture may have started the request.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
    }

    override fun onOrderByChanged(orderBy: String) {
        this.orderBy = orderBy
        reloadList()
    }

    override fun onOrgNameChanged(orgName: String) {
        this.orgName = orgName
        reloadList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalPages 2, pageNo 1 becomes 2 and that page loads. A further load-more closes
        // the indicator and disables paging until reloadList.
        if (totalPages > pageNo) {
            pageNo += 1
            loadPage()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK)
            reloadList()
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 every time the fragment resumes.
        reloadList()
    }

    override fun initView() {
        loadPolicies()
        (activity as AgencyAgentMGTByBossAct).iScreenListener = this
        requireView().findViewById<Button>(R.id.recycler_btn_next).text = "新增运营中心"
        requireView().findViewById<Button>(R.id.recycler_btn_next).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.recycler_btn_next).setOnClickListener {
            // Ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            when {
                currentTimeMillis - it.getViewTagLong() > 800 || it is Checkable -> {
                    it.setViewTagLong(currentTimeMillis)
                    // Started for a result, so an OK result from the add screen comes back through
                    // onActivityResult and reloads the list.
                    startActivityForResult(Intent(activity, AgencyAddNewlyRegionAct::class.java),
                        127)
                }
                else -> {
                }
            }
        }
        RecyclerViewHelper.setupVerticalLayout(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh))
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
            regionAdapter
        // Opens the detail screen with isDirect and isBranch set to true, and sends the row's
        // branchNo under the agentNo key.
        regionAdapter.setOnItemClickListener { view, position ->
            startActivity(Intent(activity,
                AgencyAgenctDetailByRegion::class.java).putExtra("isDirect", true)
                .putExtra("isBranch", true)
                .putExtra("orgType", regionAdapter.getItem(position).orgType)
                .putExtra("agentNo", regionAdapter.getItem(position).branchNo))
        }
        requireView().findViewById<TextView>(R.id.tv_active_policy).setOnClickListener {
            // Ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            when {
                currentTimeMillis - it.getViewTagLong() > 800 || it is Checkable -> {
                    it.setViewTagLong(currentTimeMillis)
                    // Anchors the popup below the tapped label; the first tap also builds it
                    // through the lazy property.
                    popupWindow.showAsDropDown(it as TextView, 0, 0, Gravity.BOTTOM)
                }
                else -> {
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.fragment_agent_manage_region
    }
}

/*
 * Fetches the caller's cashback policy detail and shows it in five lists: the service-fee entries
 * and four period lists of SIM-fee entries. initView hides the next-step button, gives each
 * RecyclerView a vertical layout and its lazily created adapter, then calls loadPolicyDetail. The
 * success callback normalises each entry and passes the lists to the matching adapters. Views are
 * found through getCachedView, whose map is emptied in onDestroyView.
 */
package com.quadalio.hjf.ui.activity.agency.mine

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.ActiveTemplateBean
import com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList
import com.quadalio.hjf.common.bean.SimFeePolicyDTOList
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyServiceFeeAdapter
import com.quadalio.hjf.ui.adapter.AgencyTrafficFeeAdapter

class MinePolicyActiveInfoFragment : BaseFragment() {
    /**
     * Maps a view id to the View found under the current root view; getCachedView fills it on
     * demand.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * There is one adapter per SIM-fee period. All four are built with the same item layout and
     * arguments and differ only in the items they receive.
     */
    val trafficFeeAdapterOne by lazy { AgencyTrafficFeeAdapter(com.code.haijiefu.R.layout.item_minepolicy_trafficfee, 20) }
    val trafficFeeAdapterTwo by lazy { AgencyTrafficFeeAdapter(com.code.haijiefu.R.layout.item_minepolicy_trafficfee, 20) }
    val trafficFeeAdapterThree by lazy { AgencyTrafficFeeAdapter(com.code.haijiefu.R.layout.item_minepolicy_trafficfee, 20) }
    val trafficFeeAdapterFour by lazy { AgencyTrafficFeeAdapter(com.code.haijiefu.R.layout.item_minepolicy_trafficfee, 20) }
    /**
     * Holds the service-fee entries shown in activeConfigRecyclerView.
     */
    val serviceFeeAdapter by lazy { AgencyServiceFeeAdapter(com.code.haijiefu.R.layout.item_minepolicy_active, 19) }

    /**
     * Sends the request with an empty parameter map and registers the returned handle through
     * addDisposable. On success, each entry gets isSelected copied from openStatus and is changed
     * in place, so the adapters show the response's own objects.
     */
    fun loadPolicyDetail() {
        addDisposable(NetWorks.selfCashbackPolicyDetail(emptyMap(), object : CommDataObserver<ActiveTemplateBean>(activity) {
            override fun onSuccess(activeTemplate: ActiveTemplateBean) {
                super.onSuccess(activeTemplate)
                // New lists are built on every response, so each setItems call receives a fresh
                // list.
                val rInfoOne = ArrayList<SimFeePolicyDTOList>()
                val rInfoTwo = ArrayList<SimFeePolicyDTOList>()
                val rInfoThree = ArrayList<SimFeePolicyDTOList>()
                val rInfoFour = ArrayList<SimFeePolicyDTOList>()
                val serviceList = ArrayList<ServiceFeePolicyDTOList>()
                // Service-fee entries keep their amounts whether they are open or not. Only the
                // SIM-fee loops below blank closed entries.
                for (simFeeDetail in activeTemplate.serviceFeePolicyDTOList) {
                    simFeeDetail.isSelected = simFeeDetail.openStatus
                    if (simFeeDetail.openStatus) {
                        simFeeDetail.cashbackAmt = simFeeDetail.cashbackAmt
                    }
                    serviceList.add(simFeeDetail)
                }
                // A closed SIM-fee entry has its amounts cleared. For example, openStatus false
                // with simFeeAmt 30.0 ends as simFeeAmt 0.0 and cashbackAmt "". The next three
                // loops apply the same rule to the second, third and fourth periods.
                for (simFeeDetail in activeTemplate.simFeeNewPolicyDTO.firstPeriodList) {
                    simFeeDetail.isSelected = simFeeDetail.openStatus
                    if (simFeeDetail.openStatus) {
                        simFeeDetail.cashbackAmt = simFeeDetail.cashbackAmt
                    } else {
                        simFeeDetail.simFeeAmt = 0.0
                        simFeeDetail.cashbackAmt = ""
                    }
                    rInfoOne.add(simFeeDetail)
                }
                for (simFeeDetail in activeTemplate.simFeeNewPolicyDTO.secondPeriodList) {
                    simFeeDetail.isSelected = simFeeDetail.openStatus
                    if (simFeeDetail.openStatus) {
                        simFeeDetail.cashbackAmt = simFeeDetail.cashbackAmt
                    } else {
                        simFeeDetail.simFeeAmt = 0.0
                        simFeeDetail.cashbackAmt = ""
                    }
                    rInfoTwo.add(simFeeDetail)
                }
                for (simFeeDetail in activeTemplate.simFeeNewPolicyDTO.thirdPeriodList) {
                    simFeeDetail.isSelected = simFeeDetail.openStatus
                    if (simFeeDetail.openStatus) {
                        simFeeDetail.cashbackAmt = simFeeDetail.cashbackAmt
                    } else {
                        simFeeDetail.simFeeAmt = 0.0
                        simFeeDetail.cashbackAmt = ""
                    }
                    rInfoThree.add(simFeeDetail)
                }
                for (simFeeDetail in activeTemplate.simFeeNewPolicyDTO.fourthPeriodList) {
                    simFeeDetail.isSelected = simFeeDetail.openStatus
                    if (simFeeDetail.openStatus) {
                        simFeeDetail.cashbackAmt = simFeeDetail.cashbackAmt
                    } else {
                        simFeeDetail.simFeeAmt = 0.0
                        simFeeDetail.cashbackAmt = ""
                    }
                    rInfoFour.add(simFeeDetail)
                }
                // Each period list goes to its own adapter, so the firstPeriodList entries appear
                // in trafficFeeConfigRecyclerView1, and so on up to 4.
                trafficFeeAdapterOne.setItems(rInfoOne)
                trafficFeeAdapterTwo.setItems(rInfoTwo)
                trafficFeeAdapterThree.setItems(rInfoThree)
                trafficFeeAdapterFour.setItems(rInfoFour)
                serviceFeeAdapter.setItems(serviceList)
            }
        }))
    }

    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.fragment_agent_detail_activeinfo
    }

    override fun initView() {
        (getCachedView(R.id.next_step) as Button).visibility = View.GONE
        // The service list uses setupVerticalLayout, while the four traffic-fee lists use
        // setupVerticalFullLayout.
        RecyclerViewHelper.setupVerticalLayout(getCachedView(R.id.activeConfigRecyclerView) as RecyclerView?)
        (getCachedView(R.id.activeConfigRecyclerView) as RecyclerView?)!!.adapter = serviceFeeAdapter
        RecyclerViewHelper.setupVerticalFullLayout(getCachedView(R.id.trafficFeeConfigRecyclerView1) as RecyclerView?)
        RecyclerViewHelper.setupVerticalFullLayout(getCachedView(R.id.trafficFeeConfigRecyclerView2) as RecyclerView?)
        RecyclerViewHelper.setupVerticalFullLayout(getCachedView(R.id.trafficFeeConfigRecyclerView3) as RecyclerView?)
        RecyclerViewHelper.setupVerticalFullLayout(getCachedView(R.id.trafficFeeConfigRecyclerView4) as RecyclerView?)
        (getCachedView(R.id.trafficFeeConfigRecyclerView1) as RecyclerView?)!!.adapter = trafficFeeAdapterOne
        (getCachedView(R.id.trafficFeeConfigRecyclerView2) as RecyclerView?)!!.adapter = trafficFeeAdapterTwo
        (getCachedView(R.id.trafficFeeConfigRecyclerView3) as RecyclerView?)!!.adapter = trafficFeeAdapterThree
        (getCachedView(R.id.trafficFeeConfigRecyclerView4) as RecyclerView?)!!.adapter = trafficFeeAdapterFour
        // The load is started last, so all five RecyclerViews already have their adapters when the
        // callback calls setItems.
        loadPolicyDetail()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    // Finds a view by id, caching it until the fragment's view is destroyed.
    fun getCachedView(id: Int): View? {
        // On a miss, the view is looked up under the fragment's root view. If there is no root
        // view or the id is not found, null is returned and nothing is cached, so a later call
        // tries the lookup again.
        var cached = viewCache[id]
        if (cached == null) {
            val root = this.view ?: return null
            cached = root.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied when the view is destroyed. Otherwise, after the view is recreated,
        // lookups would return Views from the destroyed hierarchy.
        clearViewCache()
    }
}

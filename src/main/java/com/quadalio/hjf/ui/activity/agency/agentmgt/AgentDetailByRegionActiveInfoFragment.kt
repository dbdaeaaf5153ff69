/*
 * Shows and edits a region agent's cashback policy, made of one service-fee list and four period
 * lists of traffic-fee items, each in its own RecyclerView. initView uses the host's isDirect flag
 * to pick the service-fee item layout and whether next_step shows. It then wires the five adapters
 * and calls loadCashbackPolicy, but only when regionDetail was given. The load decides which items
 * are selected and editable and fills the adapters. A debounced tap on next_step runs
 * validateConfig and, if that passes, submitCashbackPolicy, which sends only selected items and
 * finishes the host on success. The host activity must be AgencyAgenctDetailByRegion, since every
 * mode check and the finish call cast to it.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.view.View
import android.widget.Button
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R.id as ViewIds
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.ActiveTemplateBean
import com.quadalio.hjf.common.bean.AgentAndRegionDetail
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList
import com.quadalio.hjf.common.bean.ServiceFeePolicyParams
import com.quadalio.hjf.common.bean.SimFeeParamsDTO
import com.quadalio.hjf.common.bean.SimFeePolicyDTOList
import com.quadalio.hjf.common.bean.SimFeePolicyParams
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyServiceFeeAdapter
import com.quadalio.hjf.ui.adapter.AgencyTrafficFeeAdapter
import com.code.haijiefu.R

/**
 * 区域代理商详情-返现政策配置
 */
class AgentDetailByRegionActiveInfoFragment() : BaseFragment() {

    /**
     * A fragment made through the no-argument constructor, as when it is recreated, has no
     * regionDetail and loads no policy until the host shows a new one with the loaded detail.
     */
    constructor(re: AgentAndRegionDetail) : this() {
        // Must be set before initView runs, because initView is the only place that starts the
        // load.
        this.regionDetail = re
    }

    /**
     * Assigned only in initView, so validateConfig, submitCashbackPolicy and the load callback
     * must not run before initView.
     */
    lateinit var servicefeeAdapter: AgencyServiceFeeAdapter

    /**
     * The four traffic-fee adapters hold the first to fourth period lists in that order and are
     * bound to trafficFeeConfigRecyclerView1 to 4; each is created lazily on its first access,
     * which happens in initView.
     */
    val simfeeAdapter1 by lazy {
        AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20)
    }
    val simfeeAdapter2 by lazy {
        AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20)
    }
    val simfeeAdapter3 by lazy {
        AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20)
    }
    val simfeeAdapter4 by lazy {
        AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20)
    }

    /**
     * Supplies orgNo, the key both the load and the edit requests send; reading it before it is
     * set throws, which is why initView checks isInitialized first.
     */
    lateinit var regionDetail: AgentAndRegionDetail

    override fun getLayoutId(): Int {
        return R.layout.fragment_agent_detail_activeinfo
    }

    /**
     * Checks the five groups in a fixed order, service fee and then periods one to four, and stops
     * at the first group that has no selected item or has a selected item with an empty
     * cashbackAmt. For example, a valid service list with nothing selected in period one shows the
     * period-one message and returns false without looking at periods two to four.
     */
    fun validateConfig(): Boolean {
        val serviceSelected = servicefeeAdapter.getmObjects().filter { it.isSelected }
        val feeSelected1 = simfeeAdapter1.getmObjects().filter { it.isSelected }
        val feeSelected2 = simfeeAdapter2.getmObjects().filter { it.isSelected }
        val feeSelected3 = simfeeAdapter3.getmObjects().filter { it.isSelected }
        val feeSelected4 = simfeeAdapter4.getmObjects().filter { it.isSelected }

        // The else branch returns true straight from the function, so the toast below runs only
        // when one of the checks failed.
        val checkMsg = when {
            serviceSelected.isEmpty() || serviceSelected.any { StringUtils.isEmpty(it.cashbackAmt) } -> "请设置服务费金额"
            feeSelected1.isEmpty() || feeSelected1.any { StringUtils.isEmpty(it.cashbackAmt) } -> "请设置一期返现金额"
            feeSelected2.isEmpty() || feeSelected2.any { StringUtils.isEmpty(it.cashbackAmt) } -> "请设置二期返现金额"
            feeSelected3.isEmpty() || feeSelected3.any { StringUtils.isEmpty(it.cashbackAmt) } -> "请设置三期返现金额"
            feeSelected4.isEmpty() || feeSelected4.any { StringUtils.isEmpty(it.cashbackAmt) } -> "请设置四期返现金额"
            else -> return true
        }

        showToast(checkMsg)
        return false
    }

    /**
     * Fetches the stored policy for regionDetail.orgNo and builds the five adapter lists from the
     * response.
     */
    fun loadCashbackPolicy() {

        val map = mutableMapOf<String, String>()
        map["orgNo"] = regionDetail.orgNo

        addDisposable(
            NetWorks.cashbackPolicyDetail(map, object : CommDataObserver<ActiveTemplateBean>(activity) {

                override fun onSuccess(activeTemplate: ActiveTemplateBean) {
                    super.onSuccess(activeTemplate)

                    val simFeePolicyDTOList1 = mutableListOf<SimFeePolicyDTOList>()
                    val simFeePolicyDTOList2 = mutableListOf<SimFeePolicyDTOList>()
                    val simFeePolicyDTOList3 = mutableListOf<SimFeePolicyDTOList>()
                    val simFeePolicyDTOList4 = mutableListOf<SimFeePolicyDTOList>()
                    val serviceFeePolicyDTOList = mutableListOf<ServiceFeePolicyDTOList>()

                    // In direct mode every item is kept, preselected from openStatus, and unopened
                    // items lose their cashbackAmt so they start blank. Otherwise only open items
                    // are kept, all selected and locked against editing. So an item with
                    // openStatus false shows unchecked with an empty amount in direct mode and is
                    // dropped in the other mode. The response objects are changed in place, and
                    // the same rule repeats for each period list below.
                    activeTemplate.serviceFeePolicyDTOList.forEach {
                        if ((activity as AgencyAgenctDetailByRegion).isDirect) {
                            it.isSelected = it.openStatus
                            if (it.openStatus.not()) {
                                it.cashbackAmt = ""
                            }
                            serviceFeePolicyDTOList.add(it)
                        } else {
                            if (it.openStatus) {
                                it.isSelected = true
                                it.isEditable = false
                                serviceFeePolicyDTOList.add(it)
                            }
                        }
                    }

                    activeTemplate.simFeeNewPolicyDTO.firstPeriodList.forEach {
                        if ((activity as AgencyAgenctDetailByRegion).isDirect) {
                            it.isSelected = it.openStatus
                            if (it.openStatus.not()) {
                                it.cashbackAmt = ""
                            }
                            simFeePolicyDTOList1.add(it)
                        } else {
                            if (it.openStatus) {
                                it.isSelected = true
                                it.isEditable = false
                                simFeePolicyDTOList1.add(it)
                            }
                        }
                    }

                    activeTemplate.simFeeNewPolicyDTO.secondPeriodList.forEach {
                        if ((activity as AgencyAgenctDetailByRegion).isDirect) {
                            it.isSelected = it.openStatus
                            if (it.openStatus.not()) {
                                it.cashbackAmt = ""
                            }
                            simFeePolicyDTOList2.add(it)
                        } else {
                            if (it.openStatus) {
                                it.isSelected = true
                                it.isEditable = false
                                simFeePolicyDTOList2.add(it)
                            }
                        }
                    }

                    activeTemplate.simFeeNewPolicyDTO.thirdPeriodList.forEach {
                        if ((activity as AgencyAgenctDetailByRegion).isDirect) {
                            it.isSelected = it.openStatus
                            if (it.openStatus.not()) {
                                it.cashbackAmt = ""
                            }
                            simFeePolicyDTOList3.add(it)
                        } else {
                            if (it.openStatus) {
                                it.isSelected = true
                                it.isEditable = false
                                simFeePolicyDTOList3.add(it)
                            }
                        }
                    }

                    activeTemplate.simFeeNewPolicyDTO.fourthPeriodList.forEach {
                        if ((activity as AgencyAgenctDetailByRegion).isDirect) {
                            it.isSelected = it.openStatus
                            if (it.openStatus.not()) {
                                it.cashbackAmt = ""
                            }
                            simFeePolicyDTOList4.add(it)
                        } else {
                            if (it.openStatus) {
                                it.isSelected = true
                                it.isEditable = false
                                simFeePolicyDTOList4.add(it)
                            }
                        }
                    }

                    // Adapters are filled only after all five lists are built, each from its
                    // matching response list: period one to four, then service fee.
                    simfeeAdapter1.setItems(simFeePolicyDTOList1)
                    simfeeAdapter2.setItems(simFeePolicyDTOList2)
                    simfeeAdapter3.setItems(simFeePolicyDTOList3)
                    simfeeAdapter4.setItems(simFeePolicyDTOList4)
                    servicefeeAdapter.setItems(serviceFeePolicyDTOList)
                }
            })
        )
    }

    /**
     * Copies only items whose isSelected is true into new param objects, taking policy name,
     * configId, fee amount and cashbackAmt. It does no checking of its own, so callers run
     * validateConfig first, as the click listener does.
     */
    fun submitCashbackPolicy() {

        val servicePolicy = mutableListOf<ServiceFeePolicyParams>()
        // Collects the four period lists into one SimFeeParamsDTO, matching the simFeeNewPolicyDTO
        // field of the loaded template.
        val simFeePolicy = SimFeeParamsDTO()

        simfeeAdapter1.getmObjects().filter { it.isSelected }.forEach {
            simFeePolicy.firstPeriodList.add(
                SimFeePolicyParams().apply {
                    policyName = it.policyName
                    configId = it.configId
                    simFeeAmt = it.simFeeAmt
                    cashbackAmt = it.cashbackAmt
                }
            )
        }

        simfeeAdapter2.getmObjects().filter { it.isSelected }.forEach {
            simFeePolicy.secondPeriodList.add(
                SimFeePolicyParams().apply {
                    policyName = it.policyName
                    configId = it.configId
                    simFeeAmt = it.simFeeAmt
                    cashbackAmt = it.cashbackAmt
                }
            )
        }

        simfeeAdapter3.getmObjects().filter { it.isSelected }.forEach {
            simFeePolicy.thirdPeriodList.add(
                SimFeePolicyParams().apply {
                    policyName = it.policyName
                    configId = it.configId
                    simFeeAmt = it.simFeeAmt
                    cashbackAmt = it.cashbackAmt
                }
            )
        }

        simfeeAdapter4.getmObjects().filter { it.isSelected }.forEach {
            simFeePolicy.fourthPeriodList.add(
                SimFeePolicyParams().apply {
                    policyName = it.policyName
                    configId = it.configId
                    simFeeAmt = it.simFeeAmt
                    cashbackAmt = it.cashbackAmt
                }
            )
        }

        // Service items send configId, serviceFeeAmt and cashbackAmt only, with no policyName,
        // unlike the period items above.
        servicefeeAdapter.getmObjects().filter { it.isSelected }.forEach {

            servicePolicy.add(
                ServiceFeePolicyParams().apply {
                    configId = it.configId
                    serviceFeeAmt = it.serviceFeeAmt
                    cashbackAmt = it.cashbackAmt
                }
            )
        }

        // The keys match the field names of the loaded template, so the edited lists go back under
        // the same names they were read from.
        val params = mutableMapOf<String, Any>()
        params["orgNo"] = regionDetail.orgNo
        params["simFeeNewPolicyDTO"] = simFeePolicy
        params["serviceFeePolicyDTOList"] = servicePolicy

        addDisposable(
            NetWorks.cashbackPolicyEdit(params, object : CommDataObserver<CommonData>(activity) {
                // On success the host activity is finished, so the screen closes after the toast.
                override fun onSuccess(activeTemplate: CommonData) {
                    super.onSuccess(activeTemplate)
                    showToast("编辑成功")
                    (activity as AgencyAgenctDetailByRegion).finish()
                }
            })
        )
    }

    /**
     * In the non-direct mode the next_step button is GONE and receives no taps, so the
     * validate-and-submit path is reachable only in direct mode.
     */
    override fun initView() {

        if ((activity as AgencyAgenctDetailByRegion).isDirect) {
            requireView().findViewById<Button>(ViewIds.next_step).visibility = View.VISIBLE
            servicefeeAdapter = AgencyServiceFeeAdapter(R.layout.item_agentdetail_active, 19)
        } else {
            requireView().findViewById<Button>(ViewIds.next_step).visibility = View.GONE
            servicefeeAdapter = AgencyServiceFeeAdapter(R.layout.item_agentdetail_active_noedit, 19)
        }

        // The service-fee list scrolls vertically, while the four period lists below scroll
        // horizontally.
        RecyclerViewHelper.setupVerticalLayout(requireView().findViewById(ViewIds.activeConfigRecyclerView))
        requireView().findViewById<RecyclerView>(ViewIds.activeConfigRecyclerView).adapter = servicefeeAdapter

        RecyclerViewHelper.setupHorizontalLayout(requireView().findViewById<RecyclerView>(ViewIds.trafficFeeConfigRecyclerView1))
        RecyclerViewHelper.setupHorizontalLayout(requireView().findViewById<RecyclerView>(ViewIds.trafficFeeConfigRecyclerView2))
        RecyclerViewHelper.setupHorizontalLayout(requireView().findViewById<RecyclerView>(ViewIds.trafficFeeConfigRecyclerView3))
        RecyclerViewHelper.setupHorizontalLayout(requireView().findViewById<RecyclerView>(ViewIds.trafficFeeConfigRecyclerView4))

        requireView().findViewById<RecyclerView>(ViewIds.trafficFeeConfigRecyclerView1).adapter = simfeeAdapter1
        requireView().findViewById<RecyclerView>(ViewIds.trafficFeeConfigRecyclerView2).adapter = simfeeAdapter2
        requireView().findViewById<RecyclerView>(ViewIds.trafficFeeConfigRecyclerView3).adapter = simfeeAdapter3
        requireView().findViewById<RecyclerView>(ViewIds.trafficFeeConfigRecyclerView4).adapter = simfeeAdapter4

        val nextStep = requireView().findViewById<Button>(ViewIds.next_step)
        // Passes the button itself as the debounce target, so the time of the last accepted click
        // is stored as a tag on that view.
        nextStep.setOnClickListener(DebouncedClickListener(nextStep, 800L, this))

        // Skips the load for a fragment built through the no-argument constructor.
        if (::regionDetail.isInitialized) loadCashbackPolicy()
    }

    // 点击监听器（防抖）
    class DebouncedClickListener(
        private val target: View,
        private val interval: Long,
        private val fragment: AgentDetailByRegionActiveInfoFragment
    ) : View.OnClickListener {

        /**
         * Accepts a click only when more than interval milliseconds have passed since the last
         * accepted one, or when the target is Checkable. With interval 800 and a last accepted
         * click at 1000, a click at 1700 is ignored (700) and one at 1900 passes (900). Ignored
         * clicks leave the tag unchanged, so they don't push the window forward.
         */
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // Checkable 控件不做防抖
            if (now - target.getViewTagLong() > interval || target is Checkable) {
                target.setViewTagLong(now)

                // Validation runs on every accepted click, and the submit request is sent only
                // when validation returns true.
                if (fragment.validateConfig()) fragment.submitCashbackPolicy()
            }
        }
    }
}

/*
 * Builds a new activity cashback policy from a template: it fetches a service-fee option list and
 * four periods of SIM-fee options, shows them in five lists, checks the user's choices and posts
 * the chosen entries to the server. onCreate binds the lists and then calls loadTemplate, which
 * fills the adapters when the response arrives. The Next button goes through
 * DebouncedClickListener, which runs checkInput and only calls submit if that passes. Both
 * checkInput and submit read the adapters' current items and use each item's isSelected flag.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt

import android.os.Bundle
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.ActiveTemplateBean
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList
import com.quadalio.hjf.common.bean.ServiceFeePolicyParams
import com.quadalio.hjf.common.bean.SimFeeParamsDTO
import com.quadalio.hjf.common.bean.SimFeePolicyDTOList
import com.quadalio.hjf.common.bean.SimFeePolicyParams
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyServiceFeeAdapter
import com.quadalio.hjf.ui.adapter.AgencyTrafficFeeAdapter
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_add_active_template.*

class AddActiveTemplateAct : BaseActivity() {
    // One adapter for each cashback period, first to fourth. loadTemplate fills them in that order
    // and submit reads them back the same way, so keep the numbering matched.
    val simFeeAdapter1 by lazy {
        AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20)
    }
    val simFeeAdapter2 by lazy {
        AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20)
    }
    val simFeeAdapter3 by lazy {
        AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20)
    }
    val simFeeAdapter4 by lazy {
        AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20)
    }
    val serviceFeeAdapter by lazy {
        AgencyServiceFeeAdapter(R.layout.item_agentdetail_active, 19)
    }

    private fun initRecyclerViews() {
        RecyclerViewHelper.setupVerticalLayout(activeConfigRecyclerView)
        activeConfigRecyclerView.adapter = serviceFeeAdapter
        RecyclerViewHelper.setupVerticalFullLayout(trafficFeeConfigRecyclerView1)
        RecyclerViewHelper.setupVerticalFullLayout(trafficFeeConfigRecyclerView2)
        RecyclerViewHelper.setupVerticalFullLayout(trafficFeeConfigRecyclerView3)
        RecyclerViewHelper.setupVerticalFullLayout(trafficFeeConfigRecyclerView4)
        trafficFeeConfigRecyclerView1.adapter = simFeeAdapter1
        trafficFeeConfigRecyclerView2.adapter = simFeeAdapter2
        trafficFeeConfigRecyclerView3.adapter = simFeeAdapter3
        trafficFeeConfigRecyclerView4.adapter = simFeeAdapter4
        // The listener is given this activity so it can call checkInput and submit. Taps closer
        // together than 800 ms are dropped.
        btnNext.setOnClickListener(DebouncedClickListener(btnNext,800,this))
    }

    fun checkInput(): Boolean {
        // A blank name makes takeIf return null, so the name prompt is used. Otherwise the lists
        // are checked in order and the first failing one sets the message. For example, with name
        // "A" and a selected service-fee row with no cashback, the service-fee message is chosen
        // and the four period lists are never checked. An empty string means every check passed.
        var toast: String = tvName.text.toString().takeIf { it.isNotBlank() }?.let {
            when {
                serviceFeeAdapter.getmObjects().missingFee() -> "请设置服务费金额"
                simFeeAdapter1.getmObjects().missingFee() -> "请设置一期返现金额"
                simFeeAdapter2.getmObjects().missingFee() -> "请设置二期返现金额"
                simFeeAdapter3.getmObjects().missingFee() -> "请设置三期返现金额"
                simFeeAdapter4.getmObjects().missingFee() -> "请设置四期返现金额"
                else -> ""
            }
        } ?: "请输入模板名称"

        // A blank message means the input is valid. Anything else is shown to the user and blocks
        // submission.
        return if (toast.isBlank()) {
            true
        } else {
            showToast(toast); false
        }
    }

    // True when nothing is selected or a selected entry has no cashback amount
    @JvmName("missingServiceFee")
    private fun List<ServiceFeePolicyDTOList>.missingFee() =
        none { it.isSelected } || any { it.isSelected && StringUtils.isEmpty(it.cashbackAmt) }

    // Once generics are erased this has the same JVM signature as the service-fee version, so the
    // @JvmName above is what keeps the two apart.
    private fun List<SimFeePolicyDTOList>.missingFee() =
        none { it.isSelected } || any { it.isSelected && StringUtils.isEmpty(it.cashbackAmt) }

    fun loadTemplate() {
        // Requests the template with no parameters. The call is registered through addDisposable,
        // and the observer is bound to this activity.
        addDisposable(NetWorks.queryAddDisplay(emptyMap(), object : CommDataObserver<ActiveTemplateBean>(this) {
            override fun onSuccess(activeTemplate: ActiveTemplateBean) {
                super.onSuccess(activeTemplate)
                // run puts the bean's fields in scope, so each adapter's items are replaced by the
                // matching list from the response.
                activeTemplate.run {
                    simFeeAdapter1.setItems(simFeeNewPolicyDTO.firstPeriodList)
                    simFeeAdapter2.setItems(simFeeNewPolicyDTO.secondPeriodList)
                    simFeeAdapter3.setItems(simFeeNewPolicyDTO.thirdPeriodList)
                    simFeeAdapter4.setItems(simFeeNewPolicyDTO.fourthPeriodList)
                    serviceFeeAdapter.setItems(serviceFeePolicyDTOList)
                }
            }
        }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_active_template)

        initRecyclerViews()
        loadTemplate()

    }

    // Does not validate on its own. It relies on its caller having already passed checkInput, so
    // only selected rows are sent.
    fun submit(){
        // 收集服务费政策
        val deposit = mutableListOf<ServiceFeePolicyParams>()

        // 收集SIM卡费用政策
        val trafficFee = SimFeeParamsDTO().apply {
            // 第一期
            simFeeAdapter1.getmObjects().filter { it.isSelected }
                .forEach { item ->
                    firstPeriodList.add(SimFeePolicyParams().apply {
                        // Only the id, fee and cashback are copied for each selected row. Other
                        // item fields are not sent.
                        configId = item.configId
                        simFeeAmt = item.simFeeAmt
                        cashbackAmt = item.cashbackAmt
                    })
                }
            // 第二期
            simFeeAdapter2.getmObjects().filter { it.isSelected }
                .forEach { item ->
                    secondPeriodList.add(SimFeePolicyParams().apply {
                        configId = item.configId
                        simFeeAmt = item.simFeeAmt
                        cashbackAmt = item.cashbackAmt
                    })
                }
            // 第三期
            simFeeAdapter3.getmObjects().filter { it.isSelected }
                .forEach { item ->
                    thirdPeriodList.add(SimFeePolicyParams().apply {
                        configId = item.configId
                        simFeeAmt = item.simFeeAmt
                        cashbackAmt = item.cashbackAmt
                    })
                }
            // 第四期
            simFeeAdapter4.getmObjects().filter { it.isSelected }
                .forEach { item ->
                    fourthPeriodList.add(SimFeePolicyParams().apply {
                        configId = item.configId
                        simFeeAmt = item.simFeeAmt
                        cashbackAmt = item.cashbackAmt
                    })
                }
        }

        // 提取选中的服务费配置
        serviceFeeAdapter.getmObjects().filter { it.isSelected }.forEach { it ->
            deposit.add(ServiceFeePolicyParams().apply {
                // Selected service-fee rows go into the deposit list, which is sent under the
                // depositPolicy key.
                configId = it.configId
                serviceFeeAmt = it.serviceFeeAmt
                cashbackAmt = it.cashbackAmt
            })
        }

        val maps = mutableMapOf<String, Any?>()
        // The name is sent exactly as typed, without trimming, even though checkInput only tested
        // it for blankness.
        maps["activityCashbackPolicyName"] = tvName.text.toString()
        maps["simFeeNewPolicyDTO"] = trafficFee
        maps["depositPolicy"] = deposit
        addDisposable(NetWorks.cashbackPolicyAdd(maps,object :
            CommDataObserver<CommonData>(this) {
            override fun onSuccess(activeTemplate: CommonData) {
                super.onSuccess(activeTemplate)
                showToast("添加成功")
                // Closes the screen only after the server accepts the policy.
                finish()
            }
        }))
    }
}

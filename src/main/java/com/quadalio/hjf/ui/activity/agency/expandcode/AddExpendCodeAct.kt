/*
 * Creates an extension code: the user enters a name, picks a team rate policy and an activity
 * cashback template in two child screens, and adjusts four cashback period lists plus a service
 * fee list. onCreate wires the views and fetches the editable template from the server. Results
 * from the child screens (request codes 129 and 130) fill the policy display and pre-select
 * matching template rows. The lists held in activeSimFeePolicy and serviceFeePolicyList are shared
 * by the load, the template selection and the adapters. Pressing next validates the form, sends
 * only the selected rows, and closes the screen when the server reports success.
 */
package com.quadalio.hjf.ui.activity.agency.expandcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable

import com.code.haijiefu.R
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.ActiveSimFeePolicyDTO
import com.quadalio.hjf.common.bean.ActiveTemplateBean
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.PolicyCheckBean
import com.quadalio.hjf.common.bean.PolicyFeeBean
import com.quadalio.hjf.common.bean.PolicyMGT
import com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList
import com.quadalio.hjf.common.bean.ServiceFeePolicyParams
import com.quadalio.hjf.common.bean.SimFeeParamsDTO
import com.quadalio.hjf.common.bean.SimFeePolicyParams
import com.quadalio.hjf.common.recycler.setupHorizontalLayout
import com.quadalio.hjf.common.recycler.setupVerticalLayout
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.threelib.retrofit.rsa.GsonUtil
import com.quadalio.hjf.ui.activity.agency.policymgt.AgencySelectFeePolicyAct
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerAutoActivity
import com.quadalio.hjf.ui.adapter.AgencyServiceFeeAdapter
import com.quadalio.hjf.ui.adapter.AgencyTrafficFeeAdapter
import com.quadalio.hjf.ui.adapter.PolicyChannelHorizontalAdapter
import com.quadalio.hjf.ui.adapter.PolicyRecyclerTxtAdapter
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson


import kotlinx.android.synthetic.main.activity_edit_expendcode.*

import java.util.ArrayList

class AddExpendCodeAct : BaseActivity() {
    /**
     * Shows one entry per channel code found in the chosen rate policy. Picking an entry replaces
     * the fee list in policyTxtAdapter.
     */
    private val channelAdapter by lazy { PolicyChannelHorizontalAdapter(this) }
    private val policyTxtAdapter by lazy { PolicyRecyclerTxtAdapter(ArrayList()) }

    /**
     * Four identical adapters, one per cashback period, each filled from the matching list of
     * activeSimFeePolicy. Validation and submission both read the isSelected and cashbackAmt
     * values that their rows carry.
     */
    val trafficFeeAdapter1 by lazy { AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20) }
    val trafficFeeAdapter2 by lazy { AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20) }
    val trafficFeeAdapter3 by lazy { AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20) }
    val trafficFeeAdapter4 by lazy { AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20) }
    /**
     * Holds the service fee rows, which are validated and submitted the same way as the period
     * rows.
     */
    val serviceFeeAdapter by lazy { AgencyServiceFeeAdapter(R.layout.item_agentdetail_active, 19) }

    /**
     * Starts empty and is replaced by the server template in loadActiveTemplate. The
     * template-selection result then edits its rows in place, so until the load has answered, that
     * result has nothing to match against.
     */
    var activeSimFeePolicy = ActiveSimFeePolicyDTO()
    /**
     * Same lifecycle as activeSimFeePolicy, but for the service fee rows.
     */
    var serviceFeePolicyList = ArrayList<ServiceFeePolicyDTOList>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_expendcode)
        initViews()
        // The template is requested once per creation. Until it answers, all five adapters are
        // empty, so once a name and policy are filled the service fee rule is the first to fail.
        loadActiveTemplate()
    }

    /**
     * 表单验证
     */
    private fun isFormValid(): Boolean {
        // The when picks the first failing rule, so only one message is shown per press; for
        // example, a blank name with no policy chosen reports just the name. Each list rule fails
        // when no row is selected or when any selected row has an empty cashbackAmt. Unselected
        // rows with empty amounts are ignored.
        val error = run {
            when {
                // 扩展码名称验证
                tvName.text.toString().isBlank() -> "请输入拓展码名称"

                // 团队政策验证
                tvPolicy.text.toString().isBlank() -> "请选择团队政策"

                // 服务费金额验证
                serviceFeeAdapter.getmObjects().none { it.isSelected } || serviceFeeAdapter.getmObjects().filter { it.isSelected }.any { StringUtils.isEmpty(it.cashbackAmt) } -> "请设置服务费金额"

                // 一期返现金额验证
                trafficFeeAdapter1.getmObjects().none { it.isSelected } || trafficFeeAdapter1.getmObjects().filter { it.isSelected }.any { StringUtils.isEmpty(it.cashbackAmt) } -> "请设置一期返现金额"

                // 二期返现金额验证
                trafficFeeAdapter2.getmObjects().none { it.isSelected } || trafficFeeAdapter2.getmObjects().filter { it.isSelected }.any { StringUtils.isEmpty(it.cashbackAmt) } -> "请设置二期返现金额"

                // 三期返现金额验证
                trafficFeeAdapter3.getmObjects().none { it.isSelected } || trafficFeeAdapter3.getmObjects().filter { it.isSelected }.any { StringUtils.isEmpty(it.cashbackAmt) } -> "请设置三期返现金额"

                // 四期返现金额验证
                trafficFeeAdapter4.getmObjects().none { it.isSelected } || trafficFeeAdapter4.getmObjects().filter { it.isSelected }.any { StringUtils.isEmpty(it.cashbackAmt) } -> "请设置四期返现金额"

                else -> ""
            }
        }
        // An empty string means every rule passed.
        if (error.isNotBlank()) {
            showToast(error)
            return false
        }
        return true
    }

    /**
     * 初始化所有视图组件及其监听事件
     */
    private fun initViews() {
        // The tabs are added before the listener is registered, so selecting the first tab here
        // does not call onTabSelected. The starting visibility of the two panels comes from the
        // layout.
        tablayout.addTab(tablayout.newTab().setText("费率政策"), true)
        tablayout.addTab(tablayout.newTab().setText("活动返现政策"))

        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 0 shows the rate-policy panel and tab 1 shows the cashback panel; each hides
                // the other.
                when(tab.position){
                    0 -> {
                        llPolicyfee.visibility = View.VISIBLE
                        llActive.visibility = View.GONE
                    }
                    1 -> {
                        llPolicyfee.visibility = View.GONE
                        llActive.visibility = View.VISIBLE

                    }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // 初始化通道适配器
        channelRecyclerView.setupHorizontalLayout()
        channelRecyclerView.adapter = channelAdapter

        feeRecyclerView.setupVerticalLayout()
        feeRecyclerView.adapter = policyTxtAdapter
        // Selecting a channel shows that channel's fees, which were grouped by channel code when
        // the rate policy result came back.
        channelAdapter.listener = object : PolicyChannelHorizontalAdapter.PolicyChannelHorizontalListener {

            override fun onSelected(t: PolicyCheckBean) {
                policyTxtAdapter.setFeeList(t.feeList)
            }
        }
        // 初始化政策适配器
        trafficFeeConfigRecyclerView1.setupVerticalLayout()
        trafficFeeConfigRecyclerView2.setupVerticalLayout()
        trafficFeeConfigRecyclerView3.setupVerticalLayout()
        trafficFeeConfigRecyclerView4.setupVerticalLayout()
        trafficFeeConfigRecyclerView1.adapter = trafficFeeAdapter1
        trafficFeeConfigRecyclerView2.adapter = trafficFeeAdapter2
        trafficFeeConfigRecyclerView3.adapter = trafficFeeAdapter3
        trafficFeeConfigRecyclerView4.adapter = trafficFeeAdapter4

        // 活动返现政策配置
        activeConfigRecyclerView.setupVerticalLayout()
        activeConfigRecyclerView.adapter = serviceFeeAdapter

        // 团队政策选择点击事件（800ms 内防重复点击）
        val policyView = tvPolicy
        policyView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A click goes through only if more than 800 ms have passed since the last accepted
            // one, as stored with setViewTagLong. For example, clicks are accepted at 1000,
            // ignored at 1500 and accepted again at 1900. A Checkable view skips the time check.
            // The other two buttons use the same pattern.
            if (currentTimeMillis - getViewTagLong(policyView) > 800L || policyView is Checkable) {
                setViewTagLong(policyView, currentTimeMillis)
                // Request code 129 is matched in onActivityResult, which reads the chosen policy
                // from the result extras.
                startActivityForResult(
                    Intent(this, AgencySelectFeePolicyAct::class.java).putExtra("isSelected",true),
                    129
                )
            }
        }

        // Shows the text passed by the adapter in a dialog with a single confirm button.
        policyTxtAdapter.setCopyListener {
            DialogUtils.showSimpleConfirmDialog(
                this,
                "提示",
                it,
                "确定",
                null
            )
        }
        // 活动返现政策选择点击事件（800ms 内防重复点击）
        val activeView = tvActive
        activeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(activeView) > 800L || activeView is Checkable) {
                setViewTagLong(activeView, currentTimeMillis)
                // Request code 130 is matched in onActivityResult, which expects the chosen
                // template as JSON under the ActiveTemplateBean extra.
                startActivityForResult(
                    Intent(this, RecyclerAutoActivity::class.java).putExtra(
                        "class_name",
                        "选择活动返现政策"
                    ),
                    130
                )
            }
        }

        // 下一步按钮点击事件（800ms 内防重复点击）
        val nextView = btnNext
        nextView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(nextView) > 800L || nextView is Checkable) {
                setViewTagLong(nextView, currentTimeMillis)
                // The debounce time is recorded before validation, so a failed check still blocks
                // the next 800 ms of clicks. Submission runs only after every rule passes.
                if (isFormValid()) {// 执行表单提交逻辑
                    submitExtensionCode()
                }
            }
        }
    }

    /**
     * 提交拓展码信息
     */
    fun submitExtensionCode() {
        // Builds the request body only from rows the user left selected. Each selected period row
        // becomes a SimFeePolicyParams that copies its name, config id, SIM fee and cashback, and
        // unselected rows are dropped. When this is reached through the next button, validation
        // has already ensured that each list has at least one selected row with an amount.
        val serviceFeeList = ArrayList<ServiceFeePolicyParams>();
        val feeParamsDTO = SimFeeParamsDTO()
        for (feePolicyDTO in trafficFeeAdapter1.getmObjects().filter { it.isSelected }) {
            feeParamsDTO.firstPeriodList.add(SimFeePolicyParams().apply {
                policyName = feePolicyDTO.policyName
                configId = feePolicyDTO.configId
                simFeeAmt = feePolicyDTO.simFeeAmt
                cashbackAmt = feePolicyDTO.cashbackAmt
            })
        }
        for (feePolicyDTO in trafficFeeAdapter2.getmObjects().filter { it.isSelected }) {
            feeParamsDTO.secondPeriodList.add(SimFeePolicyParams().apply {
                policyName = feePolicyDTO.policyName
                configId = feePolicyDTO.configId
                simFeeAmt = feePolicyDTO.simFeeAmt
                cashbackAmt = feePolicyDTO.cashbackAmt
            })
        }
        for (feePolicyDTO in trafficFeeAdapter3.getmObjects().filter { it.isSelected }) {
            feeParamsDTO.thirdPeriodList.add(SimFeePolicyParams().apply {
                policyName = feePolicyDTO.policyName
                configId = feePolicyDTO.configId
                simFeeAmt = feePolicyDTO.simFeeAmt
                cashbackAmt = feePolicyDTO.cashbackAmt
            })
        }
        for (feePolicyDTO in trafficFeeAdapter4.getmObjects().filter { it.isSelected }) {
            feeParamsDTO.fourthPeriodList.add(SimFeePolicyParams().apply {
                policyName = feePolicyDTO.policyName
                configId = feePolicyDTO.configId
                simFeeAmt = feePolicyDTO.simFeeAmt
                cashbackAmt = feePolicyDTO.cashbackAmt
            })
        }

        // 准备服务费政策参数
        for (activeFeePolicy in serviceFeeAdapter.getmObjects().filter { it.isSelected }) {
            serviceFeeList.add(ServiceFeePolicyParams().apply {
                configId = activeFeePolicy.configId
                serviceFeeAmt = activeFeePolicy.serviceFeeAmt
                cashbackAmt = activeFeePolicy.cashbackAmt
            })
        }


        // 准备提交参数
        val param = mutableMapOf<String, Any>().apply {
            put("extensionName", tvName.text.toString())
            // The tag holds the policy id stored by the 129 result, so it pairs with the
            // description shown in tvPolicy.
            put("ratePolicyId", tvPolicy.tag.toString())
            put("serviceFeePolicyDTOList", serviceFeeList)
            put("simFeeNewPolicyDTO", feeParamsDTO)
        }

        // 执行提交请求
        addDisposable(
            NetWorks.addAgentExtensionCode(
                param,
                object : CommDataObserver<CommonData>(this) {
                    override fun onSuccess(data: CommonData) {
                        finish()
                    }
                })
        )
    }


    /**
     * Fetches the template with no parameters, keeps its lists in the two shared fields and hands
     * each list to its adapter. The same list objects are later edited in place by the 130 result.
     */
    fun loadActiveTemplate() {
        addDisposable(
            NetWorks.queryAddDisplay(
                emptyMap(),
                object : CommDataObserver<ActiveTemplateBean>(this) {
                    override fun onSuccess(activeTemplate: ActiveTemplateBean) {
                        super.onSuccess(activeTemplate)
                        activeSimFeePolicy = activeTemplate.simFeeNewPolicyDTO;
                        serviceFeePolicyList = activeTemplate.serviceFeePolicyDTOList;
                        trafficFeeAdapter1.setItems(activeSimFeePolicy.firstPeriodList)
                        trafficFeeAdapter2.setItems(activeSimFeePolicy.secondPeriodList)
                        trafficFeeAdapter3.setItems(activeSimFeePolicy.thirdPeriodList)
                        trafficFeeAdapter4.setItems(activeSimFeePolicy.fourthPeriodList)
                        serviceFeeAdapter.setItems(serviceFeePolicyList)
                    }
                })
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored and leave the current selections unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                129 -> {
                    // The chosen policy arrives as a Serializable extra. Its id goes into the tag
                    // that submitExtensionCode reads as ratePolicyId.
                    val policyfee = data?.extras?.getSerializable("policyFee") as PolicyMGT
                    tvPolicy.text = policyfee.policyDesc
                    tvPolicy.tag = policyfee.id
                    LogUtil.log(Gson().toJson(policyfee))


                    val rateDTOList = policyfee.rateDTOList
                    // Groups rates by channel code in first-seen order, because mutableMapOf keeps
                    // insertion order. For example, rates for channels A, B, A give A with two
                    // rates first, then B with one.
                    val feeMap = mutableMapOf<String, ArrayList<PolicyFeeBean>>()
                    for (rateDTO in rateDTOList) {
                        val channelCode = rateDTO.channelCode
                        val data = feeMap.getOrPut(channelCode) {
                            ArrayList()
                        }
                        data.add(rateDTO)
                    }
                    val policyChannerList = ArrayList<PolicyCheckBean>()
                    feeMap.entries.forEach {
                        PolicyCheckBean().apply {
                            channelCode = it.key
                            isChecked = true
                            // Each group goes through a Gson round trip to become a list of
                            // PolicyFeeBean, and every channel starts checked.
                            feeList = GsonUtil.gsonToObjectList(
                                Gson().toJson(
                                    it.value
                                ),
                                PolicyFeeBean::class.java
                            )
                            policyChannerList.add(this)
                        }
                    }
                    // Position 0 is selected before the data is set, so the highlighted channel
                    // matches the fee list shown on the next lines.
                    channelAdapter.selectedPosition = 0
                    channelAdapter.setItems(policyChannerList)
                    // When the policy has no rates, the fee list is left unchanged.
                    if (policyChannerList.isNotEmpty()) policyTxtAdapter.setFeeList(policyChannerList[0].feeList)
                }

                130 -> {
                    val tempjson = data?.extras?.getString("ActiveTemplateBean")
                    // 根据 configId 关联选择
                    if (!StringUtils.isEmpty(tempjson)) {
                        val activeTemplate = Gson().fromJson(tempjson, ActiveTemplateBean::class.java)
                            tvActive.text = activeTemplate.templateName
                            // For each period, every current row is first cleared. It is then
                            // marked selected, with the template's cashback copied over, when a
                            // template row has the same configId. If several template rows share
                            // an id, the last one's amount wins, and template rows without a match
                            // are ignored. For example, current ids 1, 2, 3 and template ids 2 and
                            // 3 with amounts 5 and 8 give row 1 unselected and empty, row 2
                            // selected with 5, and row 3 selected with 8.
                            activeSimFeePolicy.firstPeriodList.forEach { a ->
                                a.isSelected = false
                                a.cashbackAmt = ""
                                activeTemplate.simFeeNewPolicyDTO.firstPeriodList.forEach { b ->
                                    if (a.configId == b.configId) {
                                        a.isSelected = true
                                        a.cashbackAmt = b.cashbackAmt
                                    }
                                }
                            }
                        activeSimFeePolicy.secondPeriodList.forEach { a ->
                            a.isSelected = false
                            a.cashbackAmt = ""
                            activeTemplate.simFeeNewPolicyDTO.secondPeriodList.forEach { b ->
                                if (a.configId == b.configId) {
                                    a.isSelected = true
                                    a.cashbackAmt = b.cashbackAmt
                                }
                            }
                        }
                        activeSimFeePolicy.thirdPeriodList.forEach { a ->
                            a.isSelected = false
                            a.cashbackAmt = ""
                            activeTemplate.simFeeNewPolicyDTO.thirdPeriodList.forEach { b ->
                                if (a.configId == b.configId) {
                                    a.isSelected = true
                                    a.cashbackAmt = b.cashbackAmt
                                }
                            }
                        }
                        activeSimFeePolicy.fourthPeriodList.forEach { a ->
                            a.isSelected = false
                            a.cashbackAmt = ""
                            activeTemplate.simFeeNewPolicyDTO.fourthPeriodList.forEach { b ->
                                if (a.configId == b.configId) {
                                    a.isSelected = true
                                    a.cashbackAmt = b.cashbackAmt
                                }
                            }
                        }
                        // Service fee rows follow the same clear-then-match rule.
                        serviceFeePolicyList.forEach { a ->
                            a.isSelected = false
                            a.cashbackAmt = ""
                            activeTemplate.serviceFeePolicyDTOList.forEach { b ->
                                if (a.configId == b.configId) {
                                    a.isSelected = true
                                    a.cashbackAmt = b.cashbackAmt
                                }
                            }
                        }
                        // The edited lists are handed back to the adapters so the rows show the
                        // new selections and amounts.
                        trafficFeeAdapter1.setItems(activeSimFeePolicy.firstPeriodList)
                        trafficFeeAdapter2.setItems(activeSimFeePolicy.secondPeriodList)
                        trafficFeeAdapter3.setItems(activeSimFeePolicy.thirdPeriodList)
                        trafficFeeAdapter4.setItems(activeSimFeePolicy.fourthPeriodList)
                        serviceFeeAdapter.setItems(serviceFeePolicyList)

                    }
                }
            }
        }
    }

}

/*
 * Edits an existing extension code: the screen loads its saved detail by the id passed in the
 * launch intent, lets the user change the name, the rate policy and the cashback settings, and
 * posts the edited form back. The rate-policy data fills a channel list, and the channel picked
 * there decides what the fee list below shows. Four period lists and one service-fee list each
 * feed their own adapter, whose rows carry isSelected and cashbackAmt. The rate policy and the
 * cashback template are picked in child screens started with request codes 129 and 130, and their
 * results come back through onActivityResult. Validation runs before submission, submission builds
 * its payload from the rows the adapters hold as selected, and the screen finishes when the server
 * accepts the edit.
 */
package com.quadalio.hjf.ui.activity.agency.expandcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.ActiveSimFeePolicyDTO
import com.quadalio.hjf.common.bean.ActiveTemplateBean
import com.quadalio.hjf.common.bean.AgentExpendCodeRejectInfo
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.PolicyCheckBean
import com.quadalio.hjf.common.bean.PolicyFeeBean
import com.quadalio.hjf.common.bean.PolicyMGT
import com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList
import com.quadalio.hjf.common.bean.ServiceFeePolicyParams
import com.quadalio.hjf.common.bean.SimFeeParamsDTO
import com.quadalio.hjf.common.bean.SimFeePolicyParams
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.threelib.retrofit.rsa.GsonUtil
import com.quadalio.hjf.ui.activity.agency.policymgt.AgencySelectFeePolicyAct
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerAutoActivity
import com.quadalio.hjf.ui.adapter.AgencyServiceFeeAdapter
import com.quadalio.hjf.ui.adapter.AgencyTrafficFeeAdapter
import com.quadalio.hjf.ui.adapter.PolicyChannelHorizontalAdapter
import com.quadalio.hjf.ui.adapter.PolicyRecyclerTxtAdapter
import com.quadalio.hjf.ui.view.TopView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

class EditExpendCodeAct : BaseActivity() {
    /**
     * Read once on first use. The activity must be started with an "expendId" string extra,
     * because the non-null assertion throws otherwise. The same id is sent both when loading the
     * detail and when submitting the edit.
     */
    val expendId: String by lazy { intent.getStringExtra("expendId")!! }
    /**
     * Shows one entry per payment channel. Its listener, set in initViews, pushes the chosen
     * channel's fee list into feeAdapter.
     */
    private val channelAdapter: PolicyChannelHorizontalAdapter by lazy { PolicyChannelHorizontalAdapter(this) }
    /**
     * Starts empty and is filled only through setFeeList. It gets the first channel after a load
     * or a policy pick, or the channel the user taps.
     */
    private val feeAdapter: PolicyRecyclerTxtAdapter by lazy { PolicyRecyclerTxtAdapter(mutableListOf()) }

    /**
     * One adapter per cashback period, first through fourth. validateForm and submitExpendCode
     * read back the isSelected and cashbackAmt fields of each adapter's rows.
     */
    val trafficFeeAdapter1 by lazy {
        AgencyTrafficFeeAdapter(com.code.haijiefu.R.layout.item_agentdetail_trafficfee, 20)
    }
    val trafficFeeAdapter2 by lazy {
        AgencyTrafficFeeAdapter(com.code.haijiefu.R.layout.item_agentdetail_trafficfee, 20)
    }
    val trafficFeeAdapter3 by lazy {
        AgencyTrafficFeeAdapter(com.code.haijiefu.R.layout.item_agentdetail_trafficfee, 20)
    }
    val trafficFeeAdapter4 by lazy {
        AgencyTrafficFeeAdapter(com.code.haijiefu.R.layout.item_agentdetail_trafficfee, 20)
    }

    /**
     * Holds the service-fee rows. It is given the server list on load and serviceFeePolicyList
     * after a template pick.
     */
    val serviceFeeAdapter by lazy {
        AgencyServiceFeeAdapter(com.code.haijiefu.R.layout.item_agentdetail_active, 19)
    }


    /**
     * Views and listeners are wired before the detail request is sent, so the adapters already
     * exist when the response fills them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_edit_expendcode)

        initViews()

        loadExpendCodeDetail()
    }

    /**
     * Wires every view once. The first tab is added as selected before the listener is registered,
     * so that first selection never reaches onTabSelected. The starting visibility of the two
     * panels therefore comes from the layout.
     */
    private fun initViews() {
        // 设置标题
        findViewById<TopView>(R.id.top_view).setTitleText("编辑拓展码")

        // 设置TabLayout
        findViewById<TabLayout>(R.id.tablayout).addTab(
            findViewById<TabLayout>(R.id.tablayout).newTab().setText("费率政策"), true
        )
        findViewById<TabLayout>(R.id.tablayout).addTab(
            findViewById<TabLayout>(R.id.tablayout).newTab().setText("活动返现政策")
        )
        findViewById<TabLayout>(R.id.tablayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 0 shows the rate-policy panel and hides the cashback panel, and tab 1 does
                // the reverse. Any other position changes nothing.
                when (tab.position) {
                    0 -> {
                        findViewById<View>(R.id.llPolicyfee).visibility = View.VISIBLE
                        findViewById<View>(R.id.llActive).visibility = View.GONE
                    }

                    1 -> {
                        findViewById<View>(R.id.llPolicyfee).visibility = View.GONE
                        findViewById<View>(R.id.llActive).visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        RecyclerViewHelper.setupHorizontalLayout(findViewById<RecyclerView>(R.id.channelRecyclerView))
        findViewById<RecyclerView>(R.id.channelRecyclerView).adapter = channelAdapter
        RecyclerViewHelper.setupVerticalLayout(findViewById<RecyclerView>(R.id.feeRecyclerView))
        findViewById<RecyclerView>(R.id.feeRecyclerView).adapter = feeAdapter
        // Tapping a channel replaces the fee list with that channel's fees.
        channelAdapter.listener = object : PolicyChannelHorizontalAdapter.PolicyChannelHorizontalListener {
            override fun onSelected(channel: PolicyCheckBean) {
                feeAdapter.setFeeList(channel.feeList)
            }
        }


        // The four period lists get the same vertical layout and are each bound to their own
        // adapter, so period n always maps to trafficFeeAdapter n.
        RecyclerViewHelper.setupVerticalLayout(
            findViewById<RecyclerView>(R.id.trafficFeeConfigRecyclerView1),
        )
        RecyclerViewHelper.setupVerticalLayout(
            findViewById<RecyclerView>(R.id.trafficFeeConfigRecyclerView2),
        )
        RecyclerViewHelper.setupVerticalLayout(
            findViewById<RecyclerView>(R.id.trafficFeeConfigRecyclerView3),
        )
        RecyclerViewHelper.setupVerticalLayout(
            findViewById<RecyclerView>(R.id.trafficFeeConfigRecyclerView4),
        )

        findViewById<RecyclerView>(R.id.trafficFeeConfigRecyclerView1).adapter = trafficFeeAdapter1
        findViewById<RecyclerView>(R.id.trafficFeeConfigRecyclerView2).adapter = trafficFeeAdapter2
        findViewById<RecyclerView>(R.id.trafficFeeConfigRecyclerView3).adapter = trafficFeeAdapter3
        findViewById<RecyclerView>(R.id.trafficFeeConfigRecyclerView4).adapter = trafficFeeAdapter4

        RecyclerViewHelper.setupVerticalLayout(findViewById<RecyclerView>(R.id.activeConfigRecyclerView))
        findViewById<RecyclerView>(R.id.activeConfigRecyclerView).adapter = serviceFeeAdapter

        // 800 毫秒内的重复点击不响应
        val tvPolicyView = findViewById<TextView>(R.id.tvPolicy)
        tvPolicyView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The view's tag stores the time of the last accepted click, and a click within 800 ms
            // of it is dropped. Example: if a click is accepted at 10,000 ms, a tap at 10,500 ms
            // gives 500, which is not above 800, so nothing opens; a tap at 10,900 ms passes.
            // Views that implement Checkable skip the check.
            if (currentTimeMillis - getViewTagLong(tvPolicyView) > 800L || tvPolicyView is Checkable) {
                setViewTagLong(tvPolicyView, currentTimeMillis)
                // Request code 129 routes the chosen rate policy to the 129 branch of
                // onActivityResult.
                startActivityForResult(Intent(this@EditExpendCodeAct, AgencySelectFeePolicyAct::class.java).putExtra("isSelected", true), 129)
            }
        }
        // When a fee row asks to copy, its text is shown in a plain one-button dialog.
        feeAdapter.setCopyListener { content ->
            showMessageDialog(content)

        }
        val tvActiveView = findViewById<TextView>(R.id.tvActive)
        tvActiveView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(tvActiveView) > 800L || tvActiveView is Checkable) {
                setViewTagLong(tvActiveView, currentTimeMillis)
                // Request code 130 returns the chosen cashback template as JSON, which the 130
                // branch of onActivityResult handles.
                startActivityForResult(
                    Intent(
                        this@EditExpendCodeAct,
                        RecyclerAutoActivity::class.java
                    ).putExtra("class_name", "选择活动返现政策"), 130
                )
            }
        }




        // 下一步按钮
        val btnNextView = findViewById<Button>(R.id.btnNext)
        // Submission happens only when validation passes. The same 800 ms gate stops a quick
        // double tap from sending the edit twice.
        btnNextView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(btnNextView) > 800L || btnNextView is Checkable) {
                setViewTagLong(btnNextView, currentTimeMillis)
                if (validateForm()) {
                    submitExpendCode()
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins, so each tap shows only one message.
     * The service-fee list and each of the four periods need at least one selected row, and every
     * selected row needs a non-empty cashback amount; unselected rows may stay empty. Example:
     * with the name and policy filled but no service row selected, the service-fee prompt appears
     * even if the period lists are also unset.
     */
    private fun validateForm(): Boolean {
        val errorMessage = when {
            findViewById<EditText>(R.id.tvName).text.toString().isBlank() -> "请输入拓展码名称"
            // Only the visible policy text is checked here. submitExpendCode reads the policy id
            // from this view's tag instead.
            findViewById<TextView>(R.id.tvPolicy).text.toString().isBlank() -> "请选择团队政策"
            !serviceFeeAdapter.getmObjects().any { it.isSelected } -> "请设置服务费金额"
            serviceFeeAdapter.getmObjects().filter { it.isSelected }.any { StringUtils.isEmpty(it.cashbackAmt) } -> "请设置服务费金额"

            // The periods are checked in order from one to four, each with the same two rules as
            // the service-fee list.
            !trafficFeeAdapter1.getmObjects().any { it.isSelected } -> "请设置一期返现金额"
            trafficFeeAdapter1.getmObjects().filter { it.isSelected }.any { StringUtils.isEmpty(it.cashbackAmt) } -> "请设置一期返现金额"

            !trafficFeeAdapter2.getmObjects().any { it.isSelected } -> "请设置二期返现金额"
            trafficFeeAdapter2.getmObjects().filter { it.isSelected }.any { StringUtils.isEmpty(it.cashbackAmt) } -> "请设置二期返现金额"

            !trafficFeeAdapter3.getmObjects().any { it.isSelected } -> "请设置三期返现金额"
            trafficFeeAdapter3.getmObjects().filter { it.isSelected }.any { StringUtils.isEmpty(it.cashbackAmt) } -> "请设置三期返现金额"

            !trafficFeeAdapter4.getmObjects().any { it.isSelected } -> "请设置四期返现金额"
            trafficFeeAdapter4.getmObjects().filter { it.isSelected }.any { StringUtils.isEmpty(it.cashbackAmt) } -> "请设置四期返现金额"
            else -> ""
        }

        // An empty string means every check passed.
        if (errorMessage.isNotBlank()) {
            showToast(errorMessage)
            return false
        }
        return true
    }

    /**
     * Shows a one-button dialog with no click callback. It is used for the copied fee text.
     */
    private fun showMessageDialog(message: String) {
        DialogUtils.showSimpleConfirmDialog(this, "提示", message, "确定", null)

    }

    /**
     * Fetches the saved extension code by id and fills every section from the response, which
     * arrives as AgentExpendCodeRejectInfo.
     */
    private fun loadExpendCodeDetail() {
        val params = HashMap<String, String>()
        params["id"] = expendId

        val disposable = NetWorks.detailAgentExtensionCode(params,
            object : CommDataObserver<AgentExpendCodeRejectInfo>(this) {
                override fun onSuccess(pages: AgentExpendCodeRejectInfo) {
                    with(pages) {
                        // The policy id is kept in the view's tag, so submitExpendCode can send it
                        // without a separate field.
                        findViewById<TextView>(R.id.tvPolicy).text = pages.ratePolicyName
                        findViewById<TextView>(R.id.tvPolicy).tag = pages.ratePolicyId
                        findViewById<EditText>(R.id.tvName).setText(pages.extensionName)
                        // Each rateMap entry becomes one checked channel, keyed by the map key,
                        // and channels appear in the map's iteration order. The value is turned
                        // back into JSON and parsed, so it ends up as a PolicyFeeBean list
                        // whatever shape it arrived in.
                        val map = pages.rateMap
                        val policyCheckBeanList = mutableListOf<PolicyCheckBean>()
                        // 遍历 Map 并处理每个键值对
                        for ((key, value) in map) {
                            val policyCheckBean = PolicyCheckBean()
                            // 处理键
                            policyCheckBean.channelCode = key
                            policyCheckBean.isChecked = true
                            // 处理值：转换为 JSON 字符串后解析为 PolicyFeeBean 列表
                            val valueAsJson = Gson().toJson(value)
                            val templateList: MutableList<PolicyFeeBean>? =
                                GsonUtil.gsonToObjectList(valueAsJson, PolicyFeeBean::class.java)
                            policyCheckBean.feeList = templateList
                            policyCheckBeanList.add(policyCheckBean)
                        }

                        channelAdapter.setItems(policyCheckBeanList)

                        // The first channel's fees are shown by default.
                        if (policyCheckBeanList.isNotEmpty()) feeAdapter.setFeeList(policyCheckBeanList[0].feeList)

                        // Every period row is normalised the same way. isSelected takes the
                        // server's openStatus, rows that were not open lose their cashback amount,
                        // and openStatus is then cleared. Example: a row with openStatus true and
                        // amount 5 becomes selected and keeps 5; a row with openStatus false and
                        // amount 3 becomes unselected with an empty amount.
                        pages.simFeeNewPolicyDTO.firstPeriodList.forEach {
                            it.isSelected = it.openStatus
                            if (!it.openStatus) {
                                it.cashbackAmt = ""
                            }
                            it.openStatus = false
                        }
                        pages.simFeeNewPolicyDTO.secondPeriodList.forEach {
                            it.isSelected = it.openStatus
                            if (!it.openStatus) {
                                it.cashbackAmt = ""
                            }
                            it.openStatus = false
                        }
                        pages.simFeeNewPolicyDTO.thirdPeriodList.forEach {
                            it.isSelected = it.openStatus
                            if (!it.openStatus) {
                                it.cashbackAmt = ""
                            }
                            it.openStatus = false
                        }
                        pages.simFeeNewPolicyDTO.fourthPeriodList.forEach {
                            it.isSelected = it.openStatus
                            if (!it.openStatus) {
                                it.cashbackAmt = ""
                            }
                            it.openStatus = false
                        }
                        // Service-fee rows get the same normalisation as the period rows.
                        pages.serviceFeePolicyDTOList.forEach {
                            it.isSelected = it.openStatus
                            if (!it.openStatus) {
                                it.cashbackAmt = ""
                            }
                            it.openStatus = false
                        }
                        // The server DTO is kept so that a later template pick can rewrite its
                        // period rows in place. The period adapters are handed these same lists.
                        activeSimFeePolicy = pages.simFeeNewPolicyDTO
                        trafficFeeAdapter1.setItems(activeSimFeePolicy.firstPeriodList)
                        trafficFeeAdapter2.setItems(activeSimFeePolicy.secondPeriodList)
                        trafficFeeAdapter3.setItems(activeSimFeePolicy.thirdPeriodList)
                        trafficFeeAdapter4.setItems(activeSimFeePolicy.fourthPeriodList)
                        // serviceFeePolicyList receives the same row objects as the list passed to
                        // serviceFeeAdapter below. This lets the 130 branch change those rows and
                        // then reset the adapter from this list.
                        serviceFeePolicyList.addAll(pages.serviceFeePolicyDTOList)

                        trafficFeeAdapter1.setItems(activeSimFeePolicy.firstPeriodList)
                        trafficFeeAdapter2.setItems(activeSimFeePolicy.secondPeriodList)
                        trafficFeeAdapter3.setItems(activeSimFeePolicy.thirdPeriodList)
                        trafficFeeAdapter4.setItems(activeSimFeePolicy.fourthPeriodList)
                        serviceFeeAdapter.setItems(pages.serviceFeePolicyDTOList)

                    }
                }
            })
        // The request's disposable is registered with the base activity.
        addDisposable(disposable)
    }

    /**
     * Replaced by the server DTO when the detail loads. Until then it is a default instance.
     */
    var activeSimFeePolicy = ActiveSimFeePolicyDTO()
    /**
     * Filled by addAll when the detail loads. The 130 branch edits its rows and hands the list
     * back to serviceFeeAdapter.
     */
    val serviceFeePolicyList = ArrayList<ServiceFeePolicyDTOList>()

    /**
     * Builds the payload by reading rows back from the adapters. Only selected rows are included,
     * each copied into a new params bean. Period rows carry the name, configId, SIM fee and
     * cashback; service rows carry the configId, service fee and cashback.
     */
    fun submitExpendCode() {
        val serviceFeePolicyParamsList = ArrayList<ServiceFeePolicyParams>()
        val simFeePolicyParamsDTO = SimFeeParamsDTO()
        trafficFeeAdapter1.getmObjects().filter { it.isSelected }.forEach {
            val bean = SimFeePolicyParams()
            bean.policyName = it.policyName
            bean.configId = it.configId
            bean.simFeeAmt = it.simFeeAmt
            bean.cashbackAmt = it.cashbackAmt
            simFeePolicyParamsDTO.firstPeriodList.add(bean)
        }
        trafficFeeAdapter2.getmObjects().filter { it.isSelected }.forEach {
            val bean = SimFeePolicyParams()
            bean.policyName = it.policyName
            bean.configId = it.configId
            bean.simFeeAmt = it.simFeeAmt
            bean.cashbackAmt = it.cashbackAmt
            simFeePolicyParamsDTO.secondPeriodList.add(bean)
        }
        trafficFeeAdapter3.getmObjects().filter { it.isSelected }.forEach {
            val bean = SimFeePolicyParams()
            bean.policyName = it.policyName
            bean.configId = it.configId
            bean.simFeeAmt = it.simFeeAmt
            bean.cashbackAmt = it.cashbackAmt
            simFeePolicyParamsDTO.thirdPeriodList.add(bean)
        }
        trafficFeeAdapter4.getmObjects().filter { it.isSelected }.forEach {
            val bean = SimFeePolicyParams()
            bean.policyName = it.policyName
            bean.configId = it.configId
            bean.simFeeAmt = it.simFeeAmt
            bean.cashbackAmt = it.cashbackAmt
            simFeePolicyParamsDTO.fourthPeriodList.add(bean)
        }
        serviceFeeAdapter.getmObjects().filter { it.isSelected }.forEach {
            val bean = ServiceFeePolicyParams()
            bean.configId = it.configId
            bean.serviceFeeAmt = it.serviceFeeAmt
            bean.cashbackAmt = it.cashbackAmt
            serviceFeePolicyParamsList.add(bean)
        }


        // A LinkedHashMap keeps its keys in insertion order. The rate policy id comes from the
        // tvPolicy tag, which was set either on load or by the 129 result.
        val params = LinkedHashMap<String, Any>()
        params["id"] = expendId
        params["extensionName"] = findViewById<EditText>(R.id.tvName).text.toString()
        params["ratePolicyId"] = findViewById<TextView>(R.id.tvPolicy).tag.toString()
        params["serviceFeePolicyDTOList"] = serviceFeePolicyParamsList
        params["simFeeNewPolicyDTO"] = simFeePolicyParamsDTO

        val disposable = NetWorks.editAgentExtensionCode(params,
            object : CommDataObserver<CommonData>(this) {
                // The screen closes only in onSuccess; no other callback is overridden here.
                override fun onSuccess(pages: CommonData) {
                    finish()
                }
            })
        addDisposable(disposable)
    }

    /**
     * A result other than RESULT_OK returns before any branch runs, so the current selections are
     * left untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            129 -> {
                // This branch expects a PolicyMGT under "policyFee" with a non-null rateDTOList.
                // The cast or the assertion throws when either one is missing.
                val policy = data?.extras?.getSerializable("policyFee") as PolicyMGT
                val tvPolicy = findViewById<TextView>(R.id.tvPolicy)
                tvPolicy.text = policy.policyDesc
                // The new id overwrites the tag set on load, so the next submit sends the newly
                // picked policy.
                tvPolicy.tag = policy.id
                LogUtil.log(Gson().toJson(policy))
                val rateDTOList = policy.rateDTOList!!
                // 使用 Map 按照 channelCode 分组
                val groupedMap = mutableMapOf<String, MutableList<PolicyFeeBean>>()

                // Rates are grouped by channelCode in the order each code is first seen, because
                // mutableMapOf keeps insertion order. Example: rates with codes A, B, A give
                // channel A holding the first and third rates, then channel B holding the second.
                for (policyFeeBean in rateDTOList) {
                    val channelCode = policyFeeBean.channelCode
                    // 如果 channelCode 不存在，创建一个新的列表
                    if (!groupedMap.containsKey(channelCode)) {
                        groupedMap[channelCode] = mutableListOf()
                    }
                    // 将当前 PolicyFeeBean 添加到对应的列表中
                    groupedMap[channelCode]?.add(policyFeeBean)
                }
                val policyCheckBeanList = mutableListOf<PolicyCheckBean>()
                // 遍历 Map 并处理每个键值对
                for ((key, value) in groupedMap) {
                    val policyCheckBean = PolicyCheckBean()
                    // 处理键
                    policyCheckBean.channelCode = key
                    policyCheckBean.isChecked = true
                    // 处理值：转换为 JSON 字符串后解析为 PolicyFeeBean 列表
                    val valueAsJson = Gson().toJson(value)
                    val templateList: MutableList<PolicyFeeBean>? =
                        GsonUtil.gsonToObjectList(valueAsJson, PolicyFeeBean::class.java)
                    policyCheckBean.feeList = templateList
                    policyCheckBeanList.add(policyCheckBean)
                }
                // The selection is reset to the first channel before the new list is set, so the
                // highlighted channel matches the fee list shown below.
                channelAdapter.selectedPosition = 0
                channelAdapter.setItems(policyCheckBeanList)

                // With an empty rate list, the fee list is not updated here.
                if (policyCheckBeanList.isNotEmpty()) feeAdapter.setFeeList(policyCheckBeanList[0].feeList)
            }

            130 -> {
                val json = data?.extras?.getString("ActiveTemplateBean")
                // Nothing changes, not even the shown title, unless the template JSON is present
                // and non-empty.
                if (!StringUtils.isEmpty(json)) {
                    val activeBean = Gson().fromJson(json, ActiveTemplateBean::class.java)
                    findViewById<TextView>(R.id.tvActive).text = activeBean.templateName
                    // Each local row is cleared first, then matched by configId against the
                    // template's rows for the same period. A match selects the row and copies the
                    // template's cashback, and if the template lists a configId twice, the last
                    // match wins. Local rows missing from the template end up unselected with an
                    // empty amount, and template rows with no local match are ignored. Example:
                    // local ids 1 and 2 with template id 2 at 8 leave row 1 cleared and row 2
                    // selected with 8.
                    activeSimFeePolicy.firstPeriodList.forEach { simFeePolicy ->
                        simFeePolicy.isSelected = false
                        simFeePolicy.cashbackAmt = ""
                        activeBean.simFeeNewPolicyDTO.firstPeriodList.forEach { simFeePolicy2 ->
                            if (simFeePolicy.configId == simFeePolicy2.configId) {
                                simFeePolicy.isSelected = true
                                simFeePolicy.cashbackAmt = simFeePolicy2.cashbackAmt

                            }

                        }
                    }
                    activeSimFeePolicy.secondPeriodList.forEach { simFeePolicy ->
                        simFeePolicy.isSelected = false
                        simFeePolicy.cashbackAmt = ""

                        activeBean.simFeeNewPolicyDTO.secondPeriodList.forEach { simFeePolicy2 ->
                            if (simFeePolicy.configId == simFeePolicy2.configId) {
                                simFeePolicy.isSelected = true
                                simFeePolicy.cashbackAmt = simFeePolicy2.cashbackAmt

                            }

                        }
                    }
                    activeSimFeePolicy.thirdPeriodList.forEach { simFeePolicy ->
                        simFeePolicy.isSelected = false
                        simFeePolicy.cashbackAmt = ""

                        activeBean.simFeeNewPolicyDTO.thirdPeriodList.forEach { simFeePolicy2 ->
                            if (simFeePolicy.configId == simFeePolicy2.configId) {
                                simFeePolicy.isSelected = true
                                simFeePolicy.cashbackAmt = simFeePolicy2.cashbackAmt

                            }

                        }
                    }
                    activeSimFeePolicy.fourthPeriodList.forEach { simFeePolicy ->
                        simFeePolicy.isSelected = false
                        simFeePolicy.cashbackAmt = ""

                        activeBean.simFeeNewPolicyDTO.fourthPeriodList.forEach { simFeePolicy2 ->
                            if (simFeePolicy.configId == simFeePolicy2.configId) {
                                simFeePolicy.isSelected = true
                                simFeePolicy.cashbackAmt = simFeePolicy2.cashbackAmt

                            }

                        }
                    }

                    // Service-fee rows use the same matching against the template's service list.
                    // They are the objects loaded into serviceFeeAdapter earlier, and the adapter
                    // is reset from this list below.
                    serviceFeePolicyList.forEach { simFeePolicy ->
                        simFeePolicy.isSelected = false
                        simFeePolicy.cashbackAmt = ""

                        activeBean.serviceFeePolicyDTOList.forEach { simFeePolicy2 ->
                            if (simFeePolicy.configId == simFeePolicy2.configId) {
                                simFeePolicy.isSelected = true
                                simFeePolicy.cashbackAmt = simFeePolicy2.cashbackAmt

                            }

                        }
                    }

                    // The adapters are reset with the edited lists so the rows redraw with the new
                    // selection and amounts.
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

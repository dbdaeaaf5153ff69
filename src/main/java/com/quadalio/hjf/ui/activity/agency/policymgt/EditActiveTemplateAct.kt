package com.quadalio.hjf.ui.activity.agency.policymgt

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.ActiveCashBackTemplate
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.ServiceFeePolicyParams
import com.quadalio.hjf.common.bean.SimFeeParamsDTO
import com.quadalio.hjf.common.bean.SimFeePolicyParams
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyServiceFeeAdapter
import com.quadalio.hjf.ui.adapter.AgencyTrafficFeeAdapter
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_add_active_template.*

class EditActiveTemplateAct : BaseActivity() {

    // Each of the four traffic-fee adapters holds one period's list: 1 takes firstPeriodList, 2
    // secondPeriodList, 3 thirdPeriodList and 4 fourthPeriodList. Both loadTemplate and
    // submitTemplate depend on this pairing.
    val trafficFeeAdapter1 by lazy { AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee,20) }
    val trafficFeeAdapter2 by lazy { AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee,20) }
    val trafficFeeAdapter3 by lazy { AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee,20) }
    val trafficFeeAdapter4 by lazy { AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee,20) }

    // Holds the service-fee items; its selected rows become the list sent under the depositPolicy
    // key.
    val serviceFeeAdapter by lazy { AgencyServiceFeeAdapter(R.layout.item_agentdetail_active,19) }

    // Placeholder until onCreate replaces it with the intent extra; the same id is used for both
    // the detail request and the edit request.
    private var activeTemplateId = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_active_template)
        // The !! throws if the activity is started without the activeTemplateID extra, so callers
        // must always supply it.
        activeTemplateId = intent.getStringExtra("activeTemplateID")!!
        initViews()
        // Views and adapters are wired before the request starts, so the response can fill
        // adapters already attached to their RecyclerViews.
        loadTemplate()
    }

    private fun initViews() {
        // 服务费配置RecyclerView
        RecyclerViewHelper.setupVerticalLayout(activeConfigRecyclerView)
        activeConfigRecyclerView.adapter = serviceFeeAdapter

        // 四个流量费配置RecyclerView
        RecyclerViewHelper.setupHorizontalLayout(trafficFeeConfigRecyclerView1)
        RecyclerViewHelper.setupHorizontalLayout(trafficFeeConfigRecyclerView2)
        RecyclerViewHelper.setupHorizontalLayout(trafficFeeConfigRecyclerView3)
        RecyclerViewHelper.setupHorizontalLayout(trafficFeeConfigRecyclerView4)

        trafficFeeConfigRecyclerView1.adapter = trafficFeeAdapter1
        trafficFeeConfigRecyclerView2.adapter = trafficFeeAdapter2
        trafficFeeConfigRecyclerView3.adapter = trafficFeeAdapter3
        trafficFeeConfigRecyclerView4.adapter = trafficFeeAdapter4

        // 下一步按钮，800ms内的重复点击被忽略
        val nextButton: View = btnNext
        // Calls validateInput and then submitTemplate, but only for clicks that pass the 800 ms
        // debounce.
        nextButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The debounce compares the current time with the long read by getViewTagLong. For
            // example, with a stored value of 1000 and a click at 1500, the gap is 500, which is
            // not above 800, so the click is ignored. A Checkable view skips this check.
            if (currentTimeMillis - getViewTagLong(nextButton) > 800L || nextButton is Checkable) {
                // The time is recorded before validation, so a click that fails validation still
                // starts a new 800 ms window.
                setViewTagLong(nextButton, currentTimeMillis)
                if (validateInput()) {
                    submitTemplate()
                }
            }
        }
    }

    // Fetches the template detail by id and fills the name field and all five adapters from the
    // response.
    private fun loadTemplate(){
        val request = hashMapOf<String,Any>()
        request["id"] = activeTemplateId
        addDisposable(
            NetWorks.cashbackPolicydetail(request, object : CommDataObserver<ActiveCashBackTemplate>(this) {
                override fun onSuccess(data: ActiveCashBackTemplate) {
                    super.onSuccess(data)

                    val ServiceFeePolicyDTOList = data.serviceFeePolicyDTOList
                    val SimFeeList1 = data.simFeeNewPolicyDTO.firstPeriodList
                    val SimFeeList2 = data.simFeeNewPolicyDTO.secondPeriodList
                    val SimFeeList3 = data.simFeeNewPolicyDTO.thirdPeriodList
                    val SimFeeList4 = data.simFeeNewPolicyDTO.fourthPeriodList

                    // Each item's server openStatus is copied into isSelected to become its
                    // initial selection, then openStatus is cleared to false. The same step is
                    // repeated for all four period lists.
                    ServiceFeePolicyDTOList.forEach { it.isSelected = it.openStatus;it.openStatus=false; }
                    SimFeeList1.forEach { it.isSelected = it.openStatus;it.openStatus=false; }
                    SimFeeList2.forEach { it.isSelected = it.openStatus;it.openStatus=false; }
                    SimFeeList3.forEach { it.isSelected = it.openStatus;it.openStatus=false; }
                    SimFeeList4.forEach { it.isSelected = it.openStatus;it.openStatus=false; }

                    trafficFeeAdapter1.setItems(SimFeeList1)
                    trafficFeeAdapter2.setItems(SimFeeList2)
                    trafficFeeAdapter3.setItems(SimFeeList3)
                    trafficFeeAdapter4.setItems(SimFeeList4)
                    serviceFeeAdapter.setItems(ServiceFeePolicyDTOList)
                    // The name comes from the response, and submitTemplate later reads this field
                    // back as the policy name.
                    tvName.setText(data.activityCashbackPolicyName)
                }
            })
        )
    }

    // Groups are checked in order: service fee, then periods one to four. Only the first failing
    // group's message is shown. A group fails if it has no selected item, so an empty list also
    // fails, or if any selected item has an empty cashbackAmt. For example, if the service fee
    // passes and period one has a selected row with an empty amount, the period-one message
    // appears and periods two to four are not checked.
    fun validateInput(): Boolean {
        val errorMessage = when {
            !(serviceFeeAdapter.getmObjects().any { it.isSelected } &&
                     serviceFeeAdapter.getmObjects().filter { it.isSelected }.none { StringUtils.isEmpty(it.cashbackAmt)}) -> "请设置服务费金额"
            !(trafficFeeAdapter1.getmObjects().any { it.isSelected } &&
                     trafficFeeAdapter1.getmObjects().filter { it.isSelected }.none { StringUtils.isEmpty(it.cashbackAmt)}) -> "请设置一期返现金额"
            !(trafficFeeAdapter2.getmObjects().any { it.isSelected } &&
                        trafficFeeAdapter2.getmObjects().filter { it.isSelected }.none { StringUtils.isEmpty(it.cashbackAmt)}) -> "请设置二期返现金额"
            !(trafficFeeAdapter3.getmObjects().any { it.isSelected } &&
                        trafficFeeAdapter3.getmObjects().filter { it.isSelected }.none { StringUtils.isEmpty(it.cashbackAmt)}) -> "请设置三期返现金额"
            !(trafficFeeAdapter4.getmObjects().any { it.isSelected } &&
                        trafficFeeAdapter4.getmObjects().filter { it.isSelected }.none { StringUtils.isEmpty(it.cashbackAmt)}) -> "请设置四期返现金额"

            else -> ""
        }

        // The else branch yields an empty string, which is blank, so true is returned only when
        // every group passed.
        return if (errorMessage.isNotBlank()) {
            showToast(errorMessage)
            false
        } else {
            true
        }
    }

    /**
     * 表单提交
     */
    fun submitTemplate() {
        // 构建服务费政策列表
        val servicePolicyList = mutableListOf<ServiceFeePolicyParams>()
        // Only items whose isSelected is true are copied. Each copy takes configId, the fee amount
        // and cashbackAmt, and is added to the period list matching its adapter.
        val trafficNewParams = SimFeeParamsDTO()

        trafficFeeAdapter1.getmObjects().filter { it.isSelected }.forEach {
            trafficNewParams.firstPeriodList.add(SimFeePolicyParams().apply {
                this.configId = it.configId
                this.simFeeAmt=  it.simFeeAmt
                this.cashbackAmt=it.cashbackAmt
            })
        }
        trafficFeeAdapter2.getmObjects().filter { it.isSelected }.forEach {
            trafficNewParams.secondPeriodList.add(SimFeePolicyParams().apply {
                this.configId = it.configId
                this.simFeeAmt=  it.simFeeAmt
                this.cashbackAmt=it.cashbackAmt
            })
        }
        trafficFeeAdapter3.getmObjects().filter { it.isSelected }.forEach {
            trafficNewParams.thirdPeriodList.add(SimFeePolicyParams().apply {
                this.configId = it.configId
                this.simFeeAmt=  it.simFeeAmt
                this.cashbackAmt=it.cashbackAmt
            })
        }
        trafficFeeAdapter4.getmObjects().filter { it.isSelected }.forEach {
            trafficNewParams.fourthPeriodList.add(SimFeePolicyParams().apply {
                this.configId = it.configId
                this.simFeeAmt=  it.simFeeAmt
                this.cashbackAmt=it.cashbackAmt
            })
        }

        // The service-fee items are copied the same way, but with serviceFeeAmt in place of
        // simFeeAmt.
        serviceFeeAdapter.getmObjects().filter { it.isSelected }.forEach {
            servicePolicyList.add(ServiceFeePolicyParams().apply {
                this.configId = it.configId
                this.serviceFeeAmt=  it.serviceFeeAmt
                this.cashbackAmt=it.cashbackAmt
            })
        }

        val request = mutableMapOf<String,Any>()
        request["id"] = activeTemplateId
        // The name is read from tvName at submit time rather than taken from the loaded template.
        request["activityCashbackPolicyName"] = tvName.text.toString()
        request["simFeeNewPolicyDTO"] = trafficNewParams
        // The service-fee list is sent under the depositPolicy key, while the period lists travel
        // inside simFeeNewPolicyDTO.
        request["depositPolicy"] = servicePolicyList

        // 提交到服务器
        addDisposable(
            NetWorks.cashbackPolicyedit(request, object : CommDataObserver<CommonData>(this) {
                override fun onSuccess(data: CommonData) {
                    super.onSuccess(data)
                    // The toast is shown and the screen closed only on success. On failure the
                    // user stays on the screen with their selections intact.
                    showToast("添加成功")
                    finish()
                }
            })
        )
    }
}

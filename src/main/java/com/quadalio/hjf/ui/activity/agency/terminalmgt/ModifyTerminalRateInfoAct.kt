/*
 * Lets the user pick a policy and edit eleven rate fields, then submits the new rates for a list
 * of terminals. onCreate reads the terminal serial numbers from the "sn" extra, wires the views in
 * initViews, then starts two requests: one for the maximum rate limits shown under each field and
 * one for the policy list. Tapping a policy stores its number and id, marks it as the only
 * selected row and copies its rateType 1 rates into the fields. The next button is throttled and
 * validated, and submitModifiedRate then merges the selected policy entry with the typed values.
 * On success it closes AgencyTerminalSetPolicyAct and this screen.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.ActivityStack
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.PolicyFeeBean
import com.quadalio.hjf.common.bean.PolicyFeeNewlyParamsBean
import com.quadalio.hjf.common.bean.PolicyMGT
import com.quadalio.hjf.common.bean.PolicyPersonalFee
import com.quadalio.hjf.common.bean.TerminalPolicyFeeBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.PolicyNameSelectAdapter
import com.quadalio.hjf.util.DecimalInputFilter as DigitInputFilter
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class ModifyTerminalRateInfoAct : BaseActivity(){
    /**
     * Created on first use in initViews; its items come from loadPolicyList and its selection
     * drives the rate fields.
     */
    val policyAdapter by lazy { PolicyNameSelectAdapter(this) }
    /**
     * Serial numbers of the terminals to modify, taken from the "sn" extra; an empty list makes
     * validateInput reject the submit.
     */
    var terminalSnList = ArrayList<String>()
    /**
     * Set, with policyId, only in onSelected; a blank value blocks submission.
     */
    var policyNo: String = ""
    var policyId: String = ""
    /**
     * Assigned in loadTerminalRates from limitType 1 and 2 entries; reading either before
     * assignment throws, so the range labels check isInitialized first.
     */
    lateinit var minPolicyFee: PolicyPersonalFee
    lateinit var maxPolicyFee: PolicyPersonalFee
    /**
     * The selected policy's rateType 1 entry; its status, channel, template and original rates
     * seed the submit request.
     */
    var newParam: PolicyFeeBean? = null

    /**
     * 输入验证
     */
    private fun validateInput(): Boolean {
        // Conditions are checked top to bottom and the first match gives the only message shown;
        // e.g. with no policy chosen and every field empty, the user sees only 请选择政策.
        val error = when {
            policyNo.isBlank() -> "请选择政策"
            terminalSnList.size <= 0 -> "请选择操作的终端"
            findViewById<EditText>(R.id.et1).text.toString().isBlank() -> "银联标准(贷)费率不能为空"
            findViewById<EditText>(R.id.et2).text.toString().isBlank() -> "银联标准(借)费率不能为空"
            findViewById<EditText>(R.id.et3).text.toString().isBlank() -> "银联标准封顶(借)不能为空"
            findViewById<EditText>(R.id.et4).text.toString().isBlank() -> "银联云闪付(贷)费率不能为空"
            findViewById<EditText>(R.id.et5).text.toString().isBlank() -> "银联云闪付(借)费率不能为空"
            findViewById<EditText>(R.id.et6).text.toString().isBlank() -> "支付宝费率不能为空"
            findViewById<EditText>(R.id.et7).text.toString().isBlank() -> "微信费率不能为空"
            findViewById<EditText>(R.id.et8).text.toString().isBlank() -> "D0费率(贷)不能为空"
            findViewById<EditText>(R.id.et9).text.toString().isBlank() -> "D0单笔(贷)不能为空"
            findViewById<EditText>(R.id.et10).text.toString().isBlank() -> "D0费率(借)不能为空"
            findViewById<EditText>(R.id.et11).text.toString().isBlank() -> "D0单笔(借)不能为空"
            else -> ""
        }
        return if (!StringUtils.isEmpty(error)) {
            showToast(error)
            false
        } else {
            true
        }
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        val mRvRateInfo = findViewById<RecyclerView>(R.id.cbRecyclerView)
        RecyclerViewHelper.setupVerticalLayout(mRvRateInfo)
        mRvRateInfo.adapter = policyAdapter
        policyAdapter.listener = object : PolicyNameSelectAdapter.PolicyNameSelectListener {
            override fun onSelected(policy: PolicyMGT, isSelected: Boolean) {
                // The rate panel is revealed here, so it stays hidden until some policy has been
                // chosen.
                findViewById<LinearLayout>(R.id.ll_rate).visibility = View.VISIBLE
                this@ModifyTerminalRateInfoAct.policyNo = policy.policyNo
                this@ModifyTerminalRateInfoAct.policyId = policy.id
                //修改UI数据选取状态
                policyAdapter.getmObjects().forEach { it.isSelected = it.id == policy.id }
                //填充对应费率
                fillRateFields(policy)
                // Redraws every row so the previously selected item loses its mark and the new one
                // shows it.
                policyAdapter.notifyDataSetChanged()
            }
        }

        // 输入过滤
        val inputFilter2Decadic = DigitInputFilter()
        inputFilter2Decadic.setDigits(2)
        val inputFilter4Decadic = DigitInputFilter()
        inputFilter4Decadic.setDigits(4)
        // Fields for the debit cap and single-fee amounts (et3, et9, et11) get the filter set to
        // 2; every rate field gets the one set to 4.
        val filter2Decadic = arrayOf<InputFilter>(inputFilter2Decadic)
        val filter4Decadic = arrayOf<InputFilter>(inputFilter4Decadic)
        findViewById<EditText>(R.id.et1).filters = filter4Decadic
        findViewById<EditText>(R.id.et2).filters = filter4Decadic
        findViewById<EditText>(R.id.et3).filters = filter2Decadic
        findViewById<EditText>(R.id.et4).filters = filter4Decadic
        findViewById<EditText>(R.id.et5).filters = filter4Decadic
        findViewById<EditText>(R.id.et6).filters = filter4Decadic
        findViewById<EditText>(R.id.et7).filters = filter4Decadic
        findViewById<EditText>(R.id.et8).filters = filter4Decadic
        findViewById<EditText>(R.id.et9).filters = filter2Decadic
        findViewById<EditText>(R.id.et10).filters = filter4Decadic
        findViewById<EditText>(R.id.et11).filters = filter2Decadic

        // 设置下一步按钮点击事件（带防抖功能）
        val nextButton = findViewById<Button>(R.id.next_step)
        nextButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: an accepted click at 1000 ms stores 1000; a click at 1500 is dropped (500 ≤
            // 800), one at 1900 goes through (900 > 800).
            if (currentTimeMillis - getViewTagLong(nextButton) > 800L || nextButton is Checkable) {
                setViewTagLong(nextButton, currentTimeMillis)
                // The time is stored before validation, so a click that fails validation also
                // starts the 800 ms wait.
                if (validateInput()) {
                    submitModifiedRate()
                }
            }
        }
    }

    /**
     * 填充费率字段
     */
    private fun fillRateFields(policy: PolicyMGT) {
        // Only rateType 1 entries are used. If several match, the last one's values and newParam
        // win. If none match, the fields and newParam keep their earlier values.
        for (feeBean in policy.rateDTOList) {
            if (feeBean.rateType == 1) {
                newParam = feeBean
                val feeData = feeBean.rateInfoDTO
                findViewById<EditText>(R.id.et1).setText(feeData.creditRate)
                findViewById<EditText>(R.id.et2).setText(feeData.debitRate)
                findViewById<EditText>(R.id.et3).setText(feeData.debitFeeMax)
                findViewById<EditText>(R.id.et4).setText(feeData.nfcCreditRate)
                findViewById<EditText>(R.id.et5).setText(feeData.nfcDebitRate)
                findViewById<EditText>(R.id.et6).setText(feeData.wechatRate)
                findViewById<EditText>(R.id.et7).setText(feeData.aliPayRate)
                findViewById<EditText>(R.id.et8).setText(feeData.creditQrD0Rate)
                findViewById<EditText>(R.id.et9).setText(feeData.creditQrD0SingleFee)
                findViewById<EditText>(R.id.et10).setText(feeData.debitQrD0Rate)
                findViewById<EditText>(R.id.et11).setText(feeData.debitQrD0SingleFee)
            }
        }
    }

    /**
     * 获取费率上下限
     */
    private fun loadTerminalRates(){
        val params = mapOf("channelCode" to "1007")
        val feeListObservable = NetWorks.terminalOwnerRateList(params,
            object : CommDataObserver<TerminalPolicyFeeBean>(this@ModifyTerminalRateInfoAct) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(policyBean: TerminalPolicyFeeBean) {
                    // 获取费率数据
                    for (feeBean in policyBean.sysTempList) {
                        // Other limitType values are ignored, and a repeated type overwrites the
                        // earlier one.
                        when (feeBean.limitType) {
                            1 -> minPolicyFee = feeBean.rateInfoDTO
                            2 -> maxPolicyFee = feeBean.rateInfoDTO
                        }
                    }

                    // Labels change only when both limits arrived; otherwise they keep their
                    // layout text. Only the maximum values are displayed.
                    if(::minPolicyFee.isInitialized && ::maxPolicyFee.isInitialized){
                        findViewById<TextView>(R.id.range1).text = "设置范围:不得高于${maxPolicyFee.creditRate}"
                        findViewById<TextView>(R.id.range2).text = "设置范围:不得高于${maxPolicyFee.debitRate}"
                        findViewById<TextView>(R.id.range3).text = "设置范围:不得高于${maxPolicyFee.debitFeeMax}"
                        findViewById<TextView>(R.id.range4).text = "设置范围:不得高于${maxPolicyFee.nfcCreditRate}"
                        findViewById<TextView>(R.id.range5).text = "设置范围:不得高于${maxPolicyFee.nfcDebitRate}"
                        findViewById<TextView>(R.id.range6).text = "设置范围:不得高于${maxPolicyFee.wechatRate}"
                        findViewById<TextView>(R.id.range7).text = "设置范围:不得高于${maxPolicyFee.aliPayRate}"
                        findViewById<TextView>(R.id.range8).text = "设置范围:不得高于${maxPolicyFee.creditQrD0Rate}"
                        findViewById<TextView>(R.id.range9).text = "设置范围:不得高于${maxPolicyFee.creditQrD0SingleFee}"
                        findViewById<TextView>(R.id.range10).text = "设置范围:不得高于${maxPolicyFee.debitQrD0Rate}"
                        findViewById<TextView>(R.id.range11).text = "设置范围:不得高于${maxPolicyFee.debitQrD0SingleFee}"
                    }
                }
            }
        )
        addDisposable(feeListObservable)
    }

    /**
     * 提交修改费率
     */
    private fun submitModifiedRate() {
        // 构建policyParams
        val params = PolicyFeeNewlyParamsBean()
        // When newParam is null, this block is skipped and params is sent with whatever defaults
        // PolicyFeeNewlyParamsBean sets.
        newParam?.let {
            params.validStatus = it.validStatus
            params.channelCode = it.channelCode
            params.templateNo = it.templateNo
            params.rateType = it.rateType
            params.rateRatio = "100"
            params.rateInfoDTO = PolicyPersonalFee().apply {
                rateType = it.rateType
                creditRate = findViewById<EditText>(R.id.et1).text.toString()
                debitRate = findViewById<EditText>(R.id.et2).text.toString()
                debitFeeMax = findViewById<EditText>(R.id.et3).text.toString()
                nfcCreditRate = findViewById<EditText>(R.id.et4).text.toString()
                nfcDebitRate = findViewById<EditText>(R.id.et5).text.toString()
                wechatRate = findViewById<EditText>(R.id.et6).text.toString()
                aliPayRate = findViewById<EditText>(R.id.et7).text.toString()
                creditQrD0Rate = findViewById<EditText>(R.id.et8).text.toString()
                creditQrD0SingleFee = findViewById<EditText>(R.id.et9).text.toString()
                debitQrD0Rate = findViewById<EditText>(R.id.et10).text.toString()
                debitQrD0SingleFee = findViewById<EditText>(R.id.et11).text.toString()
            }
            // 1 when the rebuilt rate object equals the selected entry's original by equals, else
            // 0; the rebuilt one copies rateType from the entry, so only the typed values can make
            // them differ.
            params.isSame = if (params.rateInfoDTO == it.rateInfoDTO) 1 else 0
        }

        // Field values go out as typed; validateInput only checks they are not blank, and the
        // maximums shown in the range labels are not checked here.
        val terminalParams = hashMapOf<String, Any>(
            "terminalSnList" to terminalSnList,
            "policyNo" to policyNo,
            "policyId" to policyId,
            "channelCode" to "1007",
            "rateInfo" to params
        )
        val observable = NetWorks.terminalModifyRateInfo(terminalParams,
            object : CommDataObserver<CommonData>(this@ModifyTerminalRateInfoAct) {
                // Closes AgencyTerminalSetPolicyAct through the activity stack as well as this
                // screen, so the user goes back past both.
                override fun onSuccess(commonData: CommonData) {
                   showToast("操作成功")
                   ActivityStack.getInstance().finishActivity(AgencyTerminalSetPolicyAct::class.java)
                   finish()
               }
           }
        )
        addDisposable(observable)
    }

    /**
     * 加载政策列表
     */
    fun loadPolicyList() {
        val params = mutableMapOf<String, String>()
        // Fixed request filters; the same channelCode "1007" is used by the other two requests on
        // this screen.
        params["policyType"] = "2"
        params["channelCode"] = "1007"
        val observable = NetWorks.listOfOrg(
            params,
            object : CommDataObserver<PolicyMGT>(this@ModifyTerminalRateInfoAct) {
                override fun onSuccess(list: List<PolicyMGT>) {
                    // Replaces the adapter items; policyNo, policyId and the rate fields change
                    // only when a row is tapped.
                    policyAdapter.setItems(list)
                }
            }
        )
        addDisposable(observable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_modify_terminal_rateinfo)
        // Without extras terminalSnList stays empty, which validateInput reports as no terminal
        // chosen.
        intent.extras?.let {
            terminalSnList = it.getSerializable("sn") as ArrayList<String>
        }
        // initViews runs before both loads so the adapter and views are wired before any response
        // arrives.
        initViews()
        loadTerminalRates()
        // 加载政策列表
        loadPolicyList()
    }
}

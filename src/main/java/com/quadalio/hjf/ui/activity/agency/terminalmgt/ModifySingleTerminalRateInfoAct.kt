/*
 * Lets the user edit the eleven rate and fee fields of one terminal and submit them under a chosen
 * policy. onCreate reads the terminal and its serial number from the intent and prefills the form
 * from the terminal's current rates. It then starts two independent requests: one fills the policy
 * list and preselects the terminal's own policy, the other fills the upper-limit labels. The
 * shared policyFeeBean is set either by that preselection or by a user pick, and the submit path
 * needs it. A debounced click on next_step validates the fields and only then sends policyFeeBean,
 * carrying the typed rates, to the server.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button

import com.quadalio.hjf.util.DecimalInputFilter as DigitInputFilter
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.PolicyFeeNewlyParamsBean
import com.quadalio.hjf.common.bean.PolicyMGT
import com.quadalio.hjf.common.bean.PolicyPersonalFee
import com.quadalio.hjf.common.bean.TerminalInfo
import com.quadalio.hjf.common.bean.TerminalPolicyFeeBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.PolicyNameSelectAdapter
import com.code.haijiefu.R

import kotlinx.android.synthetic.main.activity_modify_terminal_rateinfo.*

class ModifySingleTerminalRateInfoAct :  BaseActivity() {
    // Set only when the owner-limits response contains a limitType 1 entry; checked with
    // isInitialized before use because it may never be assigned.
    lateinit var minPolicyFee: PolicyPersonalFee
    // Set only when the owner-limits response contains a limitType 2 entry; its values feed the
    // range labels.
    lateinit var maxPolicyFee: PolicyPersonalFee
    val policyAdapter by lazy {
        PolicyNameSelectAdapter(this)
    }
    lateinit var oriRateDto: TerminalInfo
    private var terminalSn = ""
    // Holds the policy parameters that submitRateInfo sends; it stays uninitialized until a policy
    // matches or is selected.
    lateinit var policyFeeBean: PolicyFeeNewlyParamsBean;


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_terminal_rateinfo)

        // Both extras are cast without null checks, so the activity fails with an exception if
        // either is missing.
        oriRateDto = intent.getSerializableExtra("terminalInfo") as TerminalInfo
        terminalSn = intent.getStringExtra("sn") as String

        // initViews runs before the two loads so the adapter, listener and filters exist when the
        // asynchronous callbacks arrive; the two responses may come back in either order.
        initViews()
        loadPolicyList()
        loadOwnerRateLimits()
    }
    private fun initViews() {

        RecyclerViewHelper.setupVerticalLayout(cbRecyclerView)
        cbRecyclerView.adapter = policyAdapter
        // Enforces single selection whatever the checked flag says: every item except the one with
        // the same id is cleared. The form is then refilled from the chosen policy, and the list
        // is redrawn.
        policyAdapter.listener = object:PolicyNameSelectAdapter.PolicyNameSelectListener{
            override fun onSelected(item: PolicyMGT, checked: Boolean) {

                ll_rate.visibility = View.VISIBLE
                policyAdapter.getmObjects().forEach { it.isSelected = it.id == item.id }
                onPolicySelected(item)
                policyAdapter.notifyDataSetChanged() // 确保刷新 UI
            }
        }


        // et3, et9 and et11 (the cap and single-fee fields, per the prefill mapping below) get
        // setDigits(2), and every rate field gets setDigits(4).
        val filters1 = arrayOf<InputFilter>(DigitInputFilter().setDigits(2))
        val filters2 = arrayOf<InputFilter>(DigitInputFilter().setDigits(4))
        et1.filters = filters2
        et2.filters = filters2
        et3.filters = filters1
        et4.filters = filters2
        et5.filters = filters2
        et6.filters = filters2
        et7.filters = filters2
        et8.filters = filters2
        et9.filters = filters1
        et10.filters = filters2
        et11.filters = filters1
        // Prefills the form with the terminal's current rates, so a later policy match without
        // user selection submits these values unless they are edited.
        oriRateDto?.rateDTO?.rateInfoDTO?.let { rateInfoDTO ->

            et1.setText(rateInfoDTO.creditRate)
            et2.setText(rateInfoDTO.debitRate)
            et3.setText(rateInfoDTO.debitFeeMax)
            et4.setText(rateInfoDTO.nfcCreditRate)
            et5.setText(rateInfoDTO.nfcDebitRate)
            et6.setText(rateInfoDTO.wechatRate)
            et7.setText(rateInfoDTO.aliPayRate)
            et8.setText(rateInfoDTO.creditQrD0Rate)
            et9.setText(rateInfoDTO.creditQrD0SingleFee)
            et10.setText(rateInfoDTO.debitQrD0Rate)
            et11.setText(rateInfoDTO.debitQrD0SingleFee)
        }
        next_step.setOnClickListener(DebouncedClickListener(view = next_step, 800, this));
    }
    // Only rateDTOList entries with rateType 1 are used. If several match, the last one's bean and
    // values win. If none match, policyFeeBean and the fields keep their previous contents.
    private fun onPolicySelected(policy: PolicyMGT) {
        // 获取费率信息并填充表单

        policy.rateDTOList.forEach {
            if (it.rateType == 1) {
                val bean = PolicyFeeNewlyParamsBean();
                bean.validStatus = it.validStatus;
                bean.policyId = policy.id;
                bean.policyNo = policy.policyNo;
                bean.policyName = policy.policyDesc;
                bean.channelCode = it.channelCode;
                bean.templateNo = it.templateNo;
                // Always sends the full ratio as the string "100", the same as the auto-match path
                // in loadPolicyList.
                bean.rateRatio = "100";  //全额
                bean.rateType = it.rateType;
                policyFeeBean = bean;
                var policyPersonalFee = it.rateInfoDTO;
                et1.setText(policyPersonalFee.creditRate);
                et2.setText(policyPersonalFee.debitRate);
                et3.setText(policyPersonalFee.debitFeeMax);
                et4.setText(policyPersonalFee.nfcCreditRate);
                et5.setText(policyPersonalFee.nfcDebitRate);
                et6.setText(policyPersonalFee.wechatRate);
                et7.setText(policyPersonalFee.aliPayRate);
                et8.setText(policyPersonalFee.creditQrD0Rate);
                et9.setText(policyPersonalFee.creditQrD0SingleFee);
                et10.setText(policyPersonalFee.debitQrD0Rate);
                et11.setText(policyPersonalFee.debitQrD0SingleFee);
            }
        }
    }
    // 加载政策列表
    fun loadPolicyList() {
        // Requests policies of type "2" for the fixed channel "1007", the same channel used for
        // the owner limits.
        val params = hashMapOf(
            "policyType" to "2",
            "channelCode" to "1007"
        )
        addDisposable(NetWorks.listOfOrg(params, object :
            CommDataObserver<PolicyMGT>(this) {
            override fun onSuccess(policyBean: List<PolicyMGT>) {
                for(policyMGT in policyBean){
                    // Marks the terminal's own policy as selected before setItems, so the adapter
                    // shows it checked. Unlike onPolicySelected, it does not overwrite the fields,
                    // which keep the terminal's existing rates from initViews.
                    if(oriRateDto.policyNo == policyMGT.policyNo){
                        policyMGT.isSelected = true
                        ll_rate.visibility = View.VISIBLE
                        val bean = PolicyFeeNewlyParamsBean()
                        with(bean){
                            // Validity, ids, template and rate type come from the terminal's own
                            // rate data, while name and channel come from the matched list entry.
                            validStatus = oriRateDto.rateDTO.validStatus
                            policyId = oriRateDto.policyId
                            policyNo = oriRateDto.policyNo
                            policyName = policyMGT.policyDesc
                            channelCode = policyMGT.channelCode
                            templateNo = oriRateDto.rateDTO.templateNo
                            rateRatio = "100"  //全额
                            rateType = oriRateDto.rateDTO.rateType
                        }
                        policyFeeBean = bean;
                    }
                }
                policyAdapter.setItems(policyBean)
            }
        }))
    }
    private fun loadOwnerRateLimits() {
        val filter = hashMapOf("channelCode" to "1007");
        addDisposable(NetWorks.terminalOwnerRateList(filter, object :
            CommDataObserver<TerminalPolicyFeeBean>(this) {
            override fun onSuccess(policyBean: TerminalPolicyFeeBean) {
                // Later entries of the same limitType overwrite earlier ones.
                for( pf in  policyBean.sysTempList){
                    if(pf.limitType == 1){
                        minPolicyFee = pf.rateInfoDTO;
                    }else if(pf.limitType == 2){
                        maxPolicyFee = pf.rateInfoDTO;
                    }
                }
                // Labels are filled only when both limits arrived, although only the maximum
                // values are shown. Each label is the fixed prefix followed by the raw limit
                // string, for example the prefix then "0.60".
                if(this@ModifySingleTerminalRateInfoAct::minPolicyFee.isInitialized && this@ModifySingleTerminalRateInfoAct::maxPolicyFee.isInitialized){
                    range1.text = "设置范围:不得高于"+maxPolicyFee.creditRate;
                    range2.text = "设置范围:不得高于"+maxPolicyFee.debitRate;
                    range3.text = "设置范围:不得高于"+maxPolicyFee.debitFeeMax;
                    range4.text ="设置范围:不得高于"+ maxPolicyFee.nfcCreditRate;
                    range5.text = "设置范围:不得高于"+maxPolicyFee.nfcDebitRate;
                    range6.text ="设置范围:不得高于"+ maxPolicyFee.wechatRate;
                    range7.text = "设置范围:不得高于"+maxPolicyFee.aliPayRate;
                    range8.text = "设置范围:不得高于"+maxPolicyFee.creditQrD0Rate;
                    range9.text = "设置范围:不得高于"+maxPolicyFee.creditQrD0SingleFee;
                    range10.text ="设置范围:不得高于"+ maxPolicyFee.debitQrD0Rate;
                    range11.text = "设置范围:不得高于"+maxPolicyFee.debitQrD0SingleFee;
                }
            }
        }))
    }
    // Checks only for blank input, in field order. The when stops at the first blank field, so
    // only that field's message is shown. The typed values are not compared with the range limits.
    private fun validateRateInputs(): Boolean {
        var err = ""
        when {
            et1.text.toString().isNullOrBlank()  -> err = "银联标准(贷)费率不能为空"
            et2.text.toString().isNullOrBlank()  -> err = "银联标准(借)费率不能为空"
            et3.text.toString().isNullOrBlank()  -> err = "银联标准封顶(借)不能为空"
            et4.text.toString().isNullOrBlank()  -> err = "银联云闪付(贷)费率不能为空"
            et5.text.toString().isNullOrBlank()  -> err = "银联云闪付(借)费率不能为空"
            et6.text.toString().isNullOrBlank()  -> err = "支付宝费率不能为空"
            et7.text.toString().isNullOrBlank()  -> err = "微信费率不能为空"
            et8.text.toString().isNullOrBlank()  -> err = "D0费率(贷)不能为空"
            et9.text.toString().isNullOrBlank()  -> err = "D0单笔(贷)不能为空"
            et10.text.toString().isNullOrBlank() -> err = "D0费率(借)不能为空"
            et11.text.toString().isNullOrBlank() -> err = "D0单笔(借)不能为空"
        }

        if (!StringUtils.isEmpty(err)) {
            showToast(err)
            return false
        }
        return true
    }
    // Requires policyFeeBean to be set, either by loadPolicyList matching the terminal's policyNo
    // or by a user selection. Otherwise it shows a toast and submits nothing.
    private fun submitRateInfo() {
        if (!this::policyFeeBean.isInitialized) {
            showToast("请选择政策")
            return
        }
        // bean is the same object as policyFeeBean, not a copy, so setting rateInfoDTO and isSame
        // below changes the object sent as "rateInfo".
        val bean = policyFeeBean;

        val newRateInfoDTO = PolicyPersonalFee();
        with(newRateInfoDTO){
            rateType = policyFeeBean.rateType;
        }
        with(newRateInfoDTO){
            creditRate  = et1.text.toString();
            debitRate  = et2.text.toString();
            debitFeeMax  = et3.text.toString();
            nfcCreditRate  = et4.text.toString();
            nfcDebitRate  = et5.text.toString();
            wechatRate  = et6.text.toString();
            aliPayRate  = et7.text.toString();
            creditQrD0Rate  = et8.text.toString();
            creditQrD0SingleFee  = et9.text.toString();
            debitQrD0Rate  = et10.text.toString();
            debitQrD0SingleFee  = et11.text.toString();
        }
        bean.rateInfoDTO =  newRateInfoDTO
        // isSame is 1 when the new rates equal the terminal's original rates under
        // PolicyPersonalFee's equals, otherwise 0.
        bean.isSame =if(bean.rateInfoDTO == oriRateDto.rateDTO.rateInfoDTO)  1 else 0  ;

        val filter = hashMapOf<String,Any>(
            "terminalSn" to terminalSn,
            "policyId" to policyFeeBean.policyId,
            "channelCode" to policyFeeBean.channelCode,
            "policyNo" to policyFeeBean.policyNo,
            "rateInfo" to policyFeeBean
        );
        // On success the activity shows a toast and closes. Failures are left to CommDataObserver.
        addDisposable(NetWorks.modifyRateInfo(filter, object :
            CommDataObserver<CommonData>(this) {
            override fun onSuccess(policyBean: CommonData) {
                showToast("操作成功")
                finish();
            }
        }))
    }
        // Throttles next_step: a click runs only if more than interval ms have passed since the
        // time stored in the view's tag, or if the view is Checkable.
        private class DebouncedClickListener(
            private val view: View,
            private val interval: Long,
            private val act: ModifySingleTerminalRateInfoAct

        ) : View.OnClickListener {

            override fun onClick(v: View?) {
                // With interval 800, a click at 1000 is stored. A click at 1500 is dropped because
                // 500 is not above 800, and a click at 1900 runs because 900 is.
                val currentTime = System.currentTimeMillis()
                val lastClickTime = view.getViewTagLong()

                // 检查点击间隔时间,或视图是否为 Checkable
                if (currentTime - lastClickTime > interval || view is android.widget.Checkable) {
                    // The time is stored before validation, so a click that fails validation still
                    // blocks further clicks for the next interval.
                    view.setViewTagLong( currentTime) // 记录点击时间

                    // 执行实际的点击逻辑
                    val button = view as Button

                    act.let {
                        // Submission happens only after every field passes the blank check.
                        // submitRateInfo can still stop if no policy has been set.
                        if(it.validateRateInputs()){
                            act.submitRateInfo()
                        }
                    }
                }
            }
        }


}

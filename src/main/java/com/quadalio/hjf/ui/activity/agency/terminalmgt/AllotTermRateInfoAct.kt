/*
 * Lets the user pick a policy and edit eleven rate fields for a list of terminal serial numbers,
 * then allot those terminals. onCreate reads the serial list from the extras, wires the views,
 * then starts two separate requests: one loads the rate limits shown beside each field, the other
 * loads the selectable policies. Picking a policy fills the fields from that policy's rate entry
 * and stores its id, number and rate bean in fields that submitAllot reads later. A throttled next
 * button checks the form, builds the request from the fields, and then either passes it on to the
 * activation screen or sends it straight away as a terminal transfer.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.content.Intent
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
import com.quadalio.hjf.util.DecimalInputFilter as DigitInputFilter
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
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

class AllotTermRateInfoAct: BaseActivity() {

    /**
     * Set only from loadTerminalRates, from entries with limitType 1 and 2. Being lateinit, they
     * are read only after the isInitialized check there.
     */
    lateinit var minPolicyFee: PolicyPersonalFee
    lateinit var maxPolicyFee: PolicyPersonalFee

    val policyAdapter by lazy { PolicyNameSelectAdapter(this@AllotTermRateInfoAct) }
    /**
     * The policy's rate entry with rateType 1. It is null until a policy that has such an entry is
     * picked, and submitAllot copies only from it.
     */
    var currentRateBean: PolicyFeeBean? = null
    var terminalSnList: ArrayList<String> = arrayListOf()
    /**
     * policyId and policyNo are set together when a policy is picked. validateForm treats a blank
     * policyNo as "no policy chosen".
     */
    var policyId: String = ""
    var policyNo: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_modify_terminal_rateinfo)
        intent.extras?.let {
            // Replaces the empty default list when extras exist. With no extras the list stays
            // empty and validateForm rejects the form.
            terminalSnList = it.getSerializable("sn") as ArrayList<String>
        }
        setupViews()
        loadTerminalRates()
        loadPolicyList()
    }

    private fun setupViews() {
        RecyclerViewHelper.setupVerticalLayout(findViewById(R.id.cbRecyclerView))
        findViewById<RecyclerView>(R.id.cbRecyclerView).adapter = policyAdapter
        // The click callback keeps a single selection: it clears every other item's flag, refills
        // the fields, then redraws the whole list so the old highlight disappears.
        policyAdapter.listener = object : PolicyNameSelectAdapter.PolicyNameSelectListener {
            override fun onSelected(t: PolicyMGT, runEven: Boolean) {
                findViewById<LinearLayout>(R.id.ll_rate).visibility = View.VISIBLE
                policyNo = t.policyNo
                policyId = t.id
                val updatedItems = policyAdapter.getmObjects()
                updatedItems.forEach { item ->
                    item.setSelected(item.id == t.id)
                }
                applyPolicyRates(t)
                policyAdapter.notifyDataSetChanged()
            }
        }
        // et3, et9 and et11, which take the cap and single-fee values, get the 2-digit filter. The
        // rate fields get the 4-digit one.
        val twoDecimalFilter = arrayOf<InputFilter>(DigitInputFilter().setDigits(2))
        val fourDecimalFilter = arrayOf<InputFilter>(DigitInputFilter().setDigits(4))
        findViewById<EditText>(R.id.et1).filters = fourDecimalFilter
        findViewById<EditText>(R.id.et2).filters = fourDecimalFilter
        findViewById<EditText>(R.id.et3).filters = twoDecimalFilter
        findViewById<EditText>(R.id.et4).filters = fourDecimalFilter
        findViewById<EditText>(R.id.et5).filters = fourDecimalFilter
        findViewById<EditText>(R.id.et6).filters = fourDecimalFilter
        findViewById<EditText>(R.id.et7).filters = fourDecimalFilter
        findViewById<EditText>(R.id.et8).filters = fourDecimalFilter
        findViewById<EditText>(R.id.et9).filters = twoDecimalFilter
        findViewById<EditText>(R.id.et10).filters = fourDecimalFilter
        findViewById<EditText>(R.id.et11).filters = twoDecimalFilter
        val nextBtn = findViewById<Button>(R.id.next_step)
        // The listener runs validateForm and submitAllot itself, so submission happens only
        // through this throttle.
        nextBtn.setOnClickListener(ThrottledClickListener(nextBtn, 800L, this@AllotTermRateInfoAct))
    }

    private fun applyPolicyRates(policyInfo: PolicyMGT) {
        // Only entries with rateType 1 are used. If there are several, the last one wins. If there
        // are none, the fields and currentRateBean keep what the previous selection set.
        policyInfo.rateDTOList.forEach { rateBean ->
            if (rateBean.rateType == 1) {
                currentRateBean = rateBean
                rateBean.rateInfoDTO.apply {
                    findViewById<EditText>(R.id.et1).setText(creditRate)
                    findViewById<EditText>(R.id.et2).setText(debitRate)
                    findViewById<EditText>(R.id.et3).setText(debitFeeMax)
                    findViewById<EditText>(R.id.et4).setText(nfcCreditRate)
                    findViewById<EditText>(R.id.et5).setText(nfcDebitRate)
                    findViewById<EditText>(R.id.et6).setText(wechatRate)
                    findViewById<EditText>(R.id.et7).setText(aliPayRate)
                    findViewById<EditText>(R.id.et8).setText(creditQrD0Rate)
                    findViewById<EditText>(R.id.et9).setText(creditQrD0SingleFee)
                    findViewById<EditText>(R.id.et10).setText(debitQrD0Rate)
                    findViewById<EditText>(R.id.et11).setText(debitQrD0SingleFee)
                }
            }
        }
    }

    private fun loadTerminalRates() {
        // Uses the same fixed channelCode as loadPolicyList.
        val params = hashMapOf("channelCode" to "1007")
        addDisposable(NetWorks.terminalOwnerRateList(params, object : CommDataObserver<TerminalPolicyFeeBean>(this@AllotTermRateInfoAct) {
            override fun onSuccess(policyBean: TerminalPolicyFeeBean) {
                // Entries with any other limitType are skipped. If a limitType appears twice, the
                // later entry overwrites the earlier one.
                policyBean.sysTempList.forEach { fee ->
                    if (fee.limitType == 1) {
                        minPolicyFee = fee.rateInfoDTO
                    } else if (fee.limitType == 2) {
                        maxPolicyFee = fee.rateInfoDTO
                    }
                }
                // The ranges are shown only once both the lower and the upper limit are known
                if (this@AllotTermRateInfoAct::minPolicyFee.isInitialized && this@AllotTermRateInfoAct::maxPolicyFee.isInitialized) {
                    // Each label shows the upper limit from maxPolicyFee for the matching field,
                    // in the same order as et1 to et11.
                    findViewById<TextView>(R.id.range1).text = "设置范围:不得高于" + maxPolicyFee.creditRate
                    findViewById<TextView>(R.id.range2).text = "设置范围:不得高于" + maxPolicyFee.debitRate
                    findViewById<TextView>(R.id.range3).text = "设置范围:不得高于" + maxPolicyFee.debitFeeMax
                    findViewById<TextView>(R.id.range4).text = "设置范围:不得高于" + maxPolicyFee.nfcCreditRate
                    findViewById<TextView>(R.id.range5).text = "设置范围:不得高于" + maxPolicyFee.nfcDebitRate
                    findViewById<TextView>(R.id.range6).text = "设置范围:不得高于" + maxPolicyFee.wechatRate
                    findViewById<TextView>(R.id.range7).text = "设置范围:不得高于" + maxPolicyFee.aliPayRate
                    findViewById<TextView>(R.id.range8).text = "设置范围:不得高于" + maxPolicyFee.creditQrD0Rate
                    findViewById<TextView>(R.id.range9).text = "设置范围:不得高于" + maxPolicyFee.creditQrD0SingleFee
                    findViewById<TextView>(R.id.range10).text = "设置范围:不得高于" + maxPolicyFee.debitQrD0Rate
                    findViewById<TextView>(R.id.range11).text = "设置范围:不得高于" + maxPolicyFee.debitQrD0SingleFee
                }
            }
        }))
    }

    private fun submitAllot() {
        val requestBean = PolicyFeeNewlyParamsBean()
        // The request is filled only when a rate bean was captured. Otherwise it goes out as
        // freshly constructed, with only the routing extras attached.
        currentRateBean?.let { current ->
            requestBean.validStatus = current.validStatus
            requestBean.channelCode = current.channelCode
            requestBean.templateNo = current.templateNo
            requestBean.rateType = current.rateType
            // rateRatio is always sent as the fixed string "100", whatever was entered.
            requestBean.rateRatio = "100"
            // The request's rateType is copied onto the fee object too. Every other fee field is
            // read as raw text from its field in et order.
            requestBean.rateInfoDTO = PolicyPersonalFee().also { fee ->
                fee.rateType = current.rateType
                fee.creditRate = findViewById<EditText>(R.id.et1).text.toString()
                fee.debitRate = findViewById<EditText>(R.id.et2).text.toString()
                fee.debitFeeMax = findViewById<EditText>(R.id.et3).text.toString()
                fee.nfcCreditRate = findViewById<EditText>(R.id.et4).text.toString()
                fee.nfcDebitRate = findViewById<EditText>(R.id.et5).text.toString()
                fee.wechatRate = findViewById<EditText>(R.id.et6).text.toString()
                fee.aliPayRate = findViewById<EditText>(R.id.et7).text.toString()
                fee.creditQrD0Rate = findViewById<EditText>(R.id.et8).text.toString()
                fee.creditQrD0SingleFee = findViewById<EditText>(R.id.et9).text.toString()
                fee.debitQrD0Rate = findViewById<EditText>(R.id.et10).text.toString()
                fee.debitQrD0SingleFee = findViewById<EditText>(R.id.et11).text.toString()
            }
            // == calls PolicyPersonalFee's equals. isSame is 1 when the built fee equals the
            // template fee of the picked policy, otherwise 0.
            requestBean.isSame = if (requestBean.rateInfoDTO == current.rateInfoDTO) 1 else 0
        }
        // A "1" in isNormal defers the transfer: the request and selection go to SetTermActiveAct.
        // Any other value, or no extras, sends the transfer here with termActiveSwitch "0".
        if (intent.extras?.getString("isNormal", "") == "1") {
            openActivityWithBundle(
                SetTermActiveAct::class.java,
                Bundle().apply {
                    putSerializable("sn", terminalSnList)
                    putSerializable("rateInfo", requestBean)
                    putString("agentno", intent.extras?.getString("agentno"))
                    putString("policyId", policyId)
                    putString("policyNo", policyNo)
                }
            )
        } else {
            // Values are typed Any because the map mixes strings, the serial list and the request
            // bean.
            val updateParams = hashMapOf<String, Any>()
            updateParams["targAgentNo"] = intent.extras?.getString("agentno").toString()
            updateParams["terminalSnList"] = terminalSnList
            updateParams["termActiveSwitch"] = "0"
            updateParams["policyId"] = policyId
            updateParams["policyNo"] = policyNo
            updateParams["rateInfo"] = requestBean
            addDisposable(NetWorks.transferTerminal(updateParams, object : CommDataObserver<CommonData>(this@AllotTermRateInfoAct) {
                override fun onSuccess(commonData: CommonData) {
                    showToast("操作成功")
                    // On success the earlier screens of this flow are closed through
                    // ActivityStack. The record screen then opens with type 0 and this activity
                    // finishes, so back does not return into the flow.
                    ActivityStack.getInstance().finishActivity(SelectTermTypeAct::class.java)
                    ActivityStack.getInstance().finishActivity(AgencyTerminalAllotConfirmAct::class.java)
                    ActivityStack.getInstance().finishActivity(AgencyTerminalTransferAct::class.java)
                    startActivity(Intent(this@AllotTermRateInfoAct, TerminalAllotRecordAct::class.java).putExtra("type", 0))
                    finish()
                }
            }))
        }
    }

    fun loadPolicyList() {
        val queryParams = hashMapOf<String, String>()
        // Asks for policies of type "2" on channel "1007". The result replaces the adapter's
        // items, and nothing is selected until the user taps one.
        queryParams["policyType"] = "2"
        queryParams["channelCode"] = "1007"
        addDisposable(NetWorks.listOfOrg(queryParams, object : CommDataObserver<PolicyMGT>(this@AllotTermRateInfoAct) {
            override fun onSuccess(policyList: List<PolicyMGT>) {
                policyAdapter.setItems(policyList)
            }
        }))
    }

    private fun validateForm(): Boolean {
        // Conditions are checked in order, and only the first failure is reported. With a blank
        // policy and empty fields, the toast mentions only the policy.
        val errorMsg = when {
            policyNo.isBlank() -> "请选择政策"
            terminalSnList.isEmpty() -> "请选择操作的终端"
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
        // An empty message means every check passed, so the form is valid.
        return if (StringUtils.isEmpty(errorMsg)) {
            true
        } else {
            showToast(errorMsg)
            false
        }
    }

    // Ignores clicks that come within [interval] ms of the last accepted one
    class ThrottledClickListener(
        private val view: View,
        private val interval: Long,
        private val act: AllotTermRateInfoAct
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // The last accepted click time is kept in the view's tag. With interval 800, a stored
            // 1000 and a click at 1700, 700 is not over 800 and the click is ignored. A click at
            // 1900 gives 900 and is accepted. Checkable views skip the time check entirely.
            if (now - (view.getViewTagLong()) > interval || view is Checkable) {
                // The time is stored before validation runs, so a rejected form still starts a new
                // quiet period.
                view.setViewTagLong(now)
                if (act.validateForm()) {
                    act.submitAllot()
                }
            }
        }
    }
}

/*
 * Edits the reward policy of one sub-agent passed in as innerAward. On start it shows the policy
 * type and name, then loads the rules in a fixed order. First it loads the logged-in user's own
 * rules into aWardList. Then it loads the sub-agent's rules, copies each matching user amount into
 * that rule's parentCashbackAmount, and shows the sub-agent's rules in a wrapping grid. The
 * throttled submit button checks the inputs and sends one subAgentEdit request for this single
 * org, then closes the screen and AgencyOpenEditAwardAct.
 */
package com.quadalio.hjf.ui.activity.agency.award

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.ActivityStack
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AwardListBean
import com.quadalio.hjf.common.bean.AwardRuleModel
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyAwardJihuoRuleAdapter
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class AgencySingleEditAwardAct : BaseActivity() {
    /**
     * Comes from the "editAward" extra and supplies the org, policy and type for both loads and
     * the submit.
     */
    lateinit var innerAward: AwardListBean.InnerAward
    val jihuoAdapter by lazy {
        AgencyAwardJihuoRuleAdapter(com.code.haijiefu.R.layout.item_singleedit_award_jihuo, 15)
    }
    /**
     * The user's own rules. It is lateinit and assigned in loadUserRules just before fetchRuleList
     * reads it, so fetchRuleList must not run first.
     */
    lateinit var aWardList: List<AwardRuleModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_openaward)
        innerAward = intent.getSerializableExtra("editAward") as AwardListBean.InnerAward
        setupViews()
    }

    /**
     * Returns false and shows a toast when the type label is blank. When a policy name is shown,
     * it also fails if any rule with a positive parent amount lacks its own positive amount.
     */
    private fun validateInput(): Boolean {
        var toastMsg = ""
        if (StringUtils.isEmpty(findViewById<TextView>(R.id.tv_agencytype).text.toString())) {
            toastMsg = "请选择政策类型"
        } else if (!StringUtils.isEmpty(findViewById<TextView>(R.id.tvPolicy).text.toString())) {
            jihuoAdapter.getmObjects().forEach {
                // Example: with a parent amount of 5.0, a cashbackAmount of "abc" parses to null,
                // becomes 0.0 and fails; "2" passes. Rules whose parent amount is 0 are never
                // checked.
                if (it.parentCashbackAmount > 0.0 &&
                    (StringUtils.isEmpty(it.cashbackAmount) || (it.cashbackAmount.toDoubleOrNull() ?: 0.0) <= 0.0)
                ) {
                    toastMsg = "请设置激活奖励金额"
                }
            }
        }
        if (toastMsg.isNotBlank()) {
            showToast(toastMsg)
            return false
        }
        return true
    }

    private fun submitAwardEdit() {
        val map = HashMap<String, Any>()
        // The calculation type is taken from the first rule only, and the field is left out when
        // there are no rules.
        if (jihuoAdapter.getmObjects().size > 0) {
            map["cashCalculateType"] = jihuoAdapter.getmObjects()[0].cashCalculateType
        }

        val type: String
        // The label text decides the type: the 激活奖励政策 label gives "0" and any other label gives
        // "1", matching how setupViews derives the label from cashbackType.
        if (findViewById<TextView>(R.id.tv_agencytype).text == "激活奖励政策") {
            type = "0"
        } else {
            type = "1"
        }

        // orgNoList is sent as a one-element array holding just this sub-agent's orgNo.
        val strArray = arrayOfNulls<String>(1)
        strArray[0] = innerAward.orgNo
        map["orgNoList"] = strArray

        map["cashbackType"] = type
        // The policy number is read from the tag set in setupViews, not from the displayed policy
        // name.
        map["policyNo"] = findViewById<TextView>(R.id.tvPolicy).tag.toString()
        // Sends the adapter's rule objects as they are, including any amounts changed in the grid.
        map["rulePolicyList"] = jihuoAdapter.getmObjects()
        addDisposable(NetWorks.subAgentEdit(map, object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(fEEListBean: CommonData) {
                showToast("操作成功")
                ActivityStack.getInstance().finishActivity(AgencyOpenEditAwardAct::class.java)
                finish()
            }
        }))
    }

    private fun setupViews() {
        findViewById<TopView>(R.id.top_view).setTitleText(
            "修改奖励政策"
        )
        findViewById<TextView>(R.id.tv_agencytype).text =
            if (innerAward.cashbackType == 1) "达标奖励政策" else "激活奖励政策"
        findViewById<TextView>(R.id.tvPolicy).text = innerAward.policyName
        findViewById<TextView>(R.id.tvPolicy).tag = innerAward.policyNo

        findViewById<Button>(R.id.next_step).text = "提交"

        // 激活奖励规则
        findViewById<RecyclerView>(R.id.activeConfigRecyclerView).run {
            // A row-direction flow with wrapping and start alignment lets rule items run left to
            // right and break onto new lines.
            layoutManager = FlexboxLayoutManager(this@AgencySingleEditAwardAct).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                justifyContent = JustifyContent.FLEX_START
            }
            adapter = jihuoAdapter
        }

        // Starts the load chain: loadUserRules, then fetchRuleList, then the adapter is filled.
        loadUserRules()

        // 防止快速点击
        findViewById<Button>(R.id.next_step).also {
            it.setOnClickListener(ThrottledClickListener(it, 800, this))
        }
    }

    private fun fetchRuleList() {
        val map = HashMap<String, String>()
        map["orgNo"] = innerAward.orgNo
        map["policyNo"] = innerAward.policyNo
        map["cashbackType"] = innerAward.cashbackType.toString()
        addDisposable(NetWorks.cashlist(map, object : CommDataObserver<AwardRuleModel>(this) {
            override fun onSuccess(awardRuleModel: List<AwardRuleModel>) {
                // Rules are matched by ruleNo. A sub-agent rule with no match in the user's list
                // keeps its parentCashbackAmount as received, so validation may not check it.
                aWardList.forEach {
                    awardRuleModel.forEach { awardModel ->
                        if (it.ruleNo == awardModel.ruleNo) {
                            awardModel.apply { parentCashbackAmount = it.cashbackAmount.toDouble() }
                        }
                    }
                }
                // Only the sub-agent's rules are shown; the user's list serves only to fill in the
                // parent amounts.
                jihuoAdapter.setItems(awardRuleModel)
            }
        }))
    }

    private fun loadUserRules() {
        val map = HashMap<String, String>()
        // Uses the logged-in user's number instead of the sub-agent's orgNo, so this loads the
        // user's own rules for the same policy and type.
        map["orgNo"] = AppConfig.userNo
        map["policyNo"] = innerAward.policyNo
        map["cashbackType"] = innerAward.cashbackType.toString()
        addDisposable(NetWorks.cashlist(map, object : CommDataObserver<AwardRuleModel>(this) {
            override fun onSuccess(awardRuleModel: List<AwardRuleModel>) {
                aWardList = awardRuleModel
                fetchRuleList()
            }
        }))
    }

    class ThrottledClickListener(
        private val clickedView: View,
        private val throttleMs: Long,
        private val activity: AgencySingleEditAwardAct
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            val currentTime = System.currentTimeMillis()
            val lastTime = clickedView.getViewTagLong()

            // Same 800 ms window as the Next button of the selection screen: clicks within the
            // window after an accepted click are ignored, and Checkable views skip the check.
            if (currentTime - lastTime > throttleMs || clickedView is Checkable) {
                clickedView.setViewTagLong(currentTime)
                (clickedView as Button)
                // The blank-type case is caught here before validateInput runs, so the same toast
                // can come from either check.
                if (StringUtils.isEmpty(
                        activity.findViewById<TextView>(R.id.tv_agencytype).text.toString()
                    )
                ) {
                    activity.showToast("请选择政策类型")
                } else if (activity.validateInput()) {
                    activity.submitAwardEdit()
                }
            }
        }
    }
}

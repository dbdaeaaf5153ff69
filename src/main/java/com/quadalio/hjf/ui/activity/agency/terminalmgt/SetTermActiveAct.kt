/*
 * Final step of a terminal transfer. It takes the target agent number and terminal SN list from
 * the intent, loads the activation (激活) and reach (达标) reward rules cached as JSON in prefs, and
 * shows editable lists of only the rules whose parent limit is positive. The full rule lists, with
 * the hidden rules' amounts forced to "0", are kept in `activePolicies` and `trafficPolicies`. On
 * submit, amounts edited in the adapters are copied back into these lists by `ruleNo`, and the
 * lists are sent. Each checkbox decides whether its rule set is validated and sent.
 * `AppConfig.clientUserType` picks the endpoint, and success closes the earlier transfer screens
 * and opens the allot record list.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.ActivityStack
import com.quadalio.hjf.common.bean.ActivePolicy
import com.quadalio.hjf.common.bean.ActiveTermRulesBean
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.PolicyFeeNewlyParamsBean
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyDabiaoValueAdapter
import com.quadalio.hjf.ui.adapter.AgencyJihuoValueAdapter
import com.code.haijiefu.R
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson

class SetTermActiveAct : BaseActivity() {

    /**
     * Created lazily on first use, which happens in `loadActiveRules` or, if no rules were loaded,
     * in `validateInputs`.
     */
    val jihuoAdapter by lazy { AgencyJihuoValueAdapter(R.layout.item_set_termactive_jihuo, 12) }
    val dabiaoAdapter by lazy { AgencyDabiaoValueAdapter(R.layout.item_set_termactive_dabiao, 9) }
    /**
     * Filled from extra "sn". It stays empty, and `targetAgentNo` stays "", when the intent
     * carries no extras; both are still sent in the request params.
     */
    var terminalSnList = arrayListOf<String>()//终端sn
    var targetAgentNo: String = ""//目标代理商代理编号

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_term_active)

        val bundle = intent.extras
        if (bundle != null) {
            targetAgentNo = bundle.getString("agentno", "")
            terminalSnList = bundle.getSerializable("sn") as ArrayList<String>
        }

        // The rules must be loaded in `onCreate`, because the submit methods later read the names'
        // tags and the policy lists that `loadActiveRules` fills.
        loadActiveRules()
    }

    /**
     * If the cached JSON is empty, both sections keep their layout defaults and nothing is parsed.
     * The next-step button is wired in every case, since that happens after the `if`.
     */
    private fun loadActiveRules() {
        val policy = App.getPrefs().getString("active_terminal_rules")

        if (!StringUtils.isEmpty(policy)) {
            val config = Gson().fromJson(policy, ActiveTermRulesBean::class.java)
            findViewById<TextView>(R.id.tvActiveName).apply {
                text = config.activePolicyName
                // The policy number is stored as the view tag and read back with `tag.toString()`
                // when the request is built.
                tag = config.activePolicyNo
            }
            findViewById<TextView>(R.id.tvTrafficName).apply {
                text = config.reachPolicyName
                tag = config.reachPolicyNo
            }

            // With no activation rules, the section is hidden and its checkbox cleared, so those
            // rules are neither validated nor sent.
            if (config.activePolicyRuleList == null || config.activePolicyRuleList.isEmpty()) {
                findViewById<LinearLayout>(R.id.lljihuo).visibility = View.GONE
                findViewById<CheckBox>(R.id.cbActived).isChecked = false
            } else {

                // The full list is copied before filtering and holds references to the same
                // `ActivePolicy` objects. Example: rules A (parent 5) and B (parent 0) give
                // `activePolicies` = [A, B with `cashbackAmount` "0"], while the adapter later
                // shows only [A].
                activePolicies.addAll(config.activePolicyRuleList)
                for (e in activePolicies) {
                    if (e.parentCashbackAmount <= 0) {
                        e.cashbackAmount = "0"
                    }
                }

                //+++激活奖励删除父级限制为0的
                val it = config.activePolicyRuleList.iterator()
                while (it.hasNext()) {
                    val e = it.next()
                    if (e.parentCashbackAmount <= 0) {
                        it.remove()
                    }
                }
                // If every rule had a parent limit of 0 or less, the section is hidden and
                // unchecked, just as if the list had been empty.
                if (config.activePolicyRuleList.isEmpty()) {
                    findViewById<LinearLayout>(R.id.lljihuo).visibility = View.GONE
                    findViewById<CheckBox>(R.id.cbActived).isChecked = false
                } else {
                    findViewById<LinearLayout>(R.id.lljihuo).visibility = View.VISIBLE
                    findViewById<CheckBox>(R.id.cbActived).isChecked = true
                }


                findViewById<RecyclerView>(R.id.activeConfigRecyclerView).apply {
                    // The flex layout wraps reward items left to right across rows instead of
                    // showing a single column.
                    layoutManager = FlexboxLayoutManager(this@SetTermActiveAct).apply {
                        flexWrap = FlexWrap.WRAP                             // 设置换行方式：自动换行
                        flexDirection = FlexDirection.ROW                    // 设置排列方向：行
                        justifyContent = JustifyContent.FLEX_START           // 主轴对齐方式：从左开始
                    }
                    adapter = jihuoAdapter
                }
                jihuoAdapter.setItems(config.activePolicyRuleList)
            }

            if (config.cashPolicyRuleList == null || config.cashPolicyRuleList.isEmpty()) {
                findViewById<LinearLayout>(R.id.lldabiao).visibility = View.GONE
                findViewById<CheckBox>(R.id.cbTraffic).isChecked = false
            } else {
                // Same preparation as the activation rules: `trafficPolicies` keeps every reach
                // rule, with zeroed amounts where the parent limit is 0 or less, while the adapter
                // gets only the rules with a positive parent limit.
                trafficPolicies.addAll(config.cashPolicyRuleList)
                for (e in trafficPolicies) {
                    if (e.parentCashbackAmount <= 0) {
                        e.cashbackAmount = "0"
                    }
                }

                //+++达标奖励删除父级限制为0的
                val it = config.cashPolicyRuleList.iterator()
                while (it.hasNext()) {
                    val e = it.next()
                    if (e.parentCashbackAmount <= 0) {
                        it.remove()
                    }
                }
                if (config.cashPolicyRuleList.isEmpty()) {
                    findViewById<LinearLayout>(R.id.lldabiao).visibility = View.GONE
                    findViewById<CheckBox>(R.id.cbTraffic).isChecked = false
                } else {
                    findViewById<LinearLayout>(R.id.lldabiao).visibility = View.VISIBLE
                    findViewById<CheckBox>(R.id.cbTraffic).isChecked = true
                }

                findViewById<RecyclerView>(R.id.trafficFeeConfigRecyclerView).apply {
                    layoutManager = FlexboxLayoutManager(this@SetTermActiveAct).apply {
                        flexWrap = FlexWrap.WRAP                             // 设置换行方式：自动换行
                        flexDirection = FlexDirection.ROW                    // 设置排列方向：行
                        justifyContent = JustifyContent.FLEX_START           // 主轴对齐方式：从左开始
                    }
                    adapter = dabiaoAdapter
                }
                dabiaoAdapter.setItems(config.cashPolicyRuleList)
            }
        }
        // The view passed to the listener is the same button it is attached to, so the click
        // timestamp is stored on that button.
        findViewById<Button>(R.id.next_step).setOnClickListener(
            NextStepClickListener(
                this.findViewById(R.id.next_step),
                800,
                this@SetTermActiveAct
            )
        )

    }

    // 防重复点击：间隔时间内的重复点击不处理
    private class NextStepClickListener(
        private val clickedView: View,
        private val interval: Long,
        private val activity: SetTermActiveAct,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - clickedView.getViewTagLong() > interval || clickedView is Checkable) {
                clickedView.setViewTagLong(now)
                val button = clickedView as Button
                // A request is sent only when validation passes. Client type "2" uses the
                // active-transfer endpoint, and every other type uses the plain transfer endpoint.
                if (activity.validateInputs()) {
                    if (AppConfig.clientUserType == "2") {
                        activity.submitActiveTransfer()
                    } else {
                        activity.submitTransfer()
                    }
                }
            }
        }
    }


    val activePolicies: MutableList<ActivePolicy> = mutableListOf()
    fun submitActiveTransfer() {
        val params = hashMapOf<String, Any>(
            "targAgentNo" to targetAgentNo,
            "terminalSnList" to terminalSnList,
        )

        if (findViewById<CheckBox>(R.id.cbActived).isChecked) {
            // For each rule in the full list, the amount is taken from the adapter item with the
            // same `ruleNo`. Rules filtered out of the adapter find no match and keep "0". If
            // several adapter items shared a `ruleNo`, the last one would win.
            for (policy in activePolicies) {
                for (another in jihuoAdapter.items) {
                    if (policy.ruleNo == another.ruleNo) {
                        if (policy.parentCashbackAmount > 0) {
                            policy.cashbackAmount = another.cashbackAmount
                        } else {
                            policy.cashbackAmount = "0"
                        }
                    }
                }
            }
            params["activePolicyNo"] = findViewById<TextView>(R.id.tvActiveName).tag.toString()
            // The whole list is sent, including rules whose amount was forced to "0", not just the
            // ones shown on screen.
            params["activeRuleList"] = activePolicies
        }
        if (findViewById<CheckBox>(R.id.cbTraffic).isChecked) {
            LogUtil.log("${trafficPolicies.size}==DA--")
            for (policy in trafficPolicies) {
                LogUtil.log("循环一次---")
                val dabiaos = dabiaoAdapter.items
                for (another in dabiaos) {
                    if (policy.ruleNo == another.ruleNo) {
                        LogUtil.log("里卖弄的循环一次---")
                        if (policy.parentCashbackAmount > 0) {
                            policy.cashbackAmount = another.cashbackAmount
                        } else {
                            policy.cashbackAmount = "0"
                        }
                    }
                }
            }

            //处理下，父级
            params["cashbackPolicyNo"] = findViewById<TextView>(R.id.tvTrafficName).tag.toString()
            // As with the activation rules, the request carries the full `trafficPolicies` list
            // with amounts merged from `dabiaoAdapter`.
            params["cashbackRuleList"] = trafficPolicies
        }

        // Only success is handled here, by showing the result and leaving the flow. The disposable
        // is registered so `BaseActivity` can manage the subscription.
        addDisposable(NetWorks.transferTerminalActive(params, object : CommDataObserver<CommonData>(this@SetTermActiveAct) {
            override fun onSuccess(data: CommonData) {
                showSuccessAndExit()
            }
        }))
    }

    val trafficPolicies: MutableList<ActivePolicy> = mutableListOf()
    /**
     * Unlike `submitActiveTransfer`, it always sends `termActiveSwitch` "1". For client type "3",
     * it also forwards the policy id, number and rate info received in the intent extras.
     */
    fun submitTransfer() {
        val params = hashMapOf<String, Any>(
            "targAgentNo" to targetAgentNo,
            "terminalSnList" to terminalSnList,
            "termActiveSwitch" to "1",
        )
        if (AppConfig.clientUserType == "3") {
            intent.extras?.apply {
                params["policyId"] = getString("policyId", "")
                params["policyNo"] = getString("policyNo", "")
                params["rateInfo"] = getSerializable("rateInfo") as PolicyFeeNewlyParamsBean
            }
        }

        // The rule merging is identical to `submitActiveTransfer`: amounts are copied from adapter
        // items by `ruleNo`, and unmatched rules keep "0".
        if (findViewById<CheckBox>(R.id.cbActived).isChecked) {
            for (policy in activePolicies) {
                for (another in jihuoAdapter.items) {
                    if (policy.ruleNo == another.ruleNo) {
                        if (policy.parentCashbackAmount > 0) {
                            policy.cashbackAmount = another.cashbackAmount
                        } else {
                            policy.cashbackAmount = "0"
                        }
                    }
                }
            }
            params["activePolicyNo"] = findViewById<TextView>(R.id.tvActiveName).tag.toString()
            params["activeRuleList"] = activePolicies
        }
        if (findViewById<CheckBox>(R.id.cbTraffic).isChecked) {
            for (policy in trafficPolicies) {
                for (another in dabiaoAdapter.items) {
                    if (policy.ruleNo == another.ruleNo) {
                        if (policy.parentCashbackAmount > 0) {
                            policy.cashbackAmount = another.cashbackAmount
                        } else {
                            policy.cashbackAmount = "0"
                        }
                    }
                }
            }

            //处理下，父级
            params["cashbackPolicyNo"] = findViewById<TextView>(R.id.tvTrafficName).tag.toString()
            params["cashbackRuleList"] = trafficPolicies
        }
        // The same params shape is sent to `transferTerminal`, and success leads to the same exit
        // as the active-transfer path.
        addDisposable(NetWorks.transferTerminal(params, object : CommDataObserver<CommonData>(this@SetTermActiveAct) {
            override fun onSuccess(data: CommonData) {
                showSuccessAndExit()
            }
        }))
    }

    /**
     * Closes each of the earlier screens in the transfer flow through `ActivityStack`, opens the
     * record list with type 0, and then finishes itself, so the back button does not return into
     * the flow.
     */
    fun showSuccessAndExit() {
        showToast("操作成功")
        //返回到选择终端类型结束
        ActivityStack.getInstance().finishActivity(SelectTermTypeAct::class.java)
        ActivityStack.getInstance().finishActivity(AllotTermRateInfoAct::class.java)
        ActivityStack.getInstance().finishActivity(AgencyTerminalTransferAct::class.java)
        ActivityStack.getInstance().finishActivity(AgencyTerminalAllotConfirmAct::class.java)
        ActivityStack.getInstance().finishActivity(AgencyTerminalCallBackAct::class.java)
        startActivity(
            Intent(
                this@SetTermActiveAct,
                TerminalAllotRecordAct::class.java
            ).putExtra("type", 0)
        )
        finish()
    }

    /**
     * Only rules with a positive parent limit must have an amount greater than 0; an empty amount,
     * "0" or "0.00" fails. The reach check is skipped once the activation check has failed, so at
     * most one message is shown. With both boxes unchecked, validation always passes.
     */
    private fun validateInputs(): Boolean {
        var result = "" // 不复选就不验证
        if (findViewById<CheckBox>(R.id.cbActived).isChecked && result.isBlank()) {
            jihuoAdapter.getItems().forEach {
                if (it.parentCashbackAmount > 0) {
                    if (StringUtils.isEmpty(it.cashbackAmount) || it.cashbackAmount.toDouble() <= 0.0) {
                        result = "请设置激活奖励金额"
                    }
                }
            }
        }

        if (findViewById<CheckBox>(R.id.cbTraffic).isChecked && result.isBlank()) {
            dabiaoAdapter.getItems().forEach {
                if (it.parentCashbackAmount > 0) {
                    if (StringUtils.isEmpty(it.cashbackAmount) || it.cashbackAmount.toDouble() <= 0.0) {
                        result = "请设置达标奖励金额"
                    }
                }
            }
        }

        // An empty message means no checked section had an invalid amount.
        if (result.isBlank()) {
            return true
        }

        showToast(result)
        return false
    }
}

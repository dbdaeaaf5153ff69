/*
 * Shows a read-only view of an organisation's fee policy. On create it wires up three lists, then
 * requests rate entries for the org type and code passed in the intent. The response entries are
 * grouped by channel code into PolicyCheckBean items kept in policyChecks, and both channel
 * adapters share those items. Picking a channel in the horizontal strip swaps in that channel's
 * fees in the vertical list, and the first channel is shown once data arrives.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.PolicyCheckBean
import com.quadalio.hjf.common.bean.PolicyFeeBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.PolicyChannelHorizontalAdapter
import com.quadalio.hjf.ui.adapter.PolicyChannelSelectAdapter
import com.quadalio.hjf.ui.adapter.PolicyRecyclerTxtAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class AgencyAgentPolicyAct : BaseActivity() {

    /**
     * Filled only in onSuccess and handed by reference to both channel adapters, so both show the
     * same beans. Entries are appended and never cleared.
     */
    val policyChecks: MutableList<PolicyCheckBean> = mutableListOf()

    /**
     * These adapters are lazy, so each is built on first use in setupRecyclerViews, once the
     * activity exists as their context.
     */
    private val channelSelectAdapter by lazy { PolicyChannelSelectAdapter(this) }
    private val channelHorizontalAdapter by lazy { PolicyChannelHorizontalAdapter(this) }
    private val policyTxtAdapter by lazy { PolicyRecyclerTxtAdapter(ArrayList()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_merchant_policy)

        // The adapters and listeners must be attached before the request, because onSuccess writes
        // straight into them.
        setupRecyclerViews()
        loadPolicyFees()
    }

    private fun setupRecyclerViews() {
        findViewById<Group>(R.id.policyNameGroup).visibility = View.VISIBLE
        RecyclerViewHelper.setupHorizontalLayout(findViewById<RecyclerView>(R.id.channelRecyclerView))
        findViewById<RecyclerView>(R.id.channelRecyclerView).adapter = channelHorizontalAdapter

        // A wrapping row flexbox lets the channel chips flow onto new lines, aligned to the start.
        findViewById<RecyclerView>(R.id.cbRecyclerView).layoutManager = FlexboxLayoutManager(
            this
        ).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
            flexWrap = FlexWrap.WRAP
        }
        findViewById<RecyclerView>(R.id.cbRecyclerView).adapter = channelSelectAdapter

        RecyclerViewHelper.setupVerticalLayout(findViewById(R.id.feeRecyclerView))
        findViewById<RecyclerView>(R.id.feeRecyclerView).adapter = policyTxtAdapter

        // Copy events from the fee rows are shown in a confirm dialog.
        policyTxtAdapter.setCopyListener {
            showMessage(it)
        }

        channelSelectAdapter.listener = object : PolicyChannelSelectAdapter.PolicyChannelSelectListener {
            override fun onSelected(position: Int, t: PolicyCheckBean) {
                // Channels are shown read-only here, so selection needs no handling
            }
        }
        channelHorizontalAdapter.listener = object : PolicyChannelHorizontalAdapter.PolicyChannelHorizontalListener {
            override fun onSelected(t: PolicyCheckBean) {
                // The tapped channel's feeList replaces the fees shown in the vertical list.
                policyTxtAdapter.setFeeList(t.feeList)
            }
        }
    }

    private fun loadPolicyFees() {
        // The policy name is read before the request but is shown in tvPolicy only when the
        // request succeeds.
        val policyName = intent.getStringExtra("policyName")
        // getStringExtra returns null for a missing extra, so the map can hold null values.
        val params = mapOf(
            "orgType" to intent.getStringExtra("orgType"),
            "orgCode" to intent.getStringExtra("orgCode")
        )
        addDisposable(
            NetWorks.orgUserrateList(params, object : CommDataObserver<PolicyFeeBean>(this) {
                override fun onSuccess(data: List<PolicyFeeBean>) {
                    // A linked set keeps the first-seen order and drops duplicates: codes A, B, A
                    // give channels A then B.
                    val setChannels = linkedSetOf<String>()
                    data.forEach { setChannels.add(it.channelCode) }
                    setChannels.forEach {
                        // Each bean is checked and disabled, so its chip appears selected but
                        // cannot be toggled.
                        val p = PolicyCheckBean().apply {
                            channelCode = it
                            isChecked = true
                            isEnable = false
                            feeList = mutableListOf()
                        }
                        // For every channel the whole response is scanned, so the work grows with
                        // channels times entries.
                        data.forEach { f ->
                            if (it == f.channelCode) {
                                p.feeList.add(f)
                                p.feeList.reverse()
                            }
                        }
                        policyChecks.add(p)
                    }
                    findViewById<TextView>(R.id.tvPolicy).text = policyName
                    channelSelectAdapter.items = policyChecks
                    channelHorizontalAdapter.items = policyChecks
                    // Selecting index 0 in the strip matches the fee list loaded on the next line.
                    // On an empty response, firstOrNull leaves the fee list untouched.
                    channelHorizontalAdapter.selectedPosition = 0
                    policyChecks.firstOrNull()?.let { policyTxtAdapter.setFeeList(it.feeList) }
                }
            })
        )
    }

    /**
     * The message is shown in a simple confirm dialog with a fixed title and button text and no
     * click callback.
     */
    private fun showMessage(msg: String) {
        DialogUtils.showSimpleConfirmDialog(this, "提示", msg, "确定", null)
    }

}

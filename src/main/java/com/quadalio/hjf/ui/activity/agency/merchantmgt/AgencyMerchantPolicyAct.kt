/*
 * Shows a merchant's channel rate policy. After the views are wired, one request made with the
 * merchant number from the intent returns a single fee record. That record is wrapped into a
 * PolicyCheckBean list and given to the check-box grid, the horizontal channel strip and the fee
 * list. Selecting an item in the horizontal strip replaces the fee list with that channel's fees.
 * initViews runs before loadPolicyFees so the adapters are already attached to their RecyclerViews
 * when data arrives.
 */
package com.quadalio.hjf.ui.activity.agency.merchantmgt

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.AppConfig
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
import com.google.android.flexbox.FlexboxLayoutManager

class AgencyMerchantPolicyAct : BaseActivity() {

    /**
     * Entries built from the fee response. Other code can read the list, but only this class adds
     * to it, and nothing here clears it, so each successful load appends to it.
     */
    var policyList: MutableList<PolicyCheckBean> = mutableListOf()
        private set
    /**
     * Each adapter is created lazily on first use; recyclerTxtAdapter starts with an empty list
     * until a channel's fees are set.
     */
    private val channelSelectAdapter by lazy { PolicyChannelSelectAdapter(this) }
    private val channelHorizontalAdapter by lazy { PolicyChannelHorizontalAdapter(this) }
    private val recyclerTxtAdapter by lazy { PolicyRecyclerTxtAdapter(mutableListOf()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_merchant_policy)
        initViews()
        loadPolicyFees()
    }

    private fun initViews() {
        // User types "1" and "2" hide the policy name row and "3" and "5" show it; any other value
        // keeps the visibility set in the layout.
        if (AppConfig.clientUserType == "1" || AppConfig.clientUserType == "2") {
            findViewById<Group>(R.id.policyNameGroup).visibility = View.GONE
        } else if (AppConfig.clientUserType == "3" || AppConfig.clientUserType == "5") {
            findViewById<Group>(R.id.policyNameGroup).visibility = View.VISIBLE
        }

        FlexboxLayoutManager(this).apply {
            // flex layout settings for the channel check boxes
            setFlexWrap(1)
            setFlexDirection(0)
            setJustifyContent(0)
        }.also {
            findViewById<RecyclerView>(R.id.cbRecyclerView).apply {
                layoutManager = it
                adapter = channelSelectAdapter
            }
        }

        findViewById<RecyclerView>(R.id.channelRecyclerView).apply {
            RecyclerViewHelper.setupHorizontalLayout(this)
            adapter = channelHorizontalAdapter
        }
        findViewById<RecyclerView>(R.id.feeRecyclerView).apply {
            RecyclerViewHelper.setupVerticalLayout(this)
            adapter = recyclerTxtAdapter
        }
        // Tapping copy on a fee row shows that row's text in a confirm dialog, with null passed as
        // the last argument.
        recyclerTxtAdapter.setCopyListener { text ->
            DialogUtils.showSimpleConfirmDialog(
                this, "提示", text, "确定", null
            )
        }

        channelSelectAdapter.listener = object : PolicyChannelSelectAdapter.PolicyChannelSelectListener {
            override fun onSelected(position: Int, select: PolicyCheckBean) {

            }
        }

        // Selecting an entry in the strip swaps the fee list for that entry's feeList, which is
        // the only link between the strip and the fee rows.
        channelHorizontalAdapter.listener = object : PolicyChannelHorizontalAdapter.PolicyChannelHorizontalListener {
            override fun onSelected(select: PolicyCheckBean) {
                recyclerTxtAdapter.setFeeList(select.feeList)
            }
        }
    }

    private fun loadPolicyFees() {
        val params = mapOf<String, String?>(
            "chnMerchantNo" to intent.getStringExtra("chnMerchantNo")
        )
        addDisposable(NetWorks.queryChlMerchRateInf(params, object : CommDataObserver<PolicyFeeBean>(this) {
            override fun onSuccess(policyFeeBean: PolicyFeeBean) {
                policyFeeBean.run {
                    // 渠道编码列表
                    val codes = mutableSetOf<String>()
                    codes.add(this.channelCode)

                    // 策略名称
                    val policyName = intent.getStringExtra("policyName")

                    // 构造策略列表
                    for (code in codes) {
                        // Each entry is marked checked and not enabled, and gets a fresh fee list
                        // before it is added to policyList.
                        PolicyCheckBean().apply {
                            this.channelCode = code
                            this.isChecked = true
                            this.isEnable = false
                            this.feeList = mutableListOf()
                            // Only the entry whose code matches the response gets the response
                            // itself as its fee; sorting a one-element list leaves it unchanged.
                            if (code == this@run.channelCode) {
                                this.feeList.add(this@run)
                                this.feeList.sort()
                            }
                            policyList.add(this)
                        }
                    }

                    // 设置显示
                    findViewById<TextView>(R.id.tvPolicy).text = policyName
                    channelSelectAdapter.setItems(policyList)
                    channelHorizontalAdapter.setItems(policyList)
                    channelHorizontalAdapter.selectedPosition = 0
                    // policyList has at least one entry here, because the set always holds one
                    // code, so index 0 exists; the first strip item is selected and its fees are
                    // shown.
                    recyclerTxtAdapter.setFeeList(policyList[0].feeList)
                }
            }
        }))
    }
}

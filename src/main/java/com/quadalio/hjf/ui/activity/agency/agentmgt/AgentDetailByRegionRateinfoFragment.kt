/*
 * Shows the rate policy of an agent or region as two lists: a horizontal list of channels and a
 * vertical list of the selected channel's fees. initView wires both adapters, then turns each
 * entry of regionDetail.rateMap into a checked PolicyCheckBean whose fee list is parsed from that
 * entry's value. Selecting a channel swaps its fees into the fee adapter.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.AgentAndRegionDetail
import com.quadalio.hjf.common.bean.PolicyCheckBean
import com.quadalio.hjf.common.bean.PolicyFeeBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.rsa.GsonUtil
import com.quadalio.hjf.ui.adapter.PolicyChannelHorizontalAdapter
import com.quadalio.hjf.ui.adapter.PolicyRecyclerTxtAdapter
import com.quadalio.hjf.util.DialogUtils
import com.google.gson.Gson

class AgentDetailByRegionRateinfoFragment() : BaseFragment() {

    lateinit var regionDetail: AgentAndRegionDetail
    private var policyChecks: MutableList<PolicyCheckBean> = mutableListOf()
    private val channelHorizontalAdapter by lazy { PolicyChannelHorizontalAdapter(activity!!) }
    private val feeAdapter by lazy { PolicyRecyclerTxtAdapter(mutableListOf()) }
    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.fragment_agent_detail_rateinfo
    }

    /**
     * Adapters and listeners are set up before the regionDetail check, so the lists exist but stay
     * empty when regionDetail was never set.
     */
    override fun initView() {

        requireView().findViewById<RecyclerView>(R.id.channelRecyclerView).also {
            RecyclerViewHelper.setupHorizontalLayout(it)
            it.adapter = channelHorizontalAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.feeRecyclerView).also {
            RecyclerViewHelper.setupVerticalLayout(it)
            it.adapter = feeAdapter
        }
        // Agency mode is on only when the host's isFeizhishu equals false; the cast needs
        // AgencyAgenctDetailByRegion as host.
        feeAdapter.setAgencyMode((activity as AgencyAgenctDetailByRegion).isFeizhishu == false)
        feeAdapter.setCopyListener { text -> DialogUtils.showSimpleConfirmDialog(activity, "提示", text, "确定", null) }
        channelHorizontalAdapter.listener = object: PolicyChannelHorizontalAdapter.PolicyChannelHorizontalListener{
            override fun onSelected(item: PolicyCheckBean) {
                feeAdapter.setFeeList(item.feeList)            }


        }

        if (!::regionDetail.isInitialized) return
        policyChecks.clear()
        // Each map entry becomes one channel. A key K whose value holds two fee objects yields a
        // bean with channelCode K, checked, and two PolicyFeeBean items.
        var iterator = regionDetail.rateMap.entries.iterator()
        // This local list shadows the field, and the field is replaced with it after the loop.
        val  policyChecks=mutableListOf<PolicyCheckBean>()
        while (iterator.hasNext()) {
            var entry = iterator.next();
            var key = entry.key;
            var value: Any? = entry.value;

            var check: PolicyCheckBean = PolicyCheckBean()
            check.channelCode = key;
            check.isChecked = true;
            // The untyped value is written back to JSON and parsed as a PolicyFeeBean list, so its
            // shape must match that class.
            check.feeList =
                GsonUtil.gsonToObjectList<PolicyFeeBean>(
                    Gson().toJson(value),
                    PolicyFeeBean::class.java
                )
            policyChecks.add(check)
        }

        requireView().findViewById<TextView>(R.id.tvPolicy).setText(regionDetail.ratePolicyName)
        this.policyChecks =policyChecks
        channelHorizontalAdapter.setItems(this.policyChecks)
        // The first channel's fees show before any selection; an empty rateMap shows none.
        this.policyChecks.firstOrNull()?.let { feeAdapter.setFeeList(it.feeList) }
    }

    constructor(re: AgentAndRegionDetail) : this() {
        regionDetail=re
    }



}

/*
 * Shows a merchant policy for reading only. onCreate takes the PolicyMGT from the "policy" intent
 * extra, and initViews groups its rate entries by channel code into PolicyCheckBean items that
 * feed both the chip list and the horizontal tab list. Picking a tab shows that channel's fee
 * entries, and the policy description fills the text view.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt

import android.os.Bundle
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.PolicyCheckBean
import com.quadalio.hjf.common.bean.PolicyFeeBean
import com.quadalio.hjf.common.bean.PolicyMGT
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.ui.adapter.PolicyChannelHorizontalAdapter
import com.quadalio.hjf.ui.adapter.PolicyChannelSelectAdapter
import com.quadalio.hjf.ui.adapter.PolicyRecyclerTxtAdapter
import com.code.haijiefu.R
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.android.synthetic.main.activity_agency_merchant_policy_detail.*

class AgencyMerchantPolicyDetailAct : BaseActivity() {

    // Holds one item per distinct channel, built once in initViews and shared by both channel
    // adapters.
    var checkBeans: MutableList<PolicyCheckBean> = mutableListOf()
    private val channelSelectAdapter by lazy {
        PolicyChannelSelectAdapter(this)
    }
    private val channelHorizontalAdapter by lazy {
        PolicyChannelHorizontalAdapter(this)
    }
    private val feeAdapter by lazy {
        PolicyRecyclerTxtAdapter(mutableListOf())
    }

    private fun initViews(){
        //代理商政策列表
        RecyclerViewHelper.setupHorizontalLayout(channelRecyclerView)

        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.setFlexWrap(1)
        layoutManager.setFlexDirection(0)
        layoutManager.setJustifyContent(0)
        cbRecyclerView.setLayoutManager(layoutManager)
        cbRecyclerView.adapter = channelSelectAdapter


        //政策详情
        RecyclerViewHelper.setupVerticalLayout(feeRecyclerView)
        feeRecyclerView.adapter = feeAdapter
        feeAdapter.setCopyListener { message ->
            DialogUtils.showSimpleConfirmDialog(this,"提示",message,"确定",null)
        }

        channelRecyclerView.adapter = channelHorizontalAdapter

        // Channels are gathered from all entries, including rateType 4 ones, so a channel whose
        // entries all have rateType 4 still gets a tab with an empty fee list.
        val channels = mutableSetOf<String>()
        for (feeBean in policyMGT.rateDTOList) {
            channels.add(feeBean.channelCode)
        }
        for (key in channels) {
            val checkBean = PolicyCheckBean()
            checkBean.channelCode = key
            checkBean.isChecked = true
            checkBean.isEnable = false
            checkBean.feeList = mutableListOf<PolicyFeeBean>()
            for (feeBean in policyMGT.rateDTOList) {
                // Entries with rateType 4 are left out of the fee lists, and the list is re-sorted
                // after each add into PolicyFeeBean's natural order.
                if (feeBean.rateType!=4 && key == feeBean.channelCode){
                    checkBean.feeList.add(feeBean)
                    checkBean.feeList.sort()
                }

            }

            checkBeans.add(checkBean)
        }
        channelSelectAdapter.setItems(checkBeans)
        channelHorizontalAdapter.setItems(checkBeans)
        // Tab 0 starts selected to match the fee list set below; at least one rate entry is
        // needed, or get(0) on the empty list throws.
        channelHorizontalAdapter.selectedPosition = 0

        feeAdapter.setFeeList(checkBeans.get(0).feeList)
        channelHorizontalAdapter.listener = object : PolicyChannelHorizontalAdapter.PolicyChannelHorizontalListener {
            override fun onSelected(t: PolicyCheckBean) {
                feeAdapter.setFeeList(t.feeList)
            }
        }

        tvPolicy.text = policyMGT.policyDesc


    }

    // Blank placeholder until onCreate assigns the intent extra, which must happen before
    // initViews reads it.
    var policyMGT: PolicyMGT = PolicyMGT()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_agency_merchant_policy_detail)

        policyMGT = intent.getSerializableExtra("policy") as PolicyMGT

        initViews()
    }
}

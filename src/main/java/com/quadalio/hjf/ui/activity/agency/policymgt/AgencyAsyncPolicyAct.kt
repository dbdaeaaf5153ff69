/*
 * Lets an agency push one policy down to sub-organizations it picks. onCreate reads the PolicyMGT
 * from the launching intent before initViews groups the policy's rate entries by channel code into
 * PolicyCheckBean items. The channel chip list and the horizontal tab list both use those items,
 * and the fee list shows the entries of the tapped tab. Tapping the tab text opens
 * AgencySelectAgentAct with request code 126, and onActivityResult stores the returned agents in
 * subAgents. The next button then sends the policy id and those agents through syncPolicy, and the
 * screen closes on success.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.PolicyCheckBean
import com.quadalio.hjf.common.bean.PolicyFeeBean
import com.quadalio.hjf.common.bean.PolicyMGT
import com.quadalio.hjf.common.bean.PolicySubAgent
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.PolicyChannelHorizontalAdapter
import com.quadalio.hjf.ui.adapter.PolicyChannelSelectAdapter
import com.quadalio.hjf.ui.adapter.PolicyRecyclerTxtAdapter
import com.code.haijiefu.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_agency_async_policy.*

class AgencyAsyncPolicyAct : BaseActivity() {

    // Sub-organizations picked in AgencySelectAgentAct; each result replaces the list rather than
    // adding to it, and the list must be non-empty before syncPolicy is called.
    var subAgents: MutableList<PolicySubAgent> = mutableListOf()

    // Holds one entry per distinct channel code, built once in initViews; the same list instance
    // backs both channel adapters.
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

        // A set drops repeated channel codes and keeps first-seen order, so rates with codes A, B,
        // A give tabs A then B.
        val channels = mutableSetOf<String>()
        LogUtil.log("同步---"+ Gson().toJson(policyMGT))
        for (feeBean in policyMGT.rateDTOList) {
            channels.add(feeBean.channelCode)
        }
        for (key in channels) {
            val checkBean = PolicyCheckBean()
            checkBean.channelCode = key
            // Every channel is marked checked and disabled, because the whole policy is synced.
            checkBean.isChecked = true
            checkBean.isEnable = false
            checkBean.feeList = mutableListOf<PolicyFeeBean>()
            // Each channel rescans the full rate list, so channel A here collects both A entries;
            // sort() after every add keeps the list in PolicyFeeBean's natural order.
            for (feeBean in policyMGT.rateDTOList) {
                if (key == feeBean.channelCode){
                    checkBean.feeList.add(feeBean)
                    checkBean.feeList.sort()
                }

            }

            checkBeans.add(checkBean)
        }
        channelSelectAdapter.setItems(checkBeans)
        channelHorizontalAdapter.setItems(checkBeans)
        // Tab 0 starts selected to match the fee list set below; the policy needs at least one
        // rate entry, or checkBeans is empty and get(0) throws.
        channelHorizontalAdapter.selectedPosition = 0

        feeAdapter.setFeeList(checkBeans.get(0).feeList)
        // Later tab taps swap the fee list to that channel's entries.
        channelHorizontalAdapter.listener = object : PolicyChannelHorizontalAdapter.PolicyChannelHorizontalListener {
            override fun onSelected(t: PolicyCheckBean) {
                feeAdapter.setFeeList(t.feeList)
            }
        }

        tvPolicy.text = policyMGT.policyDesc
        tvTab.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Accepts a click only if more than 800 ms have passed since the last accepted
                    // one, whose time is kept in the view's tag; for example, of clicks at 5000
                    // and 5500 ms only the first counts, while a click at 5900 ms would pass.
                    // Checkable views skip the check.
                    val curTimeMillis = System.currentTimeMillis()
                    if (curTimeMillis - view.getViewTagLong() > 800L || view is Checkable) {
                        view.setViewTagLong(curTimeMillis)
                        // Request code 126 must match the check in onActivityResult; the policy id
                        // is passed under "id".
                        startActivityForResult(Intent(this@AgencyAsyncPolicyAct, AgencySelectAgentAct::class.java)
                            .putExtra("id", policyMGT.id),126)
                    }
                }
            }

        )

        btnNext.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    val curTimeMillis = System.currentTimeMillis()
                    if (curTimeMillis - view.getViewTagLong() > 800L || view is Checkable) {
                        // 记录点击时间
                        view.setViewTagLong(curTimeMillis)

                        if(subAgents.size>0){
                            syncPolicy()
                        }else{
                            showToast("请先选择需要同步的下级机构")
                        }
                    }
                }
            })

    }

    // Posts the policy id and the chosen agents as orgBaseInfoDTOList; the request is registered
    // through addDisposable, and on success a toast is shown and the screen finishes.
    private fun syncPolicy() {
        val map = HashMap<String, Any>()
        map["id"] = policyMGT.id
        map["orgBaseInfoDTOList"] = subAgents


        addDisposable(NetWorks.syncPolicy(map,object : CommDataObserver<CommonData>(this){
            override fun onSuccess(data: CommonData) {
                showToast("同步成功")
                finish()
            }
        }))
    }


    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 126 replaces the selection and rewrites the tab text with
        // its size, so three returned agents show a count of 3.
        if (resultCode == Activity.RESULT_OK && requestCode == 126) {
            subAgents.clear()
            subAgents = data?.extras?.getSerializable("agentList") as MutableList<PolicySubAgent>
            tvTab.text = "已选中" + subAgents.size + "个下级机构"
        }
    }

    // Blank PolicyMGT until onCreate replaces it with the "policy" extra; initViews must run after
    // that assignment.
    var policyMGT: PolicyMGT = PolicyMGT()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_agency_async_policy)

        // The launching intent must carry a PolicyMGT under "policy"; without it the non-null cast
        // throws.
        policyMGT = intent.getSerializableExtra("policy") as PolicyMGT

        initViews()
    }
}

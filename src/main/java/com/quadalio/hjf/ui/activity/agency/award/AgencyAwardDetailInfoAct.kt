/*
 * Shows the details of one award policy received as the editAward extra: its type label, its name
 * and its rule list. onCreate reads the extra before calling initViews. initViews fills the
 * header, sets up a wrapping flexbox grid and calls loadRules, which fetches the rules from
 * cashlist by orgNo, policyNo and cashbackType.
 */
package com.quadalio.hjf.ui.activity.agency.award

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R.id
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AwardListBean
import com.quadalio.hjf.common.bean.AwardRuleModel
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyAwardJihuoRuleAdapter
import com.quadalio.hjf.ui.view.TopView
import com.code.haijiefu.R
import com.google.android.flexbox.FlexboxLayoutManager

class AgencyAwardDetailInfoAct : BaseActivity() {


    val jihuoRuleAdapter by lazy { AgencyAwardJihuoRuleAdapter(R.layout.item_set_award_jihuo_detail, 14) }
    /**
     * Set in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var  innerAward: AwardListBean.InnerAward


    private fun initViews() {
        findViewById<TopView>(id.top_view).setTitleText("修改奖励政策")

        // A cashbackType of 1 shows the first label; any other value shows the second.
        findViewById<TextView>(id.tv_agencytype).text = if (innerAward.cashbackType == 1) "达标奖励政策" else "激活奖励政策"
        findViewById<TextView>(id.tvPolicy).text = innerAward.policyName
        // The policy number is kept as the view's tag alongside the displayed name.
        findViewById<TextView>(id.tvPolicy).tag = innerAward.policyNo

        findViewById<RecyclerView>(id.activeConfigRecyclerView).apply {
            layoutManager = FlexboxLayoutManager(this@AgencyAwardDetailInfoAct).apply {
                // Flexbox constants: wrap 1 moves items onto new lines, direction 0 is row, and
                // justify 0 is flex-start.
                setFlexWrap(1)
                setFlexDirection(0)
                setJustifyContent(0)
            }
            adapter = jihuoRuleAdapter
        }
        loadRules()
    }

    private fun loadRules() {
        val map = hashMapOf<String, String>()
        map["orgNo"] = innerAward.orgNo
        map["policyNo"] = innerAward.policyNo
        map["cashbackType"] = innerAward.cashbackType.toString()
        addDisposable(NetWorks.cashlist(map, object : CommDataObserver<AwardRuleModel>(this) {

            // The whole response list replaces the adapter's items.
            override fun onSuccess(awardRuleModel: MutableList<AwardRuleModel>) {
                jihuoRuleAdapter.setItems(awardRuleModel)
            }
        }))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_awarddetail)
        // Throws if the extra is missing or is not an InnerAward; it must come before initViews,
        // which reads innerAward.
        innerAward = intent.getSerializableExtra("editAward") as AwardListBean.InnerAward
        initViews()
    }
}

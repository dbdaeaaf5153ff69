/*
 * Binds one channel merchant record into a list row. The row shows the merchant number and short
 * name, each copied to the clipboard by tapping its text or copy icon, plus the apply time, the
 * status text and a rejection reason when reportRespCode is "3". When the code is "2", three
 * status tabs (union, wechat, alipay) appear and share one reason panel, and for client user types
 * other than "1" and "2" a policy row opens the policy screens. Every click handler first passes
 * through wouldClick, which drops a tap within 800 ms of the last accepted one on the same view.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.bean.AgencyMerchantDetailsBean
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.util.StatusTexts
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.agency.merchantmgt.AgencyEditMerchPolicyAct
import com.quadalio.hjf.ui.activity.agency.merchantmgt.AgencyMerchantPolicyAct

/**
 * des: 代理关联的渠道商户列表
 *
 */

class AgencyMerchantDetailsReportinfoAdapter(context: Context) : BaseRecyclerViewAdapter<AgencyMerchantDetailsBean.ChannelMer, BaseRecyclerViewAdapter.ViewHolder>(context) {



    /**
     * Runs on each bind of a recycled row. Listeners capture t, so each call replaces the previous
     * row's handlers with ones bound to the current item.
     */
    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: ViewHolder, t: AgencyMerchantDetailsBean.ChannelMer, position: Int) {

        val itemView = holder.view
        itemView.findViewById<TextView>(R.id.channalMerNo).text = t.chlMerchantNo
        itemView.findViewById<TextView>(R.id.channalMerNo).setOnClickListener { v ->
            if (v.wouldClick()) {
                // Copies through the application instance rather than the view's context.
                TextSpanUtils.copyToClipboard(App.getInstance(), t.chlMerchantNo)
            }
        }
        // The copy icon repeats the number text's copy action, so either target copies
        // chlMerchantNo.
        itemView.findViewById<ImageView>(R.id.iv_copy).setOnClickListener { v ->
            if (v.wouldClick()) {
                TextSpanUtils.copyToClipboard(App.getInstance(), t.chlMerchantNo)
            }
        }
        itemView.findViewById<TextView>(R.id.channalMerName).text = t.chlMerchantShortName
        itemView.findViewById<TextView>(R.id.channalMerName).setOnClickListener { v ->
            if (v.wouldClick()) {
                TextSpanUtils.copyToClipboard(App.getInstance(), t.chlMerchantShortName)
            }
        }
        itemView.findViewById<ImageView>(R.id.iv_copy1).setOnClickListener { v ->
            if (v.wouldClick()) {
                TextSpanUtils.copyToClipboard(App.getInstance(), t.chlMerchantShortName)
            }
        }
        itemView.findViewById<TextView>(R.id.applyTime).text = t.createTime
        // StatusTexts turns the raw reportRespCode into display text; the same code then drives
        // the visibility of the reason, status and policy areas.
        itemView.findViewById<TextView>(R.id.applyStatus).text = StatusTexts.getAuthStatus(t.reportRespCode)
        //审核不通过的原因
        itemView.findViewById<LinearLayout>(R.id.llReason).visibility = if (t.reportRespCode == "3") View.VISIBLE else View.GONE
        // The reason text is set even when llReason is hidden, so it is only seen for code "3".
        itemView.findViewById<TextView>(R.id.tvmerchantReason).text = t.reportRespMsg


        // These three TextViews act as tabs; a tap on one picks which channel's reason, if any,
        // fills the shared panel below.
        val tips1 = itemView.findViewById<TextView>(R.id.itemtvUnionStatus)
        val tips2 = itemView.findViewById<TextView>(R.id.itemtvWxStatus)
        val tips3 = itemView.findViewById<TextView>(R.id.itemtvAliStatus)

        // 控制“开通 认证状态”  布局显示
        itemView.findViewById<ConstraintLayout>(R.id.rl_authstatus).visibility = if (t.reportRespCode == "2") View.VISIBLE else View.GONE
        tips1.text = StatusTexts.getUnionStatus(t.unionPayOpenStatus)
        tips2.text = StatusTexts.getWechatStatus(t.wechatOpenStatus)
        tips3.text = StatusTexts.getAlipayStatus(t.alipayOpenStatus)


        // Both typefaces are shared by the three handlers, so each tap leaves exactly one tab bold
        // and the other two normal.
        val bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        val normal = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        // The panel tvUnionReason/llunionReason is shared by all three tabs, so its content
        // reflects only the last tab tapped. For example, wechat with status "3" shows its
        // message, and a following tap on alipay with status "1" hides the panel again.
        tips1.setOnClickListener { v ->
            if (v.wouldClick()) {
                if (t.unionPayOpenStatus == "3") {
                    itemView.findViewById<TextView>(R.id.tvUnionReason).text = t.unionPayReportMsg
                    itemView.findViewById<View>(R.id.line1).visibility = View.VISIBLE
                    itemView.findViewById<LinearLayout>(R.id.llunionReason).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<View>(R.id.line1).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.llunionReason).visibility = View.GONE
                }
                itemView.findViewById<TextView>(R.id.itemtvUnionStatus).typeface = bold
                itemView.findViewById<TextView>(R.id.itemtvWxStatus).typeface = normal
                itemView.findViewById<TextView>(R.id.itemtvAliStatus).typeface = normal
            }
        }
        // The typeface changes come before the panel update here, unlike the union tab, but both
        // happen in the same handler, so the result is the same.
        tips2.setOnClickListener { v ->
            if (v.wouldClick()) {
                itemView.findViewById<TextView>(R.id.itemtvUnionStatus).typeface = normal
                itemView.findViewById<TextView>(R.id.itemtvWxStatus).typeface = bold
                itemView.findViewById<TextView>(R.id.itemtvAliStatus).typeface = normal
                if (t.wechatOpenStatus == "3") {
                    // Writes the wechat message into the same tvUnionReason view used by the union
                    // tab.
                    itemView.findViewById<TextView>(R.id.tvUnionReason).text = t.wechatMessage
                    itemView.findViewById<View>(R.id.line1).visibility = View.VISIBLE
                    itemView.findViewById<LinearLayout>(R.id.llunionReason).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<View>(R.id.line1).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.llunionReason).visibility = View.GONE
                }
            }
        }
        tips3.setOnClickListener { v ->
            if (v.wouldClick()) {
                itemView.findViewById<TextView>(R.id.itemtvUnionStatus).typeface = normal
                itemView.findViewById<TextView>(R.id.itemtvWxStatus).typeface = normal
                itemView.findViewById<TextView>(R.id.itemtvAliStatus).typeface = bold
                if (t.alipayOpenStatus == "3") {
                    itemView.findViewById<TextView>(R.id.tvUnionReason).text = t.alipayMessage
                    itemView.findViewById<View>(R.id.line1).visibility = View.VISIBLE
                    itemView.findViewById<LinearLayout>(R.id.llunionReason).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<View>(R.id.line1).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.llunionReason).visibility = View.GONE
                }
            }
        }

        // Users of client type "1" or "2" never see the policy row or its edit action, whatever
        // the report code.
        if(AppConfig.clientUserType == "1" || AppConfig.clientUserType == "2"){
            itemView.findViewById<LinearLayout>(R.id.llpolicy).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.itemtvright).visibility = View.GONE

        }else{
            //代理配置服务商政策
            itemView.findViewById<LinearLayout>(R.id.llpolicy).visibility = if (t.reportRespCode == "2") View.VISIBLE else View.GONE
            // Policy name text and listener are set even when llpolicy is hidden.
            itemView.findViewById<TextView>(R.id.policyName).text = t.policyNameDesc
            itemView.findViewById<TextView>(R.id.policyName).setOnClickListener { v ->
                if (v.wouldClick()) {
                    // Opens the policy view screen, passing the policy name and channel merchant
                    // number as string extras.
                    itemView.context.startActivity(Intent(itemView.context, AgencyMerchantPolicyAct::class.java)
                            .putExtra("policyName", t.policyNameDesc)
                            .putExtra("chnMerchantNo", t.chlMerchantNo))
                }
            }
            // Uses the same "2" condition as llpolicy, so the edit action appears only together
            // with the policy row.
            itemView.findViewById<TextView>(R.id.itemtvright).visibility = if (t.reportRespCode == "2") View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.itemtvright).setOnClickListener { v ->
                if (v.wouldClick()) {
                    // Opens the policy edit screen with the same two extras as the view screen.
                    itemView.context.startActivity(Intent(itemView.context, AgencyEditMerchPolicyAct::class.java)
                            .putExtra("chnMerchantNo", t.chlMerchantNo)
                            .putExtra("policyName", t.policyNameDesc)
                    )
                }
            }

        }
    }

    override fun getLayoutId(): Int {
        // The layout is resolved through the com.code.haijiefu R class, not the com.quadalio.hjf R
        // imported above.
        return com.code.haijiefu.R.layout.item_merchant_details_reportinfo
    }

}

// Ignores repeated clicks within 800 ms; checkable views always pass. Records the click time when accepted.
private fun View.wouldClick(): Boolean {
    // The view tag holds the last accepted click time. With a tap accepted at 1000 ms, a tap at
    // 1500 gives 500, which is not above 800, so it is rejected and the tag stays 1000; a tap at
    // 1801 then passes.
    val currentTimeMillis = System.currentTimeMillis()
    if (currentTimeMillis - getViewTagLong(this) > 800L || this is Checkable) {
        // Only accepted clicks update the stored time, so rejected taps do not extend the window.
        setViewTagLong(this, currentTimeMillis)
        return true
    }
    return false
}

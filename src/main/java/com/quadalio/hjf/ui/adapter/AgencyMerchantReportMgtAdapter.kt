/*
 * Shows one merchant registration report per list row and makes the row interactive. Each bind
 * fills text fields from a MerchantReport, shows or hides sections based on status codes, and
 * attaches click listeners. The listeners copy names and numbers to the clipboard, switch a shared
 * reason panel between the three payment-channel statuses, or open the policy view and edit
 * screens. Every listener is throttled through a timestamp read with getViewTagLong and written
 * with setViewTagLong on the tapped view. All per-row state is held in the views themselves, so
 * each bind sets it up again from scratch.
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
import com.quadalio.hjf.common.bean.MerchantReport
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.util.StatusTexts
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.agency.merchantmgt.AgencyEditMerchPolicyAct
import com.quadalio.hjf.ui.activity.agency.merchantmgt.AgencyMerchantPolicyAct

/**
 * A recycler adapter over MerchantReport items. The base class supplies the holder and calls
 * getLayoutId and bindItem.
 */
class AgencyMerchantReportMgtAdapter(context: Context) : BaseRecyclerViewAdapter<MerchantReport, BaseRecyclerViewAdapter.ViewHolder>(context) {
    /**
     * The row layout inflated for every item. It comes from a different R class than the view ids
     * used in bindItem, so both must contain matching resources.
     */
    override fun getLayoutId(): Int = com.code.haijiefu.R.layout.item_merchantreport_mgt

    /**
     * Rebinds every view and listener for the given item. A holder can come back with another
     * item, so listeners are replaced each time through setOnClickListener and never stacked.
     * Inside with(holder.view), the context used later to start activities resolves to the row
     * view's own context.
     */
    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: ViewHolder, item: MerchantReport, position: Int) {
        with(holder.view) {
            findViewById<TextView>(R.id.userName).text = item.merchantName
            var tv_userName=findViewById<TextView>(R.id.userName)
            // each click handler ignores repeated taps within 800 ms
            tv_userName.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // The strict greater-than means a tap exactly 800 ms after the last accepted one
                // is still dropped. For example, taps at 1000 and 1500 leave 500, so the second is
                // dropped; a tap at 1900 leaves 900 and is accepted. A view that is Checkable
                // skips the time check entirely.
                if (currentTimeMillis - getViewTagLong(tv_userName) > 800L || tv_userName is Checkable) {
                    setViewTagLong(tv_userName, currentTimeMillis)
                    // The text copied is the item captured when this listener was bound, not
                    // whatever the TextView shows at tap time.
                    TextSpanUtils.copyToClipboard(App.getInstance(), item.merchantName)
                }
            }
            // The copy icon duplicates the name field's copy action. It keeps its own throttle
            // timestamp, so tapping the text and then the icon is not throttled across the two.
            var iv_userName=findViewById<ImageView>(R.id.ivCopy1)
            iv_userName.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(iv_userName) > 800L || iv_userName is Checkable) {
                    setViewTagLong(iv_userName, currentTimeMillis)
                    TextSpanUtils.copyToClipboard(App.getInstance(), item.merchantName)
                }
            }
            // Channel merchant name and number follow the same text-plus-icon copy pattern as the
            // merchant name above.
            findViewById<TextView>(R.id.channalMerName).text = item.chlMerchantName
            var tv_channalMerName=findViewById<TextView>(R.id.channalMerName)
            tv_channalMerName.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(tv_channalMerName) > 800L || tv_channalMerName is Checkable) {
                    setViewTagLong(tv_channalMerName, currentTimeMillis)
                    TextSpanUtils.copyToClipboard(App.getInstance(), item.chlMerchantName)
                }
            }
            var iv_channalMerName=findViewById<ImageView>(R.id.ivCopy2)
            iv_channalMerName.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(iv_channalMerName) > 800L || iv_channalMerName is Checkable) {
                    setViewTagLong(iv_channalMerName, currentTimeMillis)
                    TextSpanUtils.copyToClipboard(App.getInstance(), item.chlMerchantName)
                }
            }
            findViewById<TextView>(R.id.channalMerNo).text = item.chlMerchantNo
            var tv_channalMerNo=findViewById<TextView>(R.id.channalMerNo)
            tv_channalMerNo.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(tv_channalMerNo) > 800L || tv_channalMerNo is Checkable) {
                    setViewTagLong(tv_channalMerNo, currentTimeMillis)
                    TextSpanUtils.copyToClipboard(App.getInstance(), item.chlMerchantNo)
                }
            }
            var iv_channalMerNo=findViewById<ImageView>(R.id.ivCopy3)
            iv_channalMerNo.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(iv_channalMerNo) > 800L || iv_channalMerNo is Checkable) {
                    setViewTagLong(iv_channalMerNo, currentTimeMillis)
                    TextSpanUtils.copyToClipboard(App.getInstance(), item.chlMerchantNo)
                }
            }
            findViewById<TextView>(R.id.time).text=item.createTime
            // The status label comes from StatusTexts. The raw code also drives the visibility
            // choices on the following lines.
            findViewById<TextView>(R.id.applyStatus).text= StatusTexts.getAuthStatus(item.reportRespCode)
            // The rejection reason block appears only when reportRespCode is "3". The reason text
            // is still set on the next line even while the block is hidden.
            findViewById<LinearLayout>(R.id.llReason).visibility=if (item.reportRespCode=="3") View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tvmerchantReason).text=item.reportRespMsg
            // The channel status group appears only for reportRespCode "2", the same code that
            // gates the policy row further down.
            findViewById<ConstraintLayout>(R.id.rl_authstatus).visibility=if (item.reportRespCode=="2") View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.itemtvUnionStatus).text=StatusTexts.getUnionStatus(item.unionpayOpenStatus)
            findViewById<TextView>(R.id.itemtvWxStatus).text=StatusTexts.getWechatStatus(item.wechatOpenStatus)
            findViewById<TextView>(R.id.itemtvAliStatus).text=StatusTexts.getAlipayStatus(item.alipayOpenStatus)


            // These typefaces are created on each bind and captured by the three status listeners,
            // which use them to mark the selected tab.
            var boldStyle:Typeface= Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            var normalStyle:Typeface=Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            // Resets the shared reason panel and all three tab weights before any tap. Without
            // this, a reused row would keep the panel and bold tab left by a previous item.
            findViewById<View>(R.id.line1).visibility=View.GONE
            findViewById<LinearLayout>(R.id.llunionReason).visibility=View.GONE
            findViewById<TextView>(R.id.itemtvUnionStatus).typeface=normalStyle
            findViewById<TextView>(R.id.itemtvWxStatus).typeface=normalStyle
            findViewById<TextView>(R.id.itemtvAliStatus).typeface=normalStyle
            var tv_unionStatus=findViewById<TextView>(R.id.itemtvUnionStatus)
            // The UnionPay, WeChat and Alipay tabs share one reason panel made of line1,
            // llunionReason and tvUnionReason. Each tap overwrites the panel, so only the most
            // recently tapped tab's reason is visible.
            tv_unionStatus.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(tv_unionStatus) > 800L || tv_unionStatus is Checkable) {
                    setViewTagLong(tv_unionStatus, currentTimeMillis)
                    // The panel opens only when this channel's status is "3". Any other value
                    // hides it, even if another tab had opened it.
                    if (item.unionpayOpenStatus=="3"){
                        findViewById<TextView>(R.id.tvUnionReason).text=item.unionMessage
                        findViewById<View>(R.id.line1).visibility=View.VISIBLE
                        findViewById<LinearLayout>(R.id.llunionReason).visibility=View.VISIBLE
                    }else{
                        findViewById<View>(R.id.line1).visibility=View.GONE
                        findViewById<LinearLayout>(R.id.llunionReason).visibility=View.GONE
                    }
                    // Bolds this tab and un-bolds the other two, so exactly one tab looks selected
                    // after a tap. Before any tap, none is bold.
                    findViewById<TextView>(R.id.itemtvUnionStatus).typeface=boldStyle
                    findViewById<TextView>(R.id.itemtvWxStatus).typeface=normalStyle
                    findViewById<TextView>(R.id.itemtvAliStatus).typeface=normalStyle
                }
            }


            var tv_WxStatus=findViewById<TextView>(R.id.itemtvWxStatus)
            // Same as the UnionPay tab, using wechatOpenStatus and wechatMessage. The typeface
            // switch happens before the panel update rather than after, which gives the same
            // visible result.
            tv_WxStatus.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(tv_WxStatus) > 800L || tv_WxStatus is Checkable) {
                    setViewTagLong(tv_WxStatus, currentTimeMillis)
                    findViewById<TextView>(R.id.itemtvUnionStatus).typeface=normalStyle
                    findViewById<TextView>(R.id.itemtvWxStatus).typeface=boldStyle
                    findViewById<TextView>(R.id.itemtvAliStatus).typeface=normalStyle
                    if (item.wechatOpenStatus=="3"){
                        findViewById<TextView>(R.id.tvUnionReason).text=item.wechatMessage
                        findViewById<View>(R.id.line1).visibility=View.VISIBLE
                        findViewById<LinearLayout>(R.id.llunionReason).visibility=View.VISIBLE
                    }else{
                        findViewById<View>(R.id.line1).visibility=View.GONE
                        findViewById<LinearLayout>(R.id.llunionReason).visibility=View.GONE
                    }

                }

            }

            var tv_AliStatus=findViewById<TextView>(R.id.itemtvAliStatus)
            // Same pattern again, using alipayOpenStatus and alipayMessage in the shared panel.
            tv_AliStatus.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(tv_AliStatus) > 800L || tv_AliStatus is Checkable) {
                    setViewTagLong(tv_AliStatus, currentTimeMillis)
                    findViewById<TextView>(R.id.itemtvUnionStatus).typeface=normalStyle
                    findViewById<TextView>(R.id.itemtvWxStatus).typeface=normalStyle
                    findViewById<TextView>(R.id.itemtvAliStatus).typeface=boldStyle
                    if (item.alipayOpenStatus=="3"){
                        findViewById<TextView>(R.id.tvUnionReason).text=item.alipayMessage
                        findViewById<View>(R.id.line1).visibility=View.VISIBLE
                        findViewById<LinearLayout>(R.id.llunionReason).visibility=View.VISIBLE
                    }else{
                        findViewById<View>(R.id.line1).visibility=View.GONE
                        findViewById<LinearLayout>(R.id.llunionReason).visibility=View.GONE
                    }

                }

            }


            // AppConfig.getClientUserType is read twice here. For user types "1" and "2", the
            // policy row and the edit button are hidden unconditionally and get no listeners.
            // Views left over from an earlier bind keep their old listeners but stay hidden.
            if (AppConfig.getClientUserType()=="1"||AppConfig.getClientUserType()=="2"){
                findViewById<LinearLayout>(R.id.llpolicy).visibility=View.GONE
                findViewById<TextView>(R.id.itemtvright).visibility=View.GONE
            }else{
                // For other user types, the policy row and edit button both depend on
                // reportRespCode being "2". The policy text and listeners are still set when the
                // row is hidden.
                findViewById<LinearLayout>(R.id.llpolicy).visibility=if (item.reportRespCode=="2") View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.policyName).text=item.policyNameDesc
                var tv_policyName=findViewById<TextView>(R.id.policyName)
                tv_policyName.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getViewTagLong(tv_policyName) > 800L || tv_policyName is Checkable) {
                        setViewTagLong(tv_policyName, currentTimeMillis)
                        // Opens the read-only policy screen, passing the policy description and
                        // channel merchant number under the extra keys "policyName" and
                        // "chnMerchantNo".
                        context.startActivity(
                            Intent(
                                context,
                                AgencyMerchantPolicyAct::class.java
                            )
                                .putExtra("policyName", item.policyNameDesc)
                                .putExtra("chnMerchantNo", item.chlMerchantNo)
                        )
                    }
                }
                findViewById<TextView>(R.id.itemtvright).visibility=if (item.reportRespCode=="2") View.VISIBLE else View.GONE
                var tv_right=findViewById<TextView>(R.id.itemtvright)
                tv_right.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getViewTagLong(tv_right) > 800L || tv_right is Checkable) {
                        setViewTagLong(tv_right, currentTimeMillis)
                        // Opens the policy edit screen with the same two extras as the view
                        // screen, put in the opposite order. The target screen reads them by key,
                        // so the order does not matter.
                        context.startActivity(
                            Intent(
                                context,
                                AgencyEditMerchPolicyAct::class.java
                            )
                                .putExtra("chnMerchantNo", item.chlMerchantNo)
                                .putExtra("policyName", item.policyNameDesc)
                        )
                    }
                }
            }

        }
    }
}

/*
 * Binds policy rows that show the description, channel name, creation time and policy number, and
 * gives each row one action button chosen by the client user type. When AppConfig reports type
 * "5", onBindItem shows itemtvCenter and hides itemtvright, and it does the reverse otherwise. The
 * center button opens the policy detail screen. The right button opens the edit screen flagged as
 * a merchant policy. Both carry the bound PolicyMGT and ignore repeat taps within 800 ms, using a
 * click time kept in the view's tag.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.R.id
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.bean.PolicyMGT
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.ui.activity.agency.policymgt.AgencyEditPolicyAct
import com.quadalio.hjf.ui.activity.agency.policymgt.AgencyMerchantPolicyDetailAct
import com.quadalio.hjf.util.DisplayHelper
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.code.haijiefu.R

class AgencyMerchantPolicyAdapter : BaseRecyclerViewAdapter<PolicyMGT,BaseRecyclerViewAdapter.ViewHolder> {
    constructor(context: Context) : super(context)

    /**
     * Opens the edit screen with isMerchant set to true and the whole policy object as extras.
     */
    class PolicyEditClickListener(
        private val clickedView: View,
        private val intervalMillis: Long,
        private val itemView: View,
        private val policy: PolicyMGT
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(clickedView)
            // A tap counts only when more than intervalMillis has passed since the tagged time.
            // With 800 ms, a tap 600 ms after an accepted one is dropped and one 900 ms after is
            // accepted. Checkable views bypass the check.
            if (currentTimeMillis - lastClickTime > intervalMillis || clickedView is Checkable) {
                setViewTagLong(clickedView, currentTimeMillis)
                val itemtvright = clickedView as TextView

                itemView.context.startActivity(Intent(
                    itemView.context,
                    AgencyEditPolicyAct::class.java
                ).putExtra("isMerchant",true).putExtra("policy",policy))
            }
        }

    }

    /**
     * Opens AgencyMerchantPolicyDetailAct with only the policy extra, without the isMerchant flag
     * that the edit screen receives.
     */
    class PolicyCenterClickListener(
        private val clickedView: View,
        private val intervalMillis: Long,
        private val itemView: View,
        private val policy: PolicyMGT
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(clickedView)
            if (currentTimeMillis - lastClickTime > intervalMillis || clickedView is Checkable) {
                setViewTagLong(clickedView, currentTimeMillis)
                val itemtvCenter = clickedView as TextView
                itemView.context.startActivity(
                    Intent(
                        itemView.context,
                        AgencyMerchantPolicyDetailAct::class.java
                    ).putExtra("policy", policy)
                )
            }
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, t: PolicyMGT, i: Int) {
        holder.view.apply {
            this.findViewById<TextView>(R.id.itemtvName).text = t.policyDesc
            // The stored channel code is turned into a display name through DisplayHelper rather
            // than shown raw.
            this.findViewById<TextView>(R.id.itemtvChannelName).text = DisplayHelper.getChannelName(t.channelCode)
            this.findViewById<TextView>(R.id.itemtvTime).text = t.createTime
            this.findViewById<TextView>(R.id.itemtvVersion).text = t.policyNo
            // Visibility is set in both branches because row views are recycled; setting it in
            // only one branch would leave a previous item's button state in place.
            if (AppConfig.getClientUserType() == "5") {
                this.findViewById<TextView>(R.id.itemtvCenter).visibility = View.VISIBLE
                this.findViewById<TextView>(R.id.itemtvright).visibility = View.GONE
            } else {
                this.findViewById<TextView>(R.id.itemtvCenter).visibility = View.GONE
                this.findViewById<TextView>(R.id.itemtvright).visibility = View.VISIBLE
            }

            // Both buttons get listeners whatever their visibility; a view set to GONE receives no
            // taps until a later bind shows it.
            this.findViewById<TextView>(R.id.itemtvCenter).apply {
                val clickInterval = 800L
                setOnClickListener(PolicyCenterClickListener(this, clickInterval, holder.view, t))
            }
            this.findViewById<TextView>(R.id.itemtvright).apply {
                val clickInterval = 800L
                setOnClickListener(PolicyEditClickListener(this, clickInterval, holder.view,t))
            }
        }
    }

    /**
     * Row layout; it must contain itemtvCenter, itemtvright and the four text ids bound above.
     */
    override fun getLayoutId(): Int {
        return R.layout.item_agency_policy_manage_3
    }
}

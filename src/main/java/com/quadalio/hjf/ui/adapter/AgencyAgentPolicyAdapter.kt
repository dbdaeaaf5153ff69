/*
 * Binds policy records into list rows and gives each row two buttons that open a policy screen for
 * that record. onBindItem fills the name, time and version texts from the item and attaches a new
 * listener to each button on every bind, replacing the one left by the row's previous item. Both
 * listeners keep the time of their last accepted click on the clicked view through setViewTagLong
 * and getViewTagLong, and an accepted click starts the target activity with the whole item under
 * the extra key "policy".
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.PolicyMGT
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter.ViewHolder
import com.quadalio.hjf.ui.activity.agency.policymgt.AgencyAsyncPolicyAct
import com.quadalio.hjf.ui.activity.agency.policymgt.AgencyEditPolicyAct
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class AgencyAgentPolicyAdapter(context: Context) :
    BaseRecyclerViewAdapter<PolicyMGT, ViewHolder>(context) {

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: ViewHolder, item: PolicyMGT, position: Int) {
        holder.view.findViewById<TextView>(R.id.itemtvName).text = item.policyDesc
        holder.view.findViewById<TextView>(R.id.itemtvTime).text = item.createTime
        holder.view.findViewById<TextView>(R.id.itemtvVersion).text = item.policyNo
        // The left button starts AgencyAsyncPolicyAct and the right one starts
        // AgencyEditPolicyAct; the empty anonymous bodies only create instances of the open
        // listener classes.
        holder.view.findViewById<TextView>(R.id.itemtvLeft)
            .setOnClickListener(object : PolicyAsyncClickListener(
                holder.view.findViewById<TextView>(R.id.itemtvLeft),
                rootView = holder.view,
                policy = item
            ) {
            })
        holder.view.findViewById<TextView>(R.id.itemtvright)
            .setOnClickListener(object : PolicyEditClickListener(
                holder.view.findViewById<TextView>(R.id.itemtvright),
                rootView = holder.view,
                policy = item
            ) {
            })
    }

    override fun getLayoutId(): Int {
        // The layout comes from the com.code.haijiefu R class while the view ids above come from
        // com.quadalio.hjf.R, so this layout must contain every one of those ids, or findViewById
        // returns null and the text assignment throws.
        return com.code.haijiefu.R.layout.item_agency_policy_manage_1
    }

    // Ignores repeated clicks within minInterval ms, unless the view is Checkable
    open class PolicyAsyncClickListener(
        private val clickedView: View,
        private val minInterval: Long = 800,
        private val rootView: View,
        private val policy: PolicyMGT
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // With the default 800 ms: if the last accepted click was stored at 1000, a tap at
            // 1700 gives 700 and is ignored, and a tap at 1900 gives 900 and passes. Ignored taps
            // do not update the stored time, so the window always counts from the last accepted
            // click.
            if (currentTime - clickedView.getViewTagLong() <= minInterval && clickedView !is Checkable)
                return

            clickedView.setViewTagLong(currentTime)
            (clickedView as TextView).run {
                clickedView.context.startActivity(
                    Intent(
                        clickedView.context,
                        AgencyAsyncPolicyAct::class.java
                    ).putExtra("policy", policy)
                )
            }
        }
    }

    open class PolicyEditClickListener(
        private val clickedView: View,
        private val minInterval: Long = 800,
        private val rootView: View,
        private val policy: PolicyMGT
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - clickedView.getViewTagLong() <= minInterval && clickedView !is Checkable)
                return

            clickedView.setViewTagLong(currentTime)
            (clickedView as TextView).run {
                clickedView.context.startActivity(
                    Intent(
                        clickedView.context,
                        AgencyEditPolicyAct::class.java
                    ).putExtra("policy", policy)
                )
            }
        }
    }
}

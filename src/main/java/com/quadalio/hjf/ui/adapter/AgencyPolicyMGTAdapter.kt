/*
 * Binds PolicyMGT records into rows showing the policy description, creation time and policy
 * number. When the adapter is built with selectable set, each row also works as a picker. In that
 * mode the left and right buttons are hidden, the centre button gets a select label, and tapping
 * it passes the row's policy to selectListener.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.PolicyMGT
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class AgencyPolicyMGTAdapter (context: Context, private val selectable: Boolean) :
    BaseRecyclerViewAdapter<PolicyMGT, BaseRecyclerViewAdapter.ViewHolder>(context) {

    override fun getLayoutId(): Int = com.code.haijiefu.R.layout.item_agency_policy_manage
    var changeListener: PolicyChangeListener? = null

    interface PolicySelectListener {
        fun onSelected(policy: PolicyMGT)
    }

    interface PolicyChangeListener {
    }

    /**
     * Receives the chosen policy; when it is null, a select tap still passes the throttle and
     * updates the tag but reaches no one.
     */
    var selectListener: PolicySelectListener? = null


    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: ViewHolder, item: PolicyMGT, position: Int) {

        holder.view.apply {

            findViewById<TextView>(R.id.itemtvName).text = item.policyDesc

            findViewById<TextView>(R.id.itemtvTime).text = item.createTime

            findViewById<TextView>(R.id.itemtvVersion).text = item.policyNo

            // Visibility is changed only in selectable mode, and otherwise the buttons keep the
            // layout's defaults. Since selectable is fixed for the adapter, every row takes the
            // same branch.
            if (isSelectable())
            {
                findViewById<TextView>(R.id.itemtvLeft).visibility = View.GONE
                findViewById<TextView>(R.id.itemtvright).visibility = View.GONE
                findViewById<TextView>(R.id.itemtvcenter).visibility = View.VISIBLE
                findViewById<TextView>(R.id.itemtvcenter).text = "选择"

                // Ignores clicks within 800 ms of the last handled one, unless the view is Checkable
                findViewById<TextView>(R.id.itemtvcenter).setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                        setViewTagLong(it, currentTimeMillis)
                        selectListener?.onSelected(item)
                    }
                }

            }



        }
    }

    /**
     * Exposes the constructor flag, which is a val and cannot change after the adapter is created.
     */
    public fun isSelectable() = selectable


}

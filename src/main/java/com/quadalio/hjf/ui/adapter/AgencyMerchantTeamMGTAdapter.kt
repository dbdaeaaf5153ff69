/*
 * Binds each AgencyMerchantMGT record into a merchant row showing name, number, join time, team,
 * auth status and today's and this month's transaction amounts. The base adapter takes the row
 * layout from getLayoutId and calls onBindItem for each row. onBindItem fills the text fields and
 * sets the click handlers. Tapping the row opens AgencyMerchantDetailAct, and the name and number
 * texts and their icons copy those values to the clipboard. Every handler uses the same throttle,
 * which stores the last handled click time as a long tag on the clicked view.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.AgencyMerchantMGT
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.ui.activity.agency.merchantmgt.AgencyMerchantDetailAct
import com.quadalio.hjf.util.TextSpanUtils.copyToClipboard
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class AgencyMerchantTeamMGTAdapter(context: Context) :
    BaseRecyclerViewAdapter<AgencyMerchantMGT, BaseRecyclerViewAdapter.ViewHolder>(context) {


    /**
     * Row layout resource; every findViewById below looks up an id inside the inflated row.
     */
    override fun getLayoutId(): Int = com.code.haijiefu.R.layout.item_agency_merchant_team_manage

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: ViewHolder, item: AgencyMerchantMGT, position: Int) {

        // Listeners are set again on every bind and replace the earlier ones, so a recycled row's
        // handlers capture the item now bound to it and not a previous one.
        holder.view.apply {

            // Each click handler ignores clicks within 800 ms of the last handled one, unless the view is Checkable
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Example: if this view's tag holds 10,000 and a click comes at 10,500, the gap of
                // 500 is not over 800 and the click is dropped; a click at 10,900 gives a gap of
                // 900, so it is handled and the tag becomes 10,900.
                if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                    setViewTagLong(it, currentTimeMillis)
                    // Only merchantNo is passed, under the "merchantNo" extra; no other field of
                    // the item goes to the detail screen.
                    context.startActivity(
                        Intent(context, AgencyMerchantDetailAct::class.java)
                            .putExtra("merchantNo", item.merchantNo)
                    )
                }
            }

            findViewById<TextView>(R.id.itemtvName).text = item.merchantName
            // The name text and the ivCopyId1 icon both copy merchantName, but each is throttled
            // on its own tag, so a tap on one does not block the other.
            findViewById<TextView>(R.id.itemtvName).setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                    setViewTagLong(it, currentTimeMillis)
                    copyToClipboard(context, item.merchantName)
                }
            }

            findViewById<ImageView>(R.id.ivCopyId1).setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                    setViewTagLong(it, currentTimeMillis)
                    copyToClipboard(context, item.merchantName)
                }
            }


            // The shown text carries a label prefix, while both copy handlers below copy the bare
            // merchantNo without it.
            findViewById<TextView>(R.id.itemtvIdno).text = "用户编号：" + item.merchantNo

            findViewById<TextView>(R.id.itemtvIdno).setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                    setViewTagLong(it, currentTimeMillis)
                    copyToClipboard(context, item.merchantNo)
                }
            }

            findViewById<ImageView>(R.id.ivCopyId).setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                    setViewTagLong(it, currentTimeMillis)
                    copyToClipboard(context, item.merchantNo)
                }
            }


            findViewById<TextView>(R.id.itemtvTime).text = "加入时间：" + item.createTime
            findViewById<TextView>(R.id.itemtvTeam).text = "团队名称：" + item.directTeamName


            // Maps the codes "0" to "4" to status labels; any other value is shown as it stands,
            // so a code of "7" appears as 7.
            findViewById<TextView>(R.id.itemtvStatus).text =
                when(item.authStatus){
                "0" -> "待认证"
                "1" -> "审核中"
                "2" -> "驳回"
                "3" -> "审核通过"
                "4" -> "已入网"
                else -> item.authStatus
            }


            // Both amounts are appended to their labels as given, with no number formatting here.
            findViewById<TextView>(R.id.tvtodayAmount).text = "今日交易：" + item.todayTotalTransAmt
            findViewById<TextView>(R.id.tvmonthAmount).text = "本月交易：" + item.thisMonthTotalTransAmt


        }
    }



}

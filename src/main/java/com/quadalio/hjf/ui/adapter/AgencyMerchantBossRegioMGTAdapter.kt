/*
 * Binds merchant rows for a RecyclerView: each item fills in its name, number, join time, team
 * label, review status and today's and this month's transaction totals. Tapping the row opens the
 * merchant detail screen for that merchantNo. Tapping the name, the number or their copy icons
 * copies that value to the clipboard. Every click handler keeps its last accepted time in its own
 * view's tag and ignores taps that come within 800 ms of it.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.bean.AgencyMerchantMGT
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.util.TextSpanUtils.copyToClipboard
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.agency.merchantmgt.AgencyMerchantDetailAct

class AgencyMerchantBossRegioMGTAdapter(context: Context) :
        BaseRecyclerViewAdapter<AgencyMerchantMGT, BaseRecyclerViewAdapter.ViewHolder>(context) {

    /**
     * The suppression covers the labels, which are built by joining fixed Chinese prefixes to item
     * fields.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, item: AgencyMerchantMGT, position: Int) {
        with(holder.view) {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // A tap counts only if more than 800 ms have passed since the stored time: with
                // tag 1000, a tap at 1500 gives 500 and is dropped, while one at 1900 gives 900
                // and goes through. Checkable views skip the wait.
                if (currentTimeMillis - this.getViewTagLong() > 800 || this is Checkable) {
                    // The time is stored before acting, so a second tap during the start of the
                    // activity is dropped.
                    this.setViewTagLong(currentTimeMillis)
                    context.startActivity(
                        Intent(
                            this.context,
                            AgencyMerchantDetailAct::class.java
                        ).apply {
                            // Only merchantNo is passed, under the extra key "merchantNo".
                            putExtra("merchantNo", item.merchantNo)
                        })
                }
            }
            findViewById<TextView>(R.id.itemtvName).text = item.merchantName
            findViewById<ImageView>(R.id.ivCopyId1).apply {
                setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - this.getViewTagLong() > 800 || this is Checkable) {
                        this.setViewTagLong(currentTimeMillis)
                        copyToClipboard(
                            this@with.context,
                            item.merchantName
                        )
                    }
                }
            }
            // Setting a listener makes the name clickable, so a tap on it copies the name and does
            // not reach the row's open handler.
            findViewById<TextView>(R.id.itemtvName).apply {
                setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - this.getViewTagLong() > 800 || this is Checkable) {
                        this.setViewTagLong(currentTimeMillis)
                        copyToClipboard(
                            this@with.context,
                            item.merchantName
                        )
                    }
                }
            }
            findViewById<TextView>(R.id.itemtvIdno).text = "用户编号：" + item.merchantNo
            findViewById<TextView>(R.id.itemtvIdno).apply {
                setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - this.getViewTagLong() > 800 || this is Checkable) {
                        this.setViewTagLong(currentTimeMillis)
                        // The bare merchantNo is copied, without the label shown in the text.
                        copyToClipboard(
                            this@with.context,
                            item.merchantNo
                        )
                    }

                }
            }
            findViewById<ImageView>(R.id.ivCopyId).apply {
                setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - this.getViewTagLong() > 800 || this is Checkable) {
                        this.setViewTagLong(currentTimeMillis)
                        copyToClipboard(
                            this@with.context,
                            item.merchantNo
                        )
                    }
                }
            }
            findViewById<TextView>(R.id.itemtvTime).text = "加入时间：" + item.createTime
            // A clientUserType of "1" labels the team as an operations centre; any other value,
            // null included, labels it as an agent.
            findViewById<TextView>(R.id.itemtvTeam).text = if(AppConfig.clientUserType=="1") {
                "所属运营中心：" + item.directTeamName
            }else{
                "所属代理商：" + item.directTeamName
            }
            // Codes 0 to 4 map to pending verification, under review, rejected, approved and
            // joined the network; any other code is shown as it stands.
            findViewById<TextView>(R.id.itemtvStatus).text = when (item.authStatus) {
                "0" -> {
                    "待认证"
                }
                "1" -> {
                    "审核中"
                }
                "2" -> {
                    "驳回"
                }
                "3" -> {
                    "审核通过"
                }
                "4" -> {
                    "已入网"
                }
                else -> {
                    item.authStatus
                }
            }
            // Amounts are joined without formatting, so a null value would print as "null".
            findViewById<TextView>(R.id.tvtodayAmount).text = "今日交易：" + item.todayTotalTransAmt
            findViewById<TextView>(R.id.tvmonthAmount).text =
                "本月交易：" + item.thisMonthTotalTransAmt
        }
    }

    override fun getLayoutId(): Int {
        // The layout comes from the R class in com.code.haijiefu, not from the R imported above.
        return com.code.haijiefu.R.layout.item_agency_merchant_bossregion_manage
    }
}

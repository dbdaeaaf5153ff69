/*
 * Fills one recycler row per AgencyMerchantMGT: name, login account, merchant number with a copy
 * icon, formatted creation time, and a status block chosen by authStatus. Taps go to separate
 * debounced listener classes. Each listener gets the tapped view, an 800 ms window, the row view
 * and the bean. They copy merchantNo or open the detail, transaction-record or inparts screen
 * keyed by merchantNo. Shared views are reset before the status switch, so a reused row does not
 * keep the previous item's visibility.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.bean.AgencyMerchantMGT
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.util.DateUtils

class AgencyTransMerchantMGTAdapter :
    BaseRecyclerViewAdapter<AgencyMerchantMGT, BaseRecyclerViewAdapter.ViewHolder>(null) {
    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.item_agency_trans_merchant_manage
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: ViewHolder, t: AgencyMerchantMGT, position: Int) {
        holder.view.apply itemView@{
            // Rows with authStatus "0" get no detail listener here, which matches the arrow that
            // the "0" branch below hides.
            if (t.authStatus != "0") {
                setOnClickListener(MerchantDetailClickListener(this, 800L, this, t))
            }
            // A blank name is shown as "--"
            findViewById<TextView>(R.id.itemtvName).text =
                "商户名称：${t.merchantName?.ifBlank { "--" }}"
            findViewById<TextView>(R.id.itemtvphone).text = "注册手机号：${t.loginAccount}"
            findViewById<TextView>(R.id.itemtvIdno).text = "商户编号：${t.merchantNo}"
            findViewById<ImageView>(R.id.ivCopy).apply {
                setOnClickListener(
                    CopyMerchantNoClickListener(this, 800L, this@itemView, t)
                )
            }
            // createTime is passed through DateUtils.formatTime with a pattern that includes the
            // date and the time down to seconds.
            findViewById<TextView>(R.id.itemtvTime).text = "创建时间：${
                DateUtils.formatTime(t.createTime, "yyyy-MM-dd HH:mm:ss")
            }"
            // These are the defaults for every status: the query button is hidden and the arrow is
            // shown. The when below overrides them per status, so they must be set before it.
            findViewById<TextView>(R.id.itemtvQuery).visibility = View.GONE
            findViewById<ImageView>(R.id.ivright).visibility = View.VISIBLE
            // Each known status sets its own text and visibility. Only "2" shows the reason view,
            // which is filled from authMsg. "4" replaces the state text with the query button.
            // Unknown values hide both the state and the reason.
            when (t.authStatus) {
                "0" -> {
                        findViewById<TextView>(R.id.itemtvState).text = "入网状态：未实名"
                        findViewById<TextView>(R.id.itemtvState).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.itemtvReason).visibility = View.GONE
                        findViewById<ImageView>(R.id.ivright).visibility = View.GONE

                }

                "1" -> {
                        findViewById<TextView>(R.id.itemtvState).text = "入网状态：实名认证待审核"
                        findViewById<TextView>(R.id.itemtvState).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.itemtvReason).visibility = View.GONE
                    }

                "2" -> {
                    findViewById<TextView>(R.id.itemtvState).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.itemtvReason).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.itemtvState).text = "入网状态：实名认证审核未通过"
                    findViewById<TextView>(R.id.itemtvReason).text = "未通过原因：${t.authMsg}"
                }

                "3" -> {
                    findViewById<TextView>(R.id.itemtvState).text = "入网状态：实名认证通过"
                    findViewById<TextView>(R.id.itemtvState).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.itemtvReason).visibility = View.GONE
                }

                "4" -> {
                    findViewById<TextView>(R.id.itemtvState).visibility = View.GONE
                    findViewById<TextView>(R.id.itemtvReason).visibility = View.GONE
                    findViewById<TextView>(R.id.itemtvQuery).visibility = View.VISIBLE
                }

                else -> {
                    findViewById<TextView>(R.id.itemtvState).visibility = View.GONE
                    findViewById<TextView>(R.id.itemtvReason).visibility = View.GONE

                }
            }
            // The listener is attached on every bind, but the button is visible, and so clickable,
            // only when authStatus is "4".
            findViewById<TextView>(R.id.itemtvQuery).apply {
                setOnClickListener(
                        MerchantTransRecordClickListener(this, 800L, this@itemView, t)
                )
            }
            // The inparts button appears only when the client user type is "3" and the merchant
            // grade is "C". A hasEnterBind of 1 picks the first label, and any other value picks
            // the second.
            if (AppConfig.getClientUserType() == "3" && t.grade == "C") {
                findViewById<TextView>(R.id.itemtvInparts).visibility = View.VISIBLE
                if (t.hasEnterBind == 1) {
                    findViewById<TextView>(R.id.itemtvInparts).text = "进件修改"
                } else {
                    findViewById<TextView>(R.id.itemtvInparts).text = "进件配置"
                }

            } else {
                findViewById<TextView>(R.id.itemtvInparts).visibility = View.GONE
            }
            // The listener is attached even when the button is GONE. A hidden view receives no
            // taps, so it acts only in the case above.
            findViewById<TextView>(R.id.itemtvInparts).apply {
                setOnClickListener(
                        InpartsConfigClickListener(this, 800L, this@itemView, t)
                )
            }

        }
    }



}

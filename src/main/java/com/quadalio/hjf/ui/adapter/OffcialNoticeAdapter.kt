/*
 * Lists official announcements with their time, title and HTML content rendered as styled text.
 * Tapping a row opens a detail screen that receives the whole AnnounceInfo.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.AnnounceInfo
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.ui.activity.merchant.mine.OfficialDetailsActivity

class OffcialNoticeAdapter(context: Context) :
        BaseRecyclerViewAdapter<AnnounceInfo, BaseRecyclerViewAdapter.ViewHolder>(context) {
    /**
     * The announcement travels as the "official" extra, so AnnounceInfo must be Serializable or
     * Parcelable for putExtra to accept it; the activity is started from the row view's own
     * context.
     */
    private fun startDetailsActivity(itemView: View, policyName: AnnounceInfo, midView: View) {
        itemView.context.startActivity(
                Intent(itemView.context, OfficialDetailsActivity::class.java).putExtra("official", policyName)
        )
    }

    /**
     * Html.fromHtml turns tags such as <b> into spans; copying the result into a
     * SpannableStringBuilder gives the TextView mutable spanned text.
     */
    private fun toSpannedText( content: String): CharSequence {
        val newHtml = Html.fromHtml(content)
        return SpannableStringBuilder(newHtml)
    }

    override fun onBindItem(holder: ViewHolder, announceInfo: AnnounceInfo, i: Int) {
        val itemView = holder.view
        itemView.findViewById<TextView>(R.id.item_offcial_time).text = announceInfo.createTime
        itemView.findViewById<TextView>(R.id.item_offcial_title).text = announceInfo.announceTitle
        itemView.findViewById<TextView>(R.id.item_offcial_content).text = toSpannedText(announceInfo.announceContent)
        // The click listener is replaced on each bind, so a recycled row always opens the
        // announcement it currently shows.
        itemView.findViewById<LinearLayout>(R.id.item).setOnClickListener { v -> startDetailsActivity(itemView, announceInfo, v) }
    }

    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.item_offcial_notice
    }

}

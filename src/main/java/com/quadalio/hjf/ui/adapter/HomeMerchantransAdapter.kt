/*
 * Fills one transaction summary row from a TransInfo. The transaction code picks the icon, the
 * amount gets a plus sign, a status code picks both a label and a colour, and the time is copied
 * as is. Every view is looked up with findViewById on the holder's view during each bind.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quadalio.hjf.R.id
import com.quadalio.hjf.common.bean.TransInfo
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.code.haijiefu.R

class HomeMerchantransAdapter(context: Context) :
    BaseRecyclerViewAdapter<TransInfo, BaseRecyclerViewAdapter.ViewHolder>(context) {

    override fun getLayoutId(): Int {
        return R.layout.item_home_trans
    }

    override fun bindItem(holder: ViewHolder, t: TransInfo, position: Int) {
        val  view = holder.view

        // Each group of codes and Chinese labels maps to one icon. Any code not listed falls back
        // to the card icon, the same icon the EPOS group uses.
        view.findViewById<ImageView>(id.iv_pic).setImageResource(
            when(t.transCode){
                "02W100","微信主扫","微信公众号支付","02W200","微信被扫","02W300"->R.mipmap.icon_trans_wechat
                "02B100","支付宝主扫","支付宝第三方应用支付","02B200","支付宝被扫","02B300"->R.mipmap.icon_trans_alipay
                "02Y100","银联主扫","02Y200","银联被扫","银联JS支付"->R.mipmap.icon_trans_union
                "02E103","EPOS短信","02E300","EPOS支付","02E301"->R.mipmap.icon_trans_poscard
                else -> R.mipmap.icon_trans_poscard
            }
        )
        // The amount string is shown unformatted after the plus sign.
        view.findViewById<TextView>(id.tvValue).text = "+" + t.transAmount
        view.findViewById<TextView>(id.tvStatus).let {
            // Status codes 1 to 6 map to fixed labels. Any other value, including null, shows
            // "--".
            it.text = when(t.transStatus){
                "1" -> "已创建"
                "2" -> "交易成功"
                "3" -> "交易失败"
                "4" -> "进行中"
                "5" -> "已受理"
                "6" -> "支付结果待查"

                else -> "--"
            }
            // Status "2" uses c_43CF7C and "3" uses c_FC0000. Every other status, including
            // unknown ones, uses C_FF8D1A.
            it.setTextColor(ContextCompat.getColor(view.context,
            when(t.transStatus) {
                "2" -> R.color.c_43CF7C
                "3" -> R.color.c_FC0000
                else -> R.color.C_FF8D1A
            }))
        }
        view.findViewById<TextView>(id.tvTime).text = t.transTime
    }

}

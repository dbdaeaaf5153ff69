/*
 * Binds each MerchantMGT to an item_trans_merchant_manage row, filling name, number, type,
 * creation time and a report-state badge. Only when reportRespCode is "2" does it show an
 * auth-status block with up to four action buttons. Each button gets one of the throttled listener
 * classes in this package, and those listeners read the button's label when clicked, so the labels
 * written here decide which action runs. They report back through actionListener, which the
 * hosting screen sets.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quadalio.hjf.R
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.common.bean.MerchantMGT
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter

class TransMerchantMGTAdapter(context: Context): BaseRecyclerViewAdapter<MerchantMGT, BaseRecyclerViewAdapter.ViewHolder>(context) {

     /**
      * Receives the merchant and a code string; the listeners in this package send codes "1" to
      * "6", and each code is tied to one button label.
      */
     var actionListener: OnMerchantActionListener? = null

     interface OnMerchantActionListener {
        fun onAction(merchant: MerchantMGT, code: String)
    }

    override fun getLayoutId(): Int = com.code.haijiefu.R.layout.item_trans_merchant_manage

    @SuppressLint("SetTextI18n")
    override fun bindViewHolder(holder: BaseRecyclerViewAdapter.ViewHolder, t: MerchantMGT, i: Int) {
        val view = holder.itemView
        view.findViewById<TextView>(R.id.itemtvName).text = "商户简称：${t.chlMerchantName}"
        view.findViewById<TextView>(R.id.itemtvIdno).text = "商户编号：${t.chlMerchantNo}"
        view.findViewById<TextView>(R.id.itemtvAgencyName).text = "商户类型：${if(t.isMicro == "1") "小微" else "企业"}"
        view.findViewById<TextView>(R.id.itemtvTime).text = "创建时间：${t.createTime}"
        val itemtvState = view.findViewById<TextView>(R.id.itemtvState)
        // Badge style and text are reset first because a reused row may still carry the blue
        // outline or label of a merchant with code "3". Codes not listed below, and "99", leave
        // the badge empty.
        itemtvState.setBackgroundResource(com.code.haijiefu.R.drawable.shape4_dbedff)
        itemtvState.setTextColor(ContextCompat.getColor(itemtvState.context, com.code.haijiefu.R.color.c_4379F8))
        itemtvState.text = ""
        when(t.reportRespCode){
            "8","9","10","11"->{
                itemtvState.text = "去签约"
            }
            "15"-> itemtvState.text = "待选择结算卡"
            "99"->{
            }
            "1"->{
                itemtvState.text = "审核中"
            }
            "2"->{
                itemtvState.text = "入网成功"
            }
            "3"->{
                itemtvState.text = "重新提交"
                itemtvState.setTextColor(ContextCompat.getColor(itemtvState.context, com.code.haijiefu.R.color.c_2C83F5))
                itemtvState.setBackgroundResource(com.code.haijiefu.R.drawable.shape4_1_2c83f5_white)
            }
            "12"->{
                itemtvState.text = "通道审核失败"
            }

        }

        // The reason row is shown only for "3" and "12", the two failure codes. Every other code
        // hides it, so a reused row drops an old message.
        if( "3"== t.reportRespCode|| "12"==t.reportRespCode){
            view.findViewById<TextView>(R.id.itemtvReason).visibility= View.VISIBLE
            view.findViewById<TextView>(R.id.itemtvReason).text = "报备失败原因：${t.reportRespMsg}"
        }else{
            view.findViewById<TextView>(R.id.itemtvReason).visibility= View.GONE
        }
        if(StringUtils.isEmpty(t.chlMerchantNo)){
            view.findViewById<ImageView>(R.id.ivCopy).visibility = View.GONE
        }else{
            view.findViewById<ImageView>(R.id.ivCopy).visibility = View.VISIBLE
        }
        // The copy listener is attached whether or not the icon is visible, and it receives the
        // whole row view along with the merchant.
        view.findViewById<ImageView>(R.id.ivCopy).let {
            it.setOnClickListener(CopyClickListener(it, 800L, view, t))
        }
        // btn1 and btn2 are shown only for a channel that is open (status 1) but not yet
        // authorised, and this applies to every report code.
        if (t.wechatOpenStatus == 1 && !t.isWechatAuthStatus) {
            view.findViewById<TextView>(R.id.btn1).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.btn1).visibility = View.GONE
        }

        if (t.alipayOpenStatus == 1 && !t.isAlipayAuthStatus) {
            view.findViewById<TextView>(R.id.btn2).visibility = View.VISIBLE
        }else{
            view.findViewById<TextView>(R.id.btn2).visibility = View.GONE
        }

        // Button labels and click listeners are set only in this branch. For every other code the
        // auth block is hidden.
        if ("2" == t.reportRespCode){
            view.findViewById<ConstraintLayout>(R.id.rl_authstatus).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.btn1).text = "微信授权"
            view.findViewById<TextView>(R.id.btn1).let {
                it.setOnClickListener(WechatAuthClickListener(it, 800L, this, t))
            }
            if (1 == t.alipayOpenStatus && !t.isAlipayAuthStatus) {
                view.findViewById<TextView>(R.id.btn2).text = "支付宝授权"
            }

            // 支付宝已开通且已授权、行业未开通时，显示“支付宝大额申请”
            if (1 == t.alipayOpenStatus && t.isAlipayAuthStatus && t.alipayIndustryOpenStatus == 0) {
                // This can show btn2 even though the check above hid it, because that check
                // required isAlipayAuthStatus to be false.
                view.findViewById<TextView>(R.id.btn2).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.btn2).text = "支付宝大额申请"
            }
            // The same listener serves both labels: it sends "3" for "支付宝授权" and "6" for
            // "支付宝大额申请", and nothing if btn2 keeps any other text.
            view.findViewById<TextView>(R.id.btn2).let {
                it.setOnClickListener(AlipayAuthClickListener(it, 800L, this, t))
            }

            // UpgradeClickListener opens TerminalMgtActivity for any label other than "升级为企业", so
            // btn3 reaches the terminal screen whenever the branch below leaves or sets this
            // label.
            view.findViewById<TextView>(R.id.btn3).text = "终端绑定"
            view.findViewById<TextView>(R.id.btn3).let {
                it.setOnClickListener(UpgradeClickListener(it, 800L, this, t, view))
            }
            view.findViewById<TextView>(R.id.btn4).let {
                it.setOnClickListener(ReportClickListener(it, 800L, this, t, view))
            }

            if (t.wechatOpenStatus == 1 && !t.isWechatAuthStatus) {
                view.findViewById<TextView>(R.id.btn1).visibility = View.VISIBLE
            } else {
                view.findViewById<TextView>(R.id.btn1).visibility = View.GONE
            }
          // Example: unionpayOpenStatus 1 with isMicro "1" shows btn3 "升级为企业" (code "5") and btn4
          // "终端绑定" (opens the terminal screen). Statuses 0, 2 and 5 fall to else, which leaves
          // only btn4 for terminal binding.
          when(t.unionpayOpenStatus){
             1 ->{
                if(t.isMicro=="1"){
                    //小微
                    view.findViewById<TextView>(R.id.btn3).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.btn3).text = "升级为企业"
                }else{
                    view.findViewById<TextView>(R.id.btn3).visibility = View.GONE
                }
                view.findViewById<TextView>(R.id.btn4).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.btn4).text = "终端绑定"
            }

             3->{
                 view.findViewById<TextView>(R.id.btn3).visibility = View.VISIBLE
                 view.findViewById<TextView>(R.id.btn3).text = "终端绑定"
                 view.findViewById<TextView>(R.id.btn4).visibility = View.VISIBLE
                 view.findViewById<TextView>(R.id.btn4).text = "重新报备"
            }
             4->{
                 view.findViewById<TextView>(R.id.btn3).visibility = View.VISIBLE
                 view.findViewById<TextView>(R.id.btn3).text = "终端绑定"
                 view.findViewById<TextView>(R.id.btn4).visibility = View.VISIBLE
                 view.findViewById<TextView>(R.id.btn4).text = "银联-指定商户"
            }
             else ->{
                 view.findViewById<TextView>(R.id.btn3).visibility = View.GONE
                 view.findViewById<TextView>(R.id.btn4).visibility = View.VISIBLE
                 view.findViewById<TextView>(R.id.btn4).text = "终端绑定"
            }
        }

         // Statuses 2, 4 and 5 all read as opening in progress. These three status rows are filled
         // only inside the "2" branch.
         view.findViewById<TextView>(R.id.itemtvUnionStatus).text = when (t.unionpayOpenStatus) {
            0 -> "银联未开通"
            1 -> "银联已开通"
            2 -> "银联开通中"
            3 -> "银联开通失败"
            4, 5 -> {
                "银联开通中"
            }
            else -> "银联暂不支持"
        }
         view.findViewById<TextView>(R.id.itemtvAliStatus).text = when (t.alipayOpenStatus) {
            0 -> "支付宝未开通"
            1 -> "支付宝已开通"
            2 -> "支付宝申请中"
            3 -> "支付宝开通失败"
            else -> "支付宝暂不支持"
        }


         view.findViewById<TextView>(R.id.itemtvWxStatus).text = when (t.wechatOpenStatus) {
            0 -> "微信未开通"
            1 -> "微信已开通"
            2 -> "微信申请中"
            3 -> "微信开通失败"
            else -> "微信暂不支持"
        }
        }else{
            view.findViewById<ConstraintLayout>(R.id.rl_authstatus).visibility = View.GONE
        }

    }


}

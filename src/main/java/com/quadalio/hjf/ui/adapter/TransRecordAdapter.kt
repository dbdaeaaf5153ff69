/*
 * Binds one transaction record into a list row. It picks an icon, turns the status and settlement
 * codes into a label and a color, fills the text fields, and hides the card-number field when it
 * is empty. Four click listeners copy either the merchant number or the terminal SN to the
 * clipboard. Each listener ignores repeat taps by comparing the current time with a timestamp it
 * stores in its own view's tag through getViewTagLong and setViewTagLong. Each listener keeps the
 * TransInfo it was built with, so it copies the value of the record bound when it was set.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quadalio.hjf.util.DisplayHelper
import com.quadalio.hjf.util.StatusTexts
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.TransInfo
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.code.haijiefu.R
import com.quadalio.hjf.R as HjfR

/**
 * Row layout ids are split across two R classes: the layout comes from R and the views inside it
 * are looked up through HjfR.
 */
public class TransRecordAdapter(context: Context) :
    BaseRecyclerViewAdapter<TransInfo, BaseRecyclerViewAdapter.ViewHolder>(context) {

    /**
     * Every HjfR id looked up in onBindItem must exist in this layout, or the findViewById casts
     * fail.
     */
    override fun getLayoutId(): Int {
        return R.layout.item_transrecord
    }

    /**
     * Every field, color, visibility and listener is set again on each bind, so a reused row never
     * shows values left over from an earlier record.
     */
    override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, t: TransInfo, position: Int) {
        val view: View = holder.itemView
        // When StringUtils.isEmpty reports bankName empty, the icon is chosen by transCode;
        // otherwise it is chosen by the bank name.
        if (StringUtils.isEmpty(t.bankName)) {
            (view.findViewById<View>(HjfR.id.order_type_icon) as ImageView).setImageResource(
                StatusTexts.getTransIcon(
                    t.transCode
                )
            )
        } else {
            (view.findViewById<View>(HjfR.id.order_type_icon) as ImageView).setImageResource(
                DisplayHelper.getBankIcon(
                    t.bankName
                )
            )
        }

        //交易状态
        (view.findViewById<View>(HjfR.id.tv_trans_status) as TextView).text =
            when (t.transStatus) {
                "1" -> "已创建"
                "2" -> "交易成功"
                "3" -> "交易失败"
                "4" -> "进行中"
                "5" -> "已受理"
                "6" -> "支付结果待查"
                else -> "--"
            }
        //交易状态颜色
        var transStatColor = R.color.C_FF8D1A
        // Only codes "2" and "3" change the color. Every other code, including unknown ones that
        // show "--", keeps C_FF8D1A; for example "5" gets its label but the default color.
        if (t.transStatus == "2") {
            transStatColor = R.color.c_43CF7C  //绿色
        } else if (t.transStatus == "3") {
            transStatColor = R.color.c_FC0000    //红色
        }
        (view.findViewById<View>(HjfR.id.tv_trans_status) as TextView).setTextColor(
            ContextCompat.getColor(
                view.context,
                transStatColor
            )
        )

        (view.findViewById<View>(HjfR.id.order_amount) as TextView).text = t.transAmount
        (view.findViewById<View>(HjfR.id.tv_trans_name) as TextView).text = t.chnMerchName
        //商编
        (view.findViewById<View>(HjfR.id.order_merchantno) as TextView).text = t.chlMerchantNo
        // The TextView is both the click target and the view whose tag stores the last-copy time;
        // the 800 is the repeat window in milliseconds.
        val order_merchantno: TextView = view.findViewById<View>(HjfR.id.order_merchantno) as TextView
        order_merchantno.setOnClickListener(
            CopyMerchantNoListener(
                order_merchantno,
                800,
                view,
                t
            )
        )

        //商户编号复制按钮
        val copy1: ImageView = view.findViewById<View>(HjfR.id.ivCopy1) as ImageView
        // The icon keeps its own timestamp, so a tap on the text and then on the icon within 800
        // ms still copies twice.
        copy1.setOnClickListener(CopyMerchantNoIconListener(copy1, 800, view, t))

        //sn
        (view.findViewById<View>(HjfR.id.order_sn) as TextView).text = t.terminalSn
        // Same pattern as the merchant number, but the copied value is terminalSn.
        val tvSn: TextView = view.findViewById<View>(HjfR.id.order_sn) as TextView
        tvSn.setOnClickListener(CopySnListener(tvSn, 800, view, t))

        //sn复制按钮
        val copy2: ImageView = view.findViewById<View>(HjfR.id.ivCopy2) as ImageView
        copy2.setOnClickListener(CopySnIconListener(copy2, 800, view, t))

        (view.findViewById<View>(HjfR.id.order_date) as TextView).text = t.transTime
        (view.findViewById<View>(HjfR.id.itemtvType) as TextView).text = t.transCodeName
        (view.findViewById<View>(HjfR.id.itemtvTransType) as TextView).text =
            StatusTexts.getCardTypeName(t.payCardType)
        (view.findViewById<View>(HjfR.id.itemtvTransFeetype) as TextView).text = t.feeTypeDesc

        //结算状态 appsettlestatus 0:无需结算 1:待结算 2:结算成功 3:D1自动到账 4:结算中 5:结算失败 6:T1自动到账 7:D0自动到账 8:定时结算
        var appSettleStatus = "--"
        // Codes "0" to "8" each map to a label; any other code, null included, leaves the "--" set
        // above.
        when (t.appSettleStatus) {
            "0" -> appSettleStatus = "无需结算"
            "1" -> appSettleStatus = "待结算"
            "2" -> appSettleStatus = "结算成功"
            "3" -> appSettleStatus = "D1自动到账"
            "4" -> appSettleStatus = "结算中"
            "5" -> appSettleStatus = "结算失败"
            "6" -> appSettleStatus = "T1自动到账"
            "7" -> appSettleStatus = "D0自动到账"
            "8" -> appSettleStatus = "定时结算"
            else -> {}
        }
        // Settlement label and color are chosen by two separate whens, so a new code must be added
        // to both.
        val tv: TextView = view.findViewById<View>(HjfR.id.order_settle_status) as TextView
        tv.setText(appSettleStatus)
        //结算状态对应的颜色
        var settleColor = R.color.c_000000
        // Unknown codes stay on c_000000. Codes "3" and "6" share a color, and so do "2" and "7".
        when (t.appSettleStatus) {
            "0" -> settleColor = R.color.c_B2B2B2
            "1" -> settleColor = R.color.c_FF443A
            "2" -> settleColor = R.color.c_C9A063
            "3" -> settleColor = R.color.c_2A82E4
            "4" -> settleColor = R.color.c_366545
            "5" -> settleColor = R.color.c_C30D23
            "6" -> settleColor = R.color.c_2A82E4
            "7" -> settleColor = R.color.c_C9A063
            "8" -> settleColor = R.color.c_43CF7C
            else -> {}
        }
        (view.findViewById<View>(HjfR.id.order_settle_status) as TextView).setTextColor(
            ContextCompat.getColor(
                view.context,
                settleColor
            )
        )

        // Both branches set visibility, so a reused row that was hidden is shown again when this
        // record has a card number.
        if (StringUtils.isEmpty(t.payCardNoMask)) (view.findViewById<View>(HjfR.id.order_cardNo) as TextView).visibility =
            View.GONE
        else (view.findViewById<View>(HjfR.id.order_cardNo) as TextView).visibility = View.VISIBLE
        (view.findViewById<View>(HjfR.id.order_cardNo) as TextView).text = t.payCardNoMask
    }

    // Copies the merchant number; clicks within the delay are ignored unless the view is Checkable
    private class CopyMerchantNoListener(
        private val v: View,
        private val delay: Long,
        private val view: View,
        private val t: TransInfo
    ) : View.OnClickListener {

        /**
         * Worked example: the stored tag is 1000 and a click comes at 1500, so 500 is not above
         * 800 and the click is ignored. A click at 1900 gives 900, so it copies and stores 1900.
         */
        override fun onClick(clicked: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(v) > delay || v is Checkable) {
                setViewTagLong(v, currentTimeMillis)
                // Copies chlMerchantNo from the record captured when the listener was built, not
                // from whatever the row shows later.
                TextSpanUtils.copyToClipboard(view.context, t.chlMerchantNo)
            }
        }
    }

    /**
     * Same throttle as the text listener, but the timestamp lives on the copy icon's tag.
     */
    private class CopyMerchantNoIconListener(
        private val v: View,
        private val delay: Long,
        private val view: View,
        private val t: TransInfo
    ) : View.OnClickListener {

        override fun onClick(clicked: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(v) > delay || v is Checkable) {
                setViewTagLong(v, currentTimeMillis)
                TextSpanUtils.copyToClipboard(view.context, t.chlMerchantNo)
            }
        }
    }

    /**
     * Throttled copy of terminalSn, keyed on the SN TextView's tag.
     */
    private class CopySnListener(
        private val v: View,
        private val delay: Long,
        private val view: View,
        private val t: TransInfo
    ) : View.OnClickListener {

        override fun onClick(clicked: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(v) > delay || v is Checkable) {
                setViewTagLong(v, currentTimeMillis)
                TextSpanUtils.copyToClipboard(view.context, t.terminalSn)
            }
        }
    }

    /**
     * Throttled copy of terminalSn, keyed on the SN copy icon's tag.
     */
    private class CopySnIconListener(
        private val v: View,
        private val delay: Long,
        private val view: View,
        private val t: TransInfo
    ) : View.OnClickListener {

        override fun onClick(clicked: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(v) > delay || v is Checkable) {
                setViewTagLong(v, currentTimeMillis)
                TextSpanUtils.copyToClipboard(view.context, t.terminalSn)
            }
        }
    }
}

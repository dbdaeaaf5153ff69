/*
 * Shows a merchant's payment and withdrawal limits by making one request for a MerchantLimitBean
 * and filling a fixed grid of TextViews from its success callback. Rows 1 to 9 each pair a channel
 * with three cells. The channels are unionpay, alipay and wechat, then posIc, posCi and posNfc for
 * credit, then the same three for debit. Column 1 takes the single-transaction limit, column 2 the
 * day figures and column 3 the month figures. The day and month cells are written only when the
 * response carries a cumulate object; each is built by formatCumulate and then given a color span
 * over its used part. The request is made once, from onCreate.
 */
package com.quadalio.hjf.ui.activity.merchant.mine

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quadalio.hjf.R.id
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.MerchantLimitBean
import com.quadalio.hjf.util.DisplayHelper
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.code.haijiefu.R

class LimitDetailsAct: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_limit_details)
        // The layout has to be set before loading, because the success callback looks up every
        // cell by id with findViewById.
        loadLimitDetail()
    }

    private fun loadLimitDetail() {
        // The request carries no parameters, and every value shown comes from the single
        // MerchantLimitBean passed to onSuccess.
        addDisposable(NetWorks.cumulateLimitDetail(emptyMap(), object : CommDataObserver<MerchantLimitBean>(this) {
            override fun onSuccess(limitBean: MerchantLimitBean) {
                // The two period strings are shown exactly as received, without going through
                // formatAmount.
                findViewById<TextView>(id.tv_dayTime).text = limitBean.allowPayPeriod
                findViewById<TextView>(id.tv_withdrawTime).text = limitBean.allowWithdrawPeriod

                // Column 1 of each row holds the once limit passed through formatAmount; these
                // nine cells are filled even when cumulate is null.
                findViewById<TextView>(id.tv1_1).text = DisplayHelper.formatAmount(limitBean.unionpayOnceLimit)
                findViewById<TextView>(id.tv2_1).text = DisplayHelper.formatAmount(limitBean.alipayOnceLimit)
                findViewById<TextView>(id.tv3_1).text = DisplayHelper.formatAmount(limitBean.wechatOnceLimit)
                findViewById<TextView>(id.tv4_1).text = DisplayHelper.formatAmount(limitBean.posIcCreditOnceLimit)
                findViewById<TextView>(id.tv5_1).text = DisplayHelper.formatAmount(limitBean.posCiCreditOnceLimit)
                findViewById<TextView>(id.tv6_1).text = DisplayHelper.formatAmount(limitBean.posNfcCreditOnceLimit)
                findViewById<TextView>(id.tv7_1).text = DisplayHelper.formatAmount(limitBean.posIcDebitOnceLimit)
                findViewById<TextView>(id.tv8_1).text = DisplayHelper.formatAmount(limitBean.posCiDebitOnceLimit)
                findViewById<TextView>(id.tv9_1).text = DisplayHelper.formatAmount(limitBean.posNfcDebitOnceLimit)

               // Each row shows "used/limit", with the used amount colored
               limitBean.cumulate?.let {
                   // If formatAmount gives "300" for the used value and "5000" for the limit, the
                   // cell reads "300/5000" and the span covers indices 0 to 3, so only "300" takes
                   // the color c_C30D23 while the slash and the limit keep the default.
                   findViewById<TextView>(id.tv1_2).text = formatCumulate(it.unionpayDayCumulate, limitBean.unionpayDayLimit)
                   // The span end is recomputed from formatAmount of the same used value, and it
                   // lines up only because formatCumulate puts that formatted value first;
                   // changing the order inside formatCumulate would shift the colored range.
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv1_2), 0, DisplayHelper.formatAmount(it.unionpayDayCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))
                   findViewById<TextView>(id.tv1_3).text = formatCumulate(it.unionpayMonthCumulate, limitBean.unionpayMonthLimit)
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv1_3), 0, DisplayHelper.formatAmount(it.unionpayMonthCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))
                   findViewById<TextView>(id.tv2_2).text = formatCumulate(it.alipayDayCumulate, limitBean.alipayDayLimit)
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv2_2), 0, DisplayHelper.formatAmount(it.alipayDayCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))
                   findViewById<TextView>(id.tv2_3).text = formatCumulate(it.alipayMonthCumulate, limitBean.alipayMonthLimit)
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv2_3), 0, DisplayHelper.formatAmount(it.alipayMonthCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))
                   findViewById<TextView>(id.tv3_2).text = formatCumulate(it.wechatDayCumulate, limitBean.wechatDayLimit)
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv3_2), 0, DisplayHelper.formatAmount(it.wechatDayCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))
                   findViewById<TextView>(id.tv3_3).text = formatCumulate(it.wechatMonthCumulate, limitBean.wechatMonthLimit)
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv3_3), 0, DisplayHelper.formatAmount(it.wechatMonthCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))

                   // Rows 4 to 6 carry the posIc, posCi and posNfc credit fields. In each pair,
                   // the used value comes from cumulate and the limit comes from a DayLimit or
                   // MonthLimit field of limitBean itself.
                   findViewById<TextView>(id.tv4_2).text = formatCumulate(it.posIcCreditDayCumulate, limitBean.posIcCreditDayLimit)
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv4_2), 0, DisplayHelper.formatAmount(it.posIcCreditDayCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))
                   findViewById<TextView>(id.tv4_3).text = formatCumulate(it.posIcCreditMonthCumulate, limitBean.posIcCreditMonthLimit)
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv4_3), 0, DisplayHelper.formatAmount(it.posIcCreditMonthCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))
                   findViewById<TextView>(id.tv5_2).text = formatCumulate(it.posCiCreditDayCumulate, limitBean.posCiCreditDayLimit)
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv5_2), 0, DisplayHelper.formatAmount(it.posCiCreditDayCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))
                   findViewById<TextView>(id.tv5_3).text = formatCumulate(it.posCiCreditMonthCumulate, limitBean.posCiCreditMonthLimit)
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv5_3), 0, DisplayHelper.formatAmount(it.posCiCreditMonthCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))
                   findViewById<TextView>(id.tv6_2).text = formatCumulate(it.posNfcCreditDayCumulate, limitBean.posNfcCreditDayLimit)
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv6_2), 0, DisplayHelper.formatAmount(it.posNfcCreditDayCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))
                   findViewById<TextView>(id.tv6_3).text = formatCumulate(it.posNfcCreditMonthCumulate, limitBean.posNfcCreditMonthLimit)
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv6_3), 0, DisplayHelper.formatAmount(it.posNfcCreditMonthCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))

                   // Rows 7 to 9 repeat the same pattern for the posIc, posCi and posNfc debit
                   // fields.
                   findViewById<TextView>(id.tv7_2).text = formatCumulate(it.posIcDebitDayCumulate, limitBean.posIcDebitDayLimit)
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv7_2), 0, DisplayHelper.formatAmount(it.posIcDebitDayCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))
                   findViewById<TextView>(id.tv7_3).text = formatCumulate(it.posIcDebitMonthCumulate, limitBean.posIcDebitMonthLimit)
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv7_3), 0, DisplayHelper.formatAmount(it.posIcDebitMonthCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))
                   findViewById<TextView>(id.tv8_2).text = formatCumulate(it.posCiDebitDayCumulate, limitBean.posCiDebitDayLimit)
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv8_2), 0, DisplayHelper.formatAmount(it.posCiDebitDayCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))
                   findViewById<TextView>(id.tv8_3).text = formatCumulate(it.posCiDebitMonthCumulate, limitBean.posCiDebitMonthLimit)
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv8_3), 0, DisplayHelper.formatAmount(it.posCiDebitMonthCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))
                   findViewById<TextView>(id.tv9_2).text = formatCumulate(it.posNfcDebitDayCumulate, limitBean.posNfcDebitDayLimit)
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv9_2), 0, DisplayHelper.formatAmount(it.posNfcDebitDayCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))
                   findViewById<TextView>(id.tv9_3).text = formatCumulate(it.posNfcDebitMonthCumulate, limitBean.posNfcDebitMonthLimit)
                   TextSpanUtils.setTextColorSpan(findViewById<TextView>(id.tv9_3), 0, DisplayHelper.formatAmount(it.posNfcDebitMonthCumulate).length, ContextCompat.getColor(context, R.color.c_C30D23))
               }
            }
        }))
    }

    /**
     * Formats each amount on its own and joins the two with a slash, used amount first; the
     * coloring in onSuccess depends on that order.
     */
    fun formatCumulate(str1: String, str2: String): String {
        return "${DisplayHelper.formatAmount(str1)}/${DisplayHelper.formatAmount(str2)}"
    }
}

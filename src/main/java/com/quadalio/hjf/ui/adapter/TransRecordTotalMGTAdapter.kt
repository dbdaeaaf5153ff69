/*
 * Binds one daily totals row. It converts the date from the yyyy-MM-dd pattern to the
 * year-month-day Chinese pattern, shows the formatted trade total with a label prefix and the
 * formatted profit total, and styles each amount separately. A positive amount gets the c_C30D23
 * color and fake bold; anything else gets c_000000 and plain text.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.common.bean.TransTotalBean
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.code.haijiefu.R
import com.quadalio.hjf.R as HjfR

/**
 * The base adapter gets a null context, so colors are resolved from view.context when binding.
 */
public class TransRecordTotalMGTAdapter :
    BaseRecyclerViewAdapter<TransTotalBean.TransMOnthTotal, BaseRecyclerViewAdapter.ViewHolder>(null) {
    override fun getLayoutId(): Int {
        return R.layout.item_trans_total_manage
    }

    /**
     * The lint warning is suppressed because the trade total is built by joining a fixed prefix to
     * the formatted amount.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindItem(
        holder: BaseRecyclerViewAdapter.ViewHolder,
        t: TransTotalBean.TransMOnthTotal,
        position: Int
    ) {
        val view: View = holder.itemView

        (view.findViewById<View>(HjfR.id.itemtvTime) as TextView).setText(
            DateUtils.formatDate(
                t.date,
                "yyyy-MM-dd",
                "yyyy年MM月dd日"
            )
        )

        (view.findViewById<View>(HjfR.id.itemtvTransAmount) as TextView).setText("交易总额：" + StringUtils.formatAmount(t.dayTransAmountTotal))
        (view.findViewById<View>(HjfR.id.itemtvProfitAmount) as TextView).setText(StringUtils.formatAmount(t.dayProfitAmountTotal))

        // Both branches set the color and the bold flag, so a reused row never keeps the emphasis
        // of the previous day. For example, a total of 0 shows in black and not bold, while 12.5
        // shows in c_C30D23 and bold.
        if (t.dayTransAmountTotal.toDouble() > 0) {  //总额大于0显示红色
            (view.findViewById<View>(HjfR.id.itemtvTransAmount) as TextView).setTextColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.c_C30D23
                )
            )
            (view.findViewById<View>(HjfR.id.itemtvTransAmount) as TextView).paint.setFakeBoldText(true)
        } else {  //否则显示黑色
            (view.findViewById<View>(HjfR.id.itemtvTransAmount) as TextView).setTextColor(
                ContextCompat.getColor(view.context, R.color.c_000000)
            )
            (view.findViewById<View>(HjfR.id.itemtvTransAmount) as TextView).paint.setFakeBoldText(false)
        }

        // Profit is styled independently of the trade total, so one can be emphasized while the
        // other is not.
        if (t.dayProfitAmountTotal.toDouble() > 0) {  //分润大于0显示红色
            (view.findViewById<View>(HjfR.id.itemtvProfitAmount) as TextView).setTextColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.c_C30D23
                )
            )
            (view.findViewById<View>(HjfR.id.itemtvProfitAmount) as TextView).paint.setFakeBoldText(true)
        } else {  //否则显示黑色
            (view.findViewById<View>(HjfR.id.itemtvProfitAmount) as TextView).setTextColor(
                ContextCompat.getColor(view.context, R.color.c_000000)
            )
            (view.findViewById<View>(HjfR.id.itemtvProfitAmount) as TextView).paint.setFakeBoldText(false)
        }
    }
}

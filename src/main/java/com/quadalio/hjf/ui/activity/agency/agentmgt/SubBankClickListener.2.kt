package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedSubBankActivity

/**
 * 支行信息点击监听器
 *
 */
class SubBankClickListener(
    private val clickedView: View,
    private val intervalMillis: Long,
    private val activity: AgencyEditAgentAct
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - clickedView.getViewTagLong() > intervalMillis ||
            clickedView is Checkable
        ) {
            // The timestamp is stored before validation, so a click that only shows a toast still
            // blocks the next click for intervalMillis.
            clickedView.setViewTagLong(currentTimeMillis)
            // Province and city must both be chosen before the head-office bank is checked.
            if (activity.merchantProvinceBank == null || activity.merchantCityBank == null) {
                activity.showToast("请先选择省市区")
            } else if (!StringUtils.isEmpty(activity.findViewById<TextView>(R.id.tvSettleBank_name).tag.toString())) {
                val intent = Intent(activity, SelectedSubBankActivity::class.java)
                val bundle = Bundle()
                bundle.putString("typeCode", activity.findViewById<TextView>(R.id.tvSettleBank_name).tag.toString())
                bundle.putSerializable("merchantCityBank", activity.merchantCityBank)
                bundle.putSerializable("merchantProvinceBank", activity.merchantProvinceBank)
                intent.putExtras(bundle)
                activity.startActivityForResult(intent, 113)
            } else {
                activity.showToast("请先选择开户行总行")
            }
        }
    }
}

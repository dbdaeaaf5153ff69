/*
 * Starts SelectedBankActivity for a result under bankRequestCode from the settlement block. After
 * a debounce against intervalMillis, it reads selectedProvince and selectedCity from
 * EnterPriseRejectAct and the text of the bank item's area_name. It launches only when all three
 * are present.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedBankActivity
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * BankPickClickListener
 * 功能：开户银行选择点击监听器，调用银行选择界面
 */
class BankPickClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val act: EnterPriseRejectAct
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // Checkable views skip the debounce. With intervalMillis 500 and a stored 1000, a click at
        // 1300 (gap 300) is ignored and one at 1600 (gap 600) passes.
        if (currentTime - view.getViewTagLong() > intervalMillis || view is Checkable) {
            view.setViewTagLong(currentTime)


            val merchantBank = act.selectedProvince
            val cityBank = act.selectedCity
            val provinceBank =
                act.findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBank)
                    .findViewById<TextView>(R.id.area_name).text.toString()

            // A null province, a null city or a blank area text shows a toast asking the user to
            // pick the region first.
            if (merchantBank != null && cityBank != null && provinceBank.isNotBlank()) {
                val bundle = Bundle().apply {
                    putSerializable("merchantCityBank", cityBank)
                    putSerializable("merchantProvinceBank", merchantBank)
                }
                act.startActivityForResult(
                    Intent(act, SelectedBankActivity::class.java).putExtras(bundle),
                    act.bankRequestCode
                )
            } else {
                act.showToast("请先选择省市区")
            }
        }
    }
}

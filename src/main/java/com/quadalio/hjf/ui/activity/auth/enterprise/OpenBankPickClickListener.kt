/*
 * Starts SelectedBankActivity for a result under bankRequestCode, taking the region from the
 * settlement block's open-bank item. After a debounce against intervalMillis, it reads
 * selectedProvince and selectedCity from EnterPriseRejectAct and the text of area_name_open. It
 * launches only when all three are present.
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
 * OpenBankPickClickListener
 * 功能：开户行选择点击监听器，调用开户行选择界面
 */
class OpenBankPickClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val act: EnterPriseRejectAct
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // The gap is measured from the value getViewTagLong reads on view, not on the clicked v.
        // Checkable views skip the check entirely.
        if (currentTime - view.getViewTagLong() > intervalMillis || view is Checkable) {
            view.setViewTagLong(currentTime)


            val merchantBank = act.selectedProvince
            val cityBank = act.selectedCity
            val provinceBank = act.findViewById<View>(R.id.blockSettle)
                .findViewById<View>(R.id.itemblockBankOpen)
                .findViewById<TextView>(R.id.area_name_open).text.toString()

            if (merchantBank != null && cityBank != null && provinceBank.isNotBlank()) {
                val bundle = Bundle().apply {
                    // The extra keys match BankPickClickListener: cityBank goes under
                    // merchantCityBank and merchantBank under merchantProvinceBank.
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

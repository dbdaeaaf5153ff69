/*
 * Opens SelectedSubBankActivity for request code 113 after a debounced click, but only once the
 * owning activity holds both a province bank and a city bank and the head-bank TextView carries a
 * tag. Otherwise it shows a toast saying what to choose first. The tag string and both bank
 * objects are sent to the next screen in a Bundle, so the bank types must be Serializable.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedSubBankActivity
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 按钮防抖动
 */
class SubBankClickListener private constructor(
        private val target: View, private val intervalMillis: Long, private val act: BaseActivity
        ) : View.OnClickListener {
    /**
     * Only these constructors are public, so act is always one of these two activities, and the
     * casts in the else branches below hold.
     */
    constructor(target: View, intervalMillis: Long, act: AgencyAddNewlyRegionAct) : this(target, intervalMillis, act as BaseActivity)
    constructor(target: View, intervalMillis: Long, act: AgencyEditAgentAct) : this(target, intervalMillis, act as BaseActivity)

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - target.getViewTagLong() > intervalMillis || target is Checkable) {
            target.setViewTagLong(now)
            val provinceBank = if (act is AgencyEditAgentAct) act.merchantProvinceBank else (act as AgencyAddNewlyRegionAct).merchantProvinceBank
            val cityBank = if (act is AgencyEditAgentAct) act.merchantCityBank else (act as AgencyAddNewlyRegionAct).merchantCityBank

            // The region is checked before the head bank, so with cityBank null the region toast
            // shows even if a head bank was already picked.
            if (provinceBank != null && cityBank != null) {
                // R.id.tvSettleBank_name must exist in both activities' layouts. Its tag, not its
                // text, is the value sent as typeCode.
                if (!StringUtils.isEmpty(act.findViewById<TextView>(R.id.tvSettleBank_name).tag?.toString())) {
                    val intent = Intent(act, SelectedSubBankActivity::class.java)
                    val bundle =Bundle()
                    bundle.putString("typeCode", act.findViewById<TextView>(R.id.tvSettleBank_name).tag.toString())
                    bundle.putSerializable("merchantCityBank", cityBank)
                    bundle.putSerializable("merchantProvinceBank", provinceBank)
                    intent.putExtras(bundle)
                    act.startActivityForResult(intent, 113)
                }else{
                    act.showToast("请先选择开户行总行")
                }
            }else{
                act.showToast("请先选择省市区")
            }
        }
    }
}

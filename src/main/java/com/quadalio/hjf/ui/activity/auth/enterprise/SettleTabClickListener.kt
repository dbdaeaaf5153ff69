/*
 * Switches the reject activity to the settlement tab after the same repeat-click check the other
 * tab listeners use. It first calls saveNames, then copies the activity's businessName into the
 * opening-bank field and, in one case, legalName into the account name. It then recolors the three
 * tab titles and shows only the settlement underline and block.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.code.haijiefu.R.color

class SettleTabClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val act: EnterPriseRejectAct
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val tag = getViewTagLong(clickedView)
        // 间隔内的重复点击被忽略，Checkable 控件除外
        if (now - tag > interval || clickedView is Checkable) {
            setViewTagLong(clickedView, now)
            // saveNames runs before businessName and legalName are read below, and unlike the info
            // tab no resetState call is made.
            act.saveNames()
            // The opening-bank name is copied from act.businessName each time this tab is shown,
            // replacing whatever was displayed.
            act.findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBankOpen)
                .findViewById<TextView>(R.id.name_open).setText(act.businessName)
            // The account name is overwritten with legalName only when both legal and self
            // are checked. Otherwise the typed text is kept.
            if (act.findViewById<View>(R.id.blockSettle).findViewById<RadioButton>(R.id.legal).isChecked
                && act.findViewById<View>(R.id.blockSettle).findViewById<RadioButton>(R.id.self).isChecked
            ) {
                act.findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBank)
                    .findViewById<EditText>(R.id.name).setText(act.legalName)
            }
            // Only the settlement title gets c_C30F23; info and qualification are set to c_000000,
            // the same pattern as InfoTabClickListener with the roles swapped.
            act.findViewById<TextView>(R.id.tvInfo)
                .setTextColor(act.resources.getColor(color.c_000000, null))
            act.findViewById<TextView>(R.id.tvSettle)
                .setTextColor(act.resources.getColor(color.c_C30F23, null))
            act.findViewById<TextView>(R.id.tvQualification)
                .setTextColor(act.resources.getColor(color.c_000000, null))
            act.findViewById<View>(R.id.ivLineinfo).visibility = View.GONE
            act.findViewById<View>(R.id.ivLineSettle).visibility = View.VISIBLE
            act.findViewById<View>(R.id.ivLineQualification).visibility = View.GONE
            // Exactly one of the three blocks stays visible, so the info and qualification blocks
            // are hidden here rather than left in place.
            act.findViewById<View>(R.id.blockInfo).visibility = View.GONE
            act.findViewById<View>(R.id.blockSettle).visibility = View.VISIBLE
            act.findViewById<View>(R.id.blockQualification).visibility = View.GONE
        }
    }
}

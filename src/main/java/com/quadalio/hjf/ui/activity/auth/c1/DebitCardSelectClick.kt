/*
 * Click listener that opens the debit card management screen in selection mode, with no
 * public-account flag, and ignores repeat clicks inside the throttle window unless the view is
 * Checkable.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.merchant.debitcard.DebitCardManageAct

class DebitCardSelectClick(textView: View, throttleTime: Long, activity: C1MerchantBaseInfoAct)
    : View.OnClickListener {

    private val textView: View = textView;

    private val throttleTime: Long = throttleTime;

    private val activity: C1MerchantBaseInfoAct = activity;


    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Example with throttleTime 500 and a stored time of 1000: a click at 1300 is dropped and
        // one at 1600 passes, which then stores 1600.
        if (currentTimeMillis - textView.getViewTagLong() > throttleTime || textView is Checkable) {
            textView.setViewTagLong(currentTimeMillis)
            textView as TextView;
            // The result returns to the activity with request code 113.
            activity.startActivityForResult(
                Intent(activity, DebitCardManageAct::class.java).putExtra("isSelected", true),
                113
            )
        }
    }
}

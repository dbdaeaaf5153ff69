/*
 * Click listener that opens the debit card management screen in selection mode and tells it
 * whether a public account is wanted; clicks too close together are ignored unless the view is
 * Checkable.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.merchant.debitcard.DebitCardManageAct

class DebitCardPublicClick(textView: View, throttleTime: Long, activity: C1MerchantBaseInfoAct)
    : View.OnClickListener {

    private val textView: View = textView;

    private val throttleTime: Long = throttleTime;

    private val activity: C1MerchantBaseInfoAct = activity;


    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // The last accepted click time is kept in the view's tag: with throttleTime 500 and a last
        // click at 1000, a click at 1300 is dropped and one at 1600 passes.
        if (currentTimeMillis - textView.getViewTagLong() > throttleTime || textView is Checkable) {
            textView.setViewTagLong(currentTimeMillis)
            // Throws ClassCastException unless this listener is attached to a TextView.
            textView as TextView;
            // isPublic is true only for a non-personal merchant whose rb1 inside blockComp is
            // checked; blockComp is only looked up when isPersonal is false, and the result
            // returns to the activity with request code 113.
            activity.startActivityForResult(
                Intent(activity, DebitCardManageAct::class.java)
                    .putExtra("isSelected", true)
                    .putExtra(
                        "isPublic",
                        !activity.isPersonal && activity.findViewById<View>(R.id.blockComp)
                            .findViewById<RadioButton>(R.id.rb1).isChecked
                    ), 113
            )
        }
    }
}

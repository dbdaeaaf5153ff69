/*
 * Click listener that opens the activity's MCC selector with "UNION" and request code 122, and
 * drops clicks closer together than throttleTime unless the view is Checkable.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class UnionSelectClick(textView: View, throttleTime: Long, activity: C1MerchantBaseInfoAct)
    : View.OnClickListener {

    private val textView: View = textView;

    private val throttleTime: Long = throttleTime;

    private val activity: C1MerchantBaseInfoAct = activity;


    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Example with throttleTime 500 and a stored time of 1000: a click at 1300 is ignored and
        // one at 1600 passes.
        if (currentTimeMillis - textView.getViewTagLong() > throttleTime || textView is Checkable) {
            textView.setViewTagLong(currentTimeMillis)
            textView as TextView;
            activity.openMccSelector("UNION", 122)
        }
    }
}

/*
 * Click listener for the form's main button: one button label sends the form through validation
 * and image upload, and any other label looks up the channel by terminal serial; repeat clicks
 * inside the throttle window are dropped unless the view is Checkable.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.view.View
import android.widget.Button
import android.widget.Checkable
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.lib.utils.isNotEmptyText
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.view.PasteEditText

class SubmitButtonClick(buttonView: View, throttleTime: Long, activity: C1MerchantBaseInfoAct)
    : View.OnClickListener {

    private val buttonView: View = buttonView;

    private val throttleTime: Long = throttleTime;

    private val activity: C1MerchantBaseInfoAct = activity;

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // With throttleTime 500 and a stored time of 1000, a click at 1300 is ignored.
        if (currentTimeMillis - buttonView.getViewTagLong() > throttleTime || buttonView is Checkable) {
            buttonView.setViewTagLong(currentTimeMillis)
            buttonView as Button
            // The label is read from the view with id next, and uploadImages runs only when
            // validateForm returns true.
            if ("提交" == activity.findViewById<Button>(R.id.next).text.toString()) {
                if (activity.validateForm()) activity.uploadImages()
            } else if (activity.findViewById<PasteEditText>(R.id.termId).text.toString()
                    .isNotEmptyText()
            ) {
                // Reached only when the label differs and termId holds non-empty text; if termId
                // is empty, the click does nothing.
                activity.queryChannelBySn()
            }
        }
    }
}

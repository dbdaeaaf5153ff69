/*
 * Runs input validation when the submit button is tapped. Only if validation passes does it start
 * uploading images and then submitting.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.view.View
import android.widget.Button
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class SubmitButtonClickListener(
    private val clickedView: View,
    private val lastClickTime: Long,
    private val act: MerchantOpenEditAct,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Throttle repeated clicks; checkable views are never throttled
        if (currentClickTime - clickedView.getViewTagLong() > lastClickTime || clickedView is Checkable) {
            // Stamped before validation, so after a failed check a second tap within lastClickTime
            // ms is still ignored.
            clickedView.setViewTagLong(currentClickTime)
            val btnSubmit = clickedView as Button
            if (act.validateInput()) {
                act.uploadImagesThenSubmit()
            }
        }
    }
}

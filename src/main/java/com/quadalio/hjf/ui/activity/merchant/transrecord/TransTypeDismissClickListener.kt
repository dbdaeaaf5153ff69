/*
 * Debounced click handler for the transaction-type popup's dismiss area. It closes the popup
 * without touching any filter or reloading.
 */
package com.quadalio.hjf.ui.activity.merchant.transrecord

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.ViewTag

class TransTypeDismissClickListener(
    private val target: View,
    private val locationChangeDelay: Long,
    private val activity: TransRecordActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // A tap less than locationChangeDelay ms after the last accepted one is ignored unless
        // target is Checkable.
        if (currentTimeMillis - ViewTag.getViewTagLong(target) > locationChangeDelay || target is Checkable) {
            ViewTag.setViewTagLong(target, currentTimeMillis)
            activity.transTypePopupOf().dismiss()

        }
    }
}

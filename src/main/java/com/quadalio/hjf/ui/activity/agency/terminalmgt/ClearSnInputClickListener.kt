/*
 * Handles the range popup's clear button. It empties the start and end SN fields found under
 * parentView, throttled by the click time stored on targetView.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.view.View
import android.widget.Checkable
import android.widget.EditText

import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

internal class ClearSnInputClickListener(
        private val targetView: View,
        private val intervalMillis: Long,
        private val parentView: View
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        val viewTagLong = getViewTagLong(targetView)
        // Ignores repeated clicks within the interval; checkable views are never throttled
        if (currentTimeMillis - viewTagLong > intervalMillis || targetView is Checkable) {
            setViewTagLong(targetView, currentTimeMillis)
            // Only the inputs change; the list is not queried again until the confirm button runs
            // resetAndReload.
            parentView.findViewById<EditText>(R.id.et_startsn).setText("")
            parentView.findViewById<EditText>(R.id.et_endsn).setText("")
        }
    }
}

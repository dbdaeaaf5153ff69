/*
 * Checks that at least one terminal is selected, then opens ModifyTerminalRateInfoAct with the
 * selected terminals' SNs, throttled by targetView's stored click time.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.os.Bundle
import android.view.View
import android.widget.Checkable

import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

internal class SubmitClickListener(
        private val targetView: View,
        private val intervalMillis: Long,
        private val activity: AgencyTerminalSetPolicyAct
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        val viewTagLong = getViewTagLong(targetView)
        // Ignores repeated clicks within the interval; checkable views are never throttled
        if (currentTimeMillis - viewTagLong > intervalMillis || targetView is Checkable) {
            setViewTagLong(targetView, currentTimeMillis)
            if (activity.validateSelection()) {
                // Holds each selected terminal's terminalSn in selection order and accepts null
                // entries; it is passed under the key "sn" as a Serializable.
                val snList = ArrayList<String?>()
                activity.selectedTerminals.forEach { snList.add(it.terminalSn) }
                val data = Bundle().apply { putSerializable("sn", snList) }
                // When validateSelection returns false it has already shown its toast, and nothing
                // is opened.
                activity.openActivityWithBundle(ModifyTerminalRateInfoAct::class.java, data)
            }
        }
    }
}

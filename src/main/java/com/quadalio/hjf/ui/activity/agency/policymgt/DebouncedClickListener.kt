/*
 * Throttles clicks on a single view and, when a click gets through, runs the template activity's
 * validation and then its submission.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

// Ignores repeated clicks within intervalMillis; checkable views always pass
class DebouncedClickListener(private val target: View,private val intervalMillis:Long,private val activity: AddActiveTemplateAct): View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val lastTime = target.getViewTagLong()
        // With a stored time of 1000 and an interval of 800, a click at 1500 gives a gap of 500
        // and is ignored, while a click at 1900 gives 900 and passes. Checkable views skip this
        // test.
        if (currentTime - lastTime > intervalMillis || target is Checkable) {
            // The time is stored before validation runs, so a click that fails checkInput still
            // starts a new interval.
            target.setViewTagLong(currentTime)

            if(activity.checkInput()){
                activity.submit()
            }
        }
    }
}

/*
 * Reads and writes one Long per view for click timing. A null view, or a null from getViewTagLong,
 * reads as 0, and writing to a null view does nothing.
 */
package com.quadalio.hjf.core.util

import android.view.View
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * Last click time of a view, kept in the same view tag as getViewTagLong.
 */
object ClickTimeUtils {
    fun getLastClickTime(view: View?): Long = view?.getViewTagLong() ?: 0L

    fun setLastClickTime(view: View?, time: Long) {
        view?.setViewTagLong(time)
    }
}

/*
 * Stores one Long per view under a fixed tag key, read back as 0 when unset or not a Long. The
 * extension functions, the Java-named wrappers, lastClickTime and ViewTag all share that key.
 */
package com.quadalio.hjf.util

import android.view.View

fun <T : View> T.getViewTagLong(): Long = (getTag(1766613352) as? Long) ?: 0L

fun <T : View> T.setViewTagLong(value: Long) {
    setTag(1766613352, value)
}

@JvmName("viewTagLongOf")
fun getViewTagLong(view: View): Long = view.getViewTagLong()

@JvmName("putViewTagLong")
fun setViewTagLong(view: View, value: Long) = view.setViewTagLong(value)

var <T : View> T.lastClickTime: Long
    get() = getViewTagLong()
    set(value) = setViewTagLong(value)

object ViewTag {
    fun getViewTagLong(view: View): Long = view.getViewTagLong()

    fun setViewTagLong(view: View, value: Long) = view.setViewTagLong(value)
}

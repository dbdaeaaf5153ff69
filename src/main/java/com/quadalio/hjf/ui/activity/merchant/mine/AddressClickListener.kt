/*
 * Debounces clicks on the address field and, for each accepted click, asks CityInfoUpdateAct to
 * open map point selection through triggerPoiSelect.
 */
package com.quadalio.hjf.ui.activity.merchant.mine

import android.view.View
import android.widget.Checkable
import android.widget.EditText

import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 地址输入框点击监听器：打开地图选点页面
 */
class AddressClickListener(private val _this: View, private val minimumInterval: Long,private val activity: CityInfoUpdateAct) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = getViewTagLong(_this)
        // With an interval of 800, a click 500 ms after the last accepted one is dropped and one
        // 801 ms after is accepted; Checkable views skip this check.
        if (currentTime - lastClickTime > minimumInterval || _this is Checkable) {
            setViewTagLong(_this, currentTime)
            val editText = _this as EditText
            CityInfoUpdateAct.triggerPoiSelect(activity)
        }
    }
}

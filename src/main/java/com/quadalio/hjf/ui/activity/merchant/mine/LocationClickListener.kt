/*
 * Debounces clicks on the location icon and sends each accepted click to the same map point
 * selection as the address field, through triggerPoiSelect.
 */
package com.quadalio.hjf.ui.activity.merchant.mine

import android.view.View
import android.widget.Checkable
import android.widget.ImageView

import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 位置选择点击监听器：打开地图选点页面
 */
class LocationClickListener(private val _this: View, private val minimumInterval: Long,private val activity: CityInfoUpdateAct) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = getViewTagLong(_this)
        if (currentTime - lastClickTime > minimumInterval || _this is Checkable) {
            // The time is saved before selection opens, so a second tap within minimumInterval is
            // ignored.
            setViewTagLong(_this, currentTime)
            val imageView = _this as ImageView

            CityInfoUpdateAct.triggerPoiSelect(activity)
        }
    }
}

/*
 * Debounces clicks on the area field and, for each accepted click, starts SelectedAreaActivity
 * under request code 110, which CityInfoUpdateAct.onActivityResult reads back as province, city
 * and county.
 */
package com.quadalio.hjf.ui.activity.merchant.mine

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 城市选择点击监听器：打开省市区选择页面
 */
class CitySelectClickListener(private val _this: View, private val minimumInterval: Long,val activity: CityInfoUpdateAct) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = getViewTagLong(_this)
        if (currentTime - lastClickTime > minimumInterval || _this is Checkable) {
            // Storing the accepted time on the view means the next click is measured from this
            // one.
            setViewTagLong(_this, currentTime)
            val textView = _this as TextView
            activity.startActivityForResult(Intent(activity, SelectedAreaActivity::class.java), 110)
        }
    }
}

/*
 * Debounces the next-step button and, for each accepted click, submits the location only when the
 * activity's validation passes; on failure the validation shows its own hint.
 */
package com.quadalio.hjf.ui.activity.merchant.mine

import android.view.View
import android.widget.Button
import android.widget.Checkable

import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 下一步按钮点击监听器：提交城市和位置信息
 */
class NextStepClickListener(private val _this: View, private val minimumInterval: Long,private val activity: CityInfoUpdateAct) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = getViewTagLong(_this)
        if (currentTime - lastClickTime > minimumInterval || _this is Checkable) {
            setViewTagLong(_this, currentTime)
            val button = _this as Button
            // 合法则提交
            if (CityInfoUpdateAct.canSubmit(activity)) {
                CityInfoUpdateAct.triggerSubmit(activity)
            }
        }
    }
}

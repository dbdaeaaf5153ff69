package com.quadalio.hjf.ui.activity.merchant.codeplate

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * Goes back at most once per interval ms; views that are Checkable pass every click.
 */
class BackClickListener(var targetView: View, private var interval: Long, private var activity: EditCodePlateAct) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis() // 获取当前系统时间
        val tag = getViewTagLong(targetView) // 获取view的标记
        // 两次点击时间差大于间隔时间，或者view是checkable的
        if (currentTimeMillis - tag > interval || targetView is Checkable) {
            setViewTagLong(targetView, currentTimeMillis) // 设置标记为当前系统时间
            activity.onBackPressed()
        }
    }
}

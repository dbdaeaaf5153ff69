/*
 * Throttled handler whose action follows the current label of the activity's next button. On the
 * submit label it validates the form and uploads images only if validation passes, and otherwise
 * it fetches terminal info when termId has text.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.view.View
import android.widget.Button
import android.widget.Checkable
import com.quadalio.hjf.R
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.view.PasteEditText

/** 提交/下一步按钮点击拦截器（提交前校验 + 防重复点击 + CheckBox 放行） */
class SubmitButtonClick(target: View, interval: Long, act: MerchantOpenAct) : View.OnClickListener {
    val interval = interval
    val target = target
    val act = act
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        //该组件本次事件与上一次事件间隔是否大于指定间隔
        if (currentTime -  this.target.getViewTagLong() > interval || this.target is Checkable) {
            // The click is stamped before either branch runs, so even a click that does nothing
            // blocks further clicks for interval milliseconds.
            this.target.setViewTagLong(currentTime)
            this.target as Button
            LogUtil.log("点击")
            // The label is read from R.id.next through findViewById rather than from target, so
            // the branch follows that button's text wherever this listener is attached.
            if ("提交" == act.findViewById<Button>(R.id.next).text.toString()) {
                if (act.validateSubmitForm()) {
                    act.uploadImages()
                }
            } else if (!StringUtils.isEmpty(act.findViewById<PasteEditText>(R.id.termId).getText().toString())) {
                act.fetchTerminalInfo()
            }
        }
    }
}

/*
 * Handles the next/submit button for two screens. On EnterPriseRejectAct it submits only after
 * validateInfo passes. On EnterPriseMerchantBaseInfoAct, the R.id.next button's label decides
 * between uploading images after validateInput passes and calling fetchChannelInfo when the
 * R.id.termId field is not empty. Both paths go through the same repeat-click check.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.view.View
import android.widget.Button
import android.widget.Checkable
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.ui.view.PasteEditText
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

/**
 * 下一步/提交按钮点击
 */
class SubmitButtonClickListener private constructor(private val targetView: View, private val interval: Long, private val act: BaseActivity) : View.OnClickListener {
    /**
     * Only these two constructors are public, so act is always one of the two screens, and the
     * casts in onClick depend on that.
     */
    constructor(targetView: View, interval: Long, act: EnterPriseMerchantBaseInfoAct) : this(targetView, interval, act as BaseActivity)
    constructor(targetView: View, interval: Long, activity: EnterPriseRejectAct) : this(targetView, interval, activity as BaseActivity)

    override fun onClick(v: View) {
        /* 是否是连续的两次点击 */
        val now = System.currentTimeMillis()
        // With interval 1000 and a stamp of 7000, a tap at 7500 is ignored and one at 8001 is
        // handled; Checkable targets are always handled.
        if (((now - targetView.getViewTagLong()) > interval) || targetView is Checkable) {
            targetView.setViewTagLong(now)
            // The reject screen is checked first so that it never reaches the casts below.
            if (act is EnterPriseRejectAct) {
                if (act.validateInfo()) {
                    act.submit()
                }
                // Returns whether or not validation passed, so a failed check on the reject screen
                // never falls through to the merchant-info logic.
                return
            }
            // Safe because the reject case has already returned and the constructors allow only
            // these two types; the target view must be a Button, or ClassCastException is thrown.
            act as EnterPriseMerchantBaseInfoAct
            targetView as Button

            // The branch depends on the button's current label. When it reads "提交", images are
            // uploaded only if validateInput passes; any other label leads to the channel-info
            // step.
            if ("提交" == act.findViewById<Button>(R.id.next).text.toString()) {

                if (act.validateInput()) {
                    act.uploadImages()
                }
            } else {
                val value = act.findViewById<PasteEditText>(R.id.termId)
                // If the R.id.termId field is empty, the click does nothing, although its time
                // stamp has already been recorded.
                if (!StringUtils.isEmpty(value.text.toString())) {
                    act.fetchChannelInfo()
                }
            }

        }

    }

}

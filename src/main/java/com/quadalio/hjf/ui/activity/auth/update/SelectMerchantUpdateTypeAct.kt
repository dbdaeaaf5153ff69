/*
 * Lets the user pick one of two merchant update types, then opens the matching screen. The two
 * option views write a shared selection flag and redraw the highlight. The next button reads that
 * flag to choose the target screen, passing a boolean extra only to the identity screen. Every
 * click handler uses the same per-view timestamp debounce.
 */
package com.quadalio.hjf.ui.activity.auth.update

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseActivity
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_select_merchant_update.*

/** 選擇商戶變更類型：第一項進身分證變更頁，第二項進營業執照變更頁。 */
class SelectMerchantUpdateTypeAct : BaseActivity() {

    // Defaults to the first option; updateSelectionUi is not run in onCreate, so the highlight
    // shown before the first click is whatever the layout sets.
    var firstOptionSelected = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_merchant_update)

        // 距上次點擊不足 800 毫秒時忽略（Checkable 元件除外）
        val firstOption = clC1
        firstOption.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: a click 500 ms after the last accepted one gives 500 > 800, which is false,
            // so it is dropped; at 900 ms it passes and the stored time is reset.
            if (currentTimeMillis - getViewTagLong(firstOption) > 800L || firstOption is Checkable) {
                setViewTagLong(firstOption, currentTimeMillis)
                firstOptionSelected = true
                updateSelectionUi()
            }
        }
        val secondOption = clC2
        secondOption.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(secondOption) > 800L || secondOption is Checkable) {
                setViewTagLong(secondOption, currentTimeMillis)
                firstOptionSelected = false
                updateSelectionUi()
            }
        }

        val nextButton = next
        nextButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(nextButton) > 800L || nextButton is Checkable) {
                setViewTagLong(nextButton, currentTimeMillis)
                if (firstOptionSelected) {
                    openActivityWithBundle(
                        UpdateIdentityAct::class.java,
                        Bundle().apply { putBoolean("isAB", true) },
                    )
                } else {
                    openActivity(UpdateLicenseAct::class.java)
                }
            }
        }
    }

    // Both options are redrawn from the one flag, so exactly one shows the highlighted background
    // and a visible check icon.
    fun updateSelectionUi() {
        clC1.setBackgroundResource(if (firstOptionSelected) R.drawable.shape10_f9e7e9 else R.drawable.shape10_1_f0f0f0_white)
        ivc1.visibility =
            if (firstOptionSelected) View.VISIBLE else View.GONE

        clC2.setBackgroundResource(if (firstOptionSelected) R.drawable.shape10_1_f0f0f0_white else R.drawable.shape10_f9e7e9)
        ivc2.visibility =
            if (firstOptionSelected) View.GONE else View.VISIBLE
    }
}

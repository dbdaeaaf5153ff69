/*
 * Lets the user choose between two merchant types and continues to the matching authentication
 * flow. The choice lives in individual. Each card's click handler sets it and calls updateTypeView
 * to restyle both cards. The next button reads individual to pick the destination. onCreate does
 * not call updateTypeView, so until a card is tapped the highlight comes from the layout as
 * declared.
 */
package com.quadalio.hjf.ui.activity.auth

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.ui.activity.auth.c1.C1AuthIdentityAct
import com.quadalio.hjf.ui.activity.auth.enterprise.EnterPriseInfoAuthAct
import com.quadalio.hjf.ui.view.dialog.InfoDialog
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_select_mer.*

class SelectMerTypeAct : BaseActivity() {
    // Defaults to the individual type, so tapping next without touching a card opens the
    // individual identity flow.
    var individual = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_mer)
        // each click handler ignores repeated taps within 800 ms
        val individualCard = clC1
        individualCard.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(individualCard) > 800L || individualCard is Checkable) {
                setViewTagLong(individualCard, currentTimeMillis)
                individual = true
                updateTypeView()
            }
        }
        val enterpriseCard = clC2
        enterpriseCard.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(enterpriseCard) > 800L || enterpriseCard is Checkable) {
                setViewTagLong(enterpriseCard, currentTimeMillis)
                individual = false
                updateTypeView()
            }
        }
        val nextButton = next
        nextButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(nextButton) > 800L || nextButton is Checkable) {
                setViewTagLong(nextButton, currentTimeMillis)
                // Individual merchants go straight to identity authentication; both branches
                // finish this screen, so back from the next step does not return here.
                if (individual) {
                    openActivity(C1AuthIdentityAct::class.java)
                    finish()
                } else {
                    // The enterprise path first shows the documents to prepare; only confirming
                    // opens enterprise authentication, and cancelling leaves this screen and the
                    // selection as they are.
                    DialogUtils.showRightClickDialog(
                        this,
                        "温馨提示",
                        "个体或企业商户入网，需提前准备营业执照原件、开户许可证、经营者身份证原件",
                        "取消",
                        "确定",object : InfoDialog.InfoClickListener {
                            override fun onClick() {
                                openActivity(EnterPriseInfoAuthAct::class.java)
                                finish()
                            }
                        })

                }
            }
        }
    }

    // Keeps the two cards in opposite states: the selected card gets the shape10_f9e7e9 background
    // and a visible check icon, and the other gets the plain background with its icon gone.
    fun updateTypeView() {
        clC1.setBackgroundResource(if (individual) R.drawable.shape10_f9e7e9 else R.drawable.shape10_1_f0f0f0_white)
        ivc1.visibility = if (individual) View.VISIBLE else View.GONE
        clC2.setBackgroundResource(if (individual) R.drawable.shape10_1_f0f0f0_white else R.drawable.shape10_f9e7e9)
        ivc2.visibility = if (individual) View.GONE else View.VISIBLE
    }
}

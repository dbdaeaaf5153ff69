/*
 * Builds the agency settings screen, where four rows open the about screen, the password change
 * screen, the lock-view screen and the mobile change screen. Every row uses the same click
 * throttle. A click goes through only if more than 800 ms have passed since the time last stored
 * on that view, or if the view is Checkable. The new time is stored before navigating.
 */
package com.quadalio.hjf.ui.activity.agency.setting

import android.content.Intent
import android.os.Bundle
import android.widget.Checkable
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.ui.activity.login.ActivityLockviewActivity
import com.quadalio.hjf.ui.activity.merchant.setting.AboutAppActivity
import com.quadalio.hjf.ui.activity.merchant.setting.ModifyMobileActivity
import com.quadalio.hjf.ui.activity.merchant.setting.ModifyPasswordActivity
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_agency_setting.*

class AgencySettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_setting)

        //800毫秒内忽略重复点击
        rlAbout.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: if the stored time is 1000 and a click arrives at 1500, the gap is 500,
            // which is not above 800, so the click is ignored. A click at 1900 gives a gap of 900
            // and goes through. A Checkable view skips the time check entirely.
            if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                // The timestamp is recorded before the screen is launched, so a second tap made
                // while the launch is in progress is measured against it and dropped.
                setViewTagLong(it, currentTimeMillis)
                openActivity(AboutAppActivity::class.java)
            }
        }
        rlChangePassword.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                setViewTagLong(it, currentTimeMillis)
                // A raw Intent is used here instead of openActivity because the launch must carry
                // the isInitialPwd extra set to false.
                startActivity(
                    Intent(
                        this,
                        ModifyPasswordActivity::class.java
                    ).putExtra("isInitialPwd", false)
                )
            }
        }
        rlFinger.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                setViewTagLong(it, currentTimeMillis)
                // This launch carries the actionType extra with the value 1, which is why it is
                // built as an explicit Intent.
                startActivity(
                    Intent(
                        this,
                        ActivityLockviewActivity::class.java
                    ).putExtra("actionType", 1)
                )
            }
        }
        rlChangeMobile.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                setViewTagLong(it, currentTimeMillis)
                openActivity(ModifyMobileActivity::class.java)
            }
        }
    }
}

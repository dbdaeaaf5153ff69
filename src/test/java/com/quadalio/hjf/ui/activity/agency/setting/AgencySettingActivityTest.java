/*
 * Logs in as agency account 13900000002 and opens the settings screen from the third bottom tab.
 * It checks that each settings row opens its own screen.
 */
package com.quadalio.hjf.ui.activity.agency.setting;

import static org.junit.Assert.assertEquals;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.common.MainActivityTest;
import com.quadalio.hjf.ui.activity.login.ActivityLockviewActivity;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.merchant.setting.AboutAppActivity;
import com.quadalio.hjf.ui.activity.merchant.setting.ModifyMobileActivity;
import com.quadalio.hjf.ui.activity.merchant.setting.ModifyPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgencySettingActivityTest {

    @Test
    public void eachRowOpensItsScreen() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, "13900000002", "123456");
        // The tab bar's children are indexed from 0, so 2 is the third tab.
        app.click(MainActivityTest.tabBar(app.current).getChildAt(2));
        app.click(app.current.findViewById(R.id.rlSetting));
        assertEquals(AgencySettingActivity.class, app.current.getClass());
        // Each pair is a row id and the screen class that tapping that row must open.
        MainActivityTest.eachOpens(app, app.current, new Object[][]{{R.id.rlAbout, AboutAppActivity.class},
                {R.id.rlChangePassword, ModifyPasswordActivity.class}, {R.id.rlFinger, ActivityLockviewActivity.class},
                {R.id.rlChangeMobile, ModifyMobileActivity.class}});
    }
}

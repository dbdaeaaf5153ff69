/*
 * Sets a gesture lock from the settings screen and then uses it to log in on a fresh start.
 * Patterns are drawn with SecureInput.draw, where digits 1 to 9 name the grid points.
 */
package com.quadalio.hjf.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.common.MainActivity;
import com.quadalio.hjf.ui.activity.merchant.setting.ModifyPasswordActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityLockviewActivityTest {

    @Test
    public void gestureSetInSettingsLogsInNext() {
        AppDriver app = ModifyPasswordActivityTest.settings("13800000011");
        app.click(app.current.findViewById(R.id.rlFinger));
        Activity lock = app.current;
        assertEquals(ActivityLockviewActivity.class, lock.getClass());
        SecureInput.draw(app, "1235");
        // After the first pattern the screen asks for it to be drawn again.
        assertTrue(app.screenTexts().contains(lock.getString(R.string.please_draw_lockagain)));
        SecureInput.draw(app, "1478");
        // A second pattern that differs from the first shows draw_notsame. After that, the same
        // pattern drawn twice completes the setup.
        assertTrue(app.screenTexts().contains(lock.getString(R.string.draw_notsame)));
        SecureInput.draw(app, "12369");
        SecureInput.draw(app, "12369");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isFinishing());

        app = LoginActTest.loginScreen(); // the next start
        app.click(app.current.findViewById(R.id.lock_tologin));
        assertEquals(ActivityLockviewActivity.class, app.current.getClass());
        // The lock screen shows the account with its middle digits masked, so 13800000011 appears
        // as 138****0011.
        assertTrue(app.screenTexts().contains(app.current.getString(R.string.lock_login_account, "138****0011")));
        SecureInput.draw(app, "1478");
        // A wrong pattern reports the attempts that are left, which is 4 after one failure.
        assertTrue(app.screenTexts().contains("密码错误，还可以输入4次"));
        SecureInput.draw(app, "12369");
        assertEquals(MainActivity.class, app.current.getClass());
    }
}

/*
 * Changes a merchant's password twice over: first with a wrong current password to reach the error
 * dialog, then with the right one. It then checks that the old password stops working and the new
 * one logs in. The settings helper is the shared path to the settings screen used by other setting
 * tests, and fill types the current password, types the new one twice and submits.
 */
package com.quadalio.hjf.ui.activity.merchant.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.common.MainActivity;
import com.quadalio.hjf.ui.activity.common.MainActivityTest;
import com.quadalio.hjf.ui.activity.login.LoginAct;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.login.SecureInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    /** A merchant's settings screen, through the mine tab. */
    public static AppDriver settings(String account) {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, account, "123456");
        app.click(MainActivityTest.tabBar(app.current).getChildAt(3));
        app.click(app.current.findViewById(R.id.rlSetting));
        // Asserts the settings screen, so every caller fails here if the mine tab or the settings
        // entry leads elsewhere.
        assertEquals(SettingActivity.class, app.current.getClass());
        return app;
    }

    /**
     * fill acts on app.current at the moment it is called, so the password screen must be on top.
     * The confirmation field gets the same value as the new password, which keeps the two fields
     * matching.
     */
    static void fill(AppDriver app, String current, String next) {
        Activity a = app.current;
        SecureInput.type(app, a.findViewById(R.id.current_pass), current);
        SecureInput.type(app, a.findViewById(R.id.new_pass), next);
        SecureInput.type(app, a.findViewById(R.id.ok_new_pass), next);
        app.click(a.findViewById(R.id.submit_pass));
    }

    @Test
    public void changedPasswordLogsInNext() {
        AppDriver app = settings("13800000012");
        app.click(app.current.findViewById(R.id.rlChangePassword));
        Activity modify = app.current;
        assertEquals(ModifyPasswordActivity.class, modify.getClass());

        fill(app, "654321", "secret2024");
        assertTrue(app.screenTexts().contains("原密码错误"));
        // The wrong-password error comes up as a dialog, and it must be dismissed before the form
        // can be edited again.
        app.click(app.dialog().findViewById(R.id.affirm));
        // Only the current-password field is cleared and retyped. The new and confirm fields keep
        // what fill typed, so the resubmit still sets secret2024.
        SecureInput.clear(app, modify.findViewById(R.id.current_pass));
        SecureInput.type(app, modify.findViewById(R.id.current_pass), "123456");
        SecureInput.pause();
        app.click(modify.findViewById(R.id.submit_pass));
        assertEquals("修改成功，返回登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginAct.class, app.current.getClass());
        // The old password now leaves the driver on the login screen, which shows the change took
        // effect.
        assertEquals(LoginAct.class, LoginActTest.logIn(app, false, "13800000012", "123456").current.getClass());
        SecureInput.pause();
        assertEquals(MainActivity.class, LoginActTest.logIn(app, false, "13800000012", "secret2024").current.getClass());
    }
}

/*
 * Registers a new account through the SMS code flow and then logs in with it. submitCode is also
 * shared with the reset and WeChat bind tests: it always submits a wrong code first, so every
 * caller also covers the server's error dialog.
 */
package com.quadalio.hjf.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.auth.SelectMerTypeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.CommonRoutes;

@RunWith(RobolectricTestRunner.class)
public class RegisteActivityTest {

    /** Submits a code other than the one sent (the server's 验证码错误 is shown and closed), then the one sent. */
    public static void submitCode(AppDriver app, EditText field, View submit, String code) {
        // The wrong code changes only the first digit, adding one and wrapping 9 to 0. For
        // example, 4821 becomes 5821 and 9821 becomes 0821, so the result keeps its length and
        // differs from the code that was sent.
        field.setText((code.charAt(0) == '9' ? "0" : String.valueOf(code.charAt(0) - '0' + 1)) + code.substring(1));
        app.click(submit);
        assertTrue(app.screenTexts().contains("验证码错误"));
        // The error dialog is dismissed before the field is refilled and submitted again.
        app.click(app.dialog().findViewById(R.id.affirm));
        field.setText(code);
        // submit was tapped moments ago, and without this pause the screens' 800 ms guard would
        // ignore the second tap.
        SecureInput.pause();
        app.click(submit);
    }

    @Test
    public void registeredAccountLogsInNext() {
        AppDriver app = LoginActTest.loginScreen();
        Activity login = app.current;
        app.click(login.findViewById(R.id.registe));
        Activity reg = app.current;
        assertEquals(RegisteActivity.class, reg.getClass());
        ((EditText) reg.findViewById(R.id.user_name)).setText("13800000091");
        app.click(reg.findViewById(R.id.btn_sms));
        // This toast confirms that the server accepted the request to send a code.
        assertEquals("验证码已发送，请注意查收！", ShadowToast.getTextOfLatestToast());
        SecureInput.type(app, reg.findViewById(R.id.user_password), "abc12345");
        SecureInput.type(app, reg.findViewById(R.id.user_password2), "abc12345");
        ((CheckBox) reg.findViewById(R.id.check_xuan)).setChecked(true);
        String code = CommonRoutes.smsCode("13800000091");

        submitCode(app, reg.findViewById(R.id.user_msgcode), reg.findViewById(R.id.btn_reg), code);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isFinishing());
        // The register screen has finished, so the driver is pointed back at the login activity.
        app.current = login;
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(login); // back on the login screen
        // Once the login screen resumes, its account field holds the newly registered number.
        assertEquals("13800000091", ((EditText) login.findViewById(R.id.userAccount)).getText().toString());

        LoginActTest.logIn(app, false, "13800000091", "abc12345");
        // A new account has not been onboarded, so login sends it to SelectMerTypeAct.
        assertEquals(SelectMerTypeAct.class, app.current.getClass());
    }
}

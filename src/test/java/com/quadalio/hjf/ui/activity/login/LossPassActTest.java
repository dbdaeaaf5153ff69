/*
 * Resets a forgotten password with an SMS code, then checks that the old password is refused and
 * the new one logs in.
 */
package com.quadalio.hjf.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.CommonRoutes;

@RunWith(RobolectricTestRunner.class)
public class LossPassActTest {

    @Test
    public void resetPasswordLogsInNext() {
        AppDriver app = LoginActTest.loginScreen();
        Activity login = app.current;
        app.click(login.findViewById(R.id.loginLoss));
        Activity loss = app.current;
        assertEquals(LossPassAct.class, loss.getClass());
        ((EditText) loss.findViewById(R.id.phone_nu)).setText("13800000014");
        app.click(loss.findViewById(R.id.btn_sms));
        // Password fields are filled through the app's own keyboard with SecureInput.type, not
        // with setText.
        SecureInput.type(app, loss.findViewById(R.id.new_pass), "pass2024");
        SecureInput.type(app, loss.findViewById(R.id.ok_new_pass), "pass2024");
        // The code exists only after btn_sms has asked the server to send it.
        String code = CommonRoutes.smsCode("13800000014");

        RegisteActivityTest.submitCode(app, loss.findViewById(R.id.authentication_num), loss.findViewById(R.id.btn_pass), code);
        assertEquals(loss.getString(R.string.find_success), ShadowToast.getTextOfLatestToast());
        assertTrue(loss.isFinishing());
        // The reset screen has finished, so the driver is pointed at the login activity kept from
        // the start of the test.
        app.current = login;
        assertEquals(LoginAct.class, LoginActTest.logIn(app, false, "13800000014", "123456").current.getClass()); // the old one no longer
        // The login button was tapped just before, so a pause is needed for the second tap to pass
        // the screens' 800 ms repeat guard.
        SecureInput.pause();
        assertEquals(MainActivity.class, LoginActTest.logIn(app, false, "13800000014", "pass2024").current.getClass());
    }
}

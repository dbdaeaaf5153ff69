/*
 * Changes a merchant's mobile number using the current password and an SMS code sent to the new
 * number. It then checks that the app returns to login, that the old number no longer logs in, and
 * that the new one logs in with the same password.
 */
package com.quadalio.hjf.ui.activity.merchant.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.common.MainActivity;
import com.quadalio.hjf.ui.activity.login.LoginAct;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.login.RegisteActivityTest;
import com.quadalio.hjf.ui.activity.login.SecureInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.CommonRoutes;

@RunWith(RobolectricTestRunner.class)
public class ModifyMobileActivityTest {

    @Test
    public void changedMobileLogsInNext() {
        AppDriver app = ModifyPasswordActivityTest.settings("13800000013");
        app.click(app.current.findViewById(R.id.rlChangeMobile));
        Activity modify = app.current;
        assertEquals(ModifyMobileActivity.class, modify.getClass());
        SecureInput.type(app, modify.findViewById(R.id.current_pass), "123456");
        ((EditText) modify.findViewById(R.id.phone_nu_new)).setText("13800000093");
        app.click(modify.findViewById(R.id.btn_sms_new));
        // The code is read for the new number, because that is the number btn_sms_new sent it to.
        String code = CommonRoutes.smsCode("13800000093");

        RegisteActivityTest.submitCode(app, modify.findViewById(R.id.authentication_num_new), modify.findViewById(R.id.btn_new), code);
        // A successful change shows its toast and sends the driver to the login screen.
        assertEquals("更换成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginAct.class, app.current.getClass());
        // A login with the old number stays on the login screen. SecureInput.pause separates it
        // from the next login attempt, which runs on that same screen.
        assertEquals(LoginAct.class, LoginActTest.logIn(app, false, "13800000013", "123456").current.getClass());
        SecureInput.pause();
        assertEquals(MainActivity.class, LoginActTest.logIn(app, false, "13800000093", "123456").current.getClass());
    }
}

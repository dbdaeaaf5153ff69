/*
 * Covers a WeChat login whose union id has no account yet: the bind screen takes a mobile number
 * and an SMS code, then logs in, and a later WeChat login with the same union id goes straight to
 * MainActivity. wechatLogin ticks the agreement box, taps WeChat login and has WeChatApp answer as
 * a user who agrees.
 */
package com.quadalio.hjf.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.CommonRoutes;

@RunWith(RobolectricTestRunner.class)
public class BindWXLoginActTest {

    /** Taps WeChat login on a fresh login screen; WeChat's user agrees. */
    static AppDriver wechatLogin(AppDriver app, String unionId) {
        ((CheckBox) app.current.findViewById(R.id.checkXuan)).setChecked(true);
        app.click(app.current.findViewById(R.id.wechat_tologin));
        return WeChatApp.agree(app, unionId);
    }

    @Test
    public void unboundWechatUserBindsByMobileAndLogsIn() {
        AppDriver app = LoginActTest.loginScreen();
        Activity login = app.current;
        Activity bind = wechatLogin(app, "wx-union-0016").current;
        assertEquals(BindWXLoginAct.class, bind.getClass());
        ((EditText) bind.findViewById(R.id.phone_nu_new)).setText("13800000016");
        app.click(bind.findViewById(R.id.btn_sms_new));
        // The code is read from the stub routes only after btn_sms has asked the server to send
        // one.
        String code = CommonRoutes.smsCode("13800000016");

        // submitCode first submits a wrong code and dismisses the resulting error, then submits
        // the real one.
        RegisteActivityTest.submitCode(app, bind.findViewById(R.id.authentication_num_new), bind.findViewById(R.id.btn_new), code);
        assertTrue(bind.isFinishing());
        // The bind screen has finished, so the driver is handed back to the login activity that
        // sits under it, which has moved on to MainActivity.
        app.returnTo(login);
        assertEquals(MainActivity.class, app.current.getClass());
        // bound: the next WeChat login goes straight in
        assertEquals(MainActivity.class, wechatLogin(LoginActTest.loginScreen(), "wx-union-0016").current.getClass());
    }
}

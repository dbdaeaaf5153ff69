package com.quadalio.hjf.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginAct;
import com.quadalio.hjf.util.StringUtils;
import com.code.haijiefu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstRunAsksConsentThenOpensLogin() {
        AppDriver app = new AppDriver().launch();
        assertEquals(WelcomeActivity.class, app.current.getClass());
        Dialog consent = app.dialog();
        assertNotNull(consent);
        assertTrue(app.screenTexts().contains("同意"));
        assertTrue(StringUtils.getDeviceNo().length() > 0);

        app.click(consent.findViewById(R.id.affirm));
        assertEquals(LoginAct.class, app.current.getClass());

        // the consent is remembered: the next start goes straight to the login screen
        app.launch();
        assertEquals(LoginAct.class, app.current.getClass());
    }

    @Test
    public void refusingConsentCloses() {
        AppDriver app = new AppDriver().launch();
        app.click(app.dialog().findViewById(R.id.cancel));
        assertTrue(app.current.isFinishing());
        assertNull(app.dialog());
    }
}

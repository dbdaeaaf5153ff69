/*
 * Drives the individual (C1) real-name path under Robolectric, from a fresh login through the
 * merchant-type chooser into the identity screen. It checks that, with the face SDK unable to
 * start, the screen stays put and refuses to submit without a face photo.
 */
package com.quadalio.hjf.ui.activity.auth.c1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.auth.SelectMerTypeAct;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class C1AuthIdentityActTest {

    @Test
    public void individualRealNameStopsAtTheFaceCheckWithoutItsLicence() {
        // The account has not chosen a merchant type yet, so login lands on the chooser.
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000002", "123456");
        assertEquals(SelectMerTypeAct.class, app.current.getClass());
        app.click(app.current.findViewById(R.id.clC1)).click(app.current.findViewById(R.id.next));
        assertEquals(C1AuthIdentityAct.class, app.current.getClass());
        // The face SDK fails to start as soon as the identity screen opens. The toast text is
        // passed as the failure message, so a different toast shows in the report.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("初始化失败"));
        app.click(app.current.findViewById(R.id.inImage)); // the face tips, then the liveness screen once the SDK is up
        app.click(app.dialog().findViewById(R.id.affirm));
        // With the SDK down, confirming the tips opens nothing and the identity screen stays
        // current.
        assertEquals(C1AuthIdentityAct.class, app.current.getClass());
        app.click(app.current.findViewById(R.id.next_step));
        // Submitting with no face captured is refused with the face-photo toast.
        assertEquals("请上传人脸照片", ShadowToast.getTextOfLatestToast());
    }
}

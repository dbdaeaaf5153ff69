/*
 * Checks that, when the face component reports a missing licence file, a logged-in user moving to
 * the identity step stays on C1AuthIdentityAct. The failure appears as the latest toast, and
 * tapping the image and confirming the dialog still opens no capture screen.
 */
package com.quadalio.hjf.threelib.baiduface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.auth.c1.C1AuthIdentityAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceLivenessExpActivityTest {

    @Test
    public void withoutTheFaceLicenceTheIdentityStepNeverOpensTheCapture() {
        // Permissions are granted first, so staying on the screen can't come from a refused
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000002", "123456");
        app.click(app.current.findViewById(R.id.next));
        assertEquals(C1AuthIdentityAct.class, app.current.getClass());
        assertEquals("初始化失败 = -1, 授权文件不存在", ShadowToast.getTextOfLatestToast());
        app.click(app.current.findViewById(R.id.inImage));
        app.click(app.dialog().findViewById(R.id.affirm));
        assertEquals(C1AuthIdentityAct.class, app.current.getClass());
    }
}
